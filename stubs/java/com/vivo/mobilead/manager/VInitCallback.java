// Stand-in for the vivo ad SDK (com.vivo.mobilead): no ad network here; init succeeds.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
