// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): no ad network here; init succeeds.
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onFailed(String msg);

    void onSuccess();
}
