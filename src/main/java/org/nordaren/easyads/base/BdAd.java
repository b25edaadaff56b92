/*
 * Maps ad network names to int codes through a default method, so any implementer inherits the
 * mapping.
 */
package org.nordaren.easyads.base;

import org.nordaren.easyads.AdConstants;

import androidx.annotation.Nullable;

public interface BdAd {
    default int getAdnCode(@Nullable String adnName) {
        // Null and any unlisted name share 10; for example, gdtName gives 2 and "admob" gives 10.
        if (adnName == null) return 10;

        switch (adnName) {
            case AdConstants.gdtName: return 2;
            case AdConstants.ksName: return 3;
            case AdConstants.sigmobName: return 4;
            case AdConstants.pangleName: return 1;
            default: return 10;
        }
    }
}
