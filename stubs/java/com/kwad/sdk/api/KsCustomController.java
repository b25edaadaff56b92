// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no ad network here; start succeeds.
package com.kwad.sdk.api;

import android.location.Location;

import java.util.List;

public abstract class KsCustomController {
    public boolean canReadLocation() {
        return true;
    }

    public boolean canUseMacAddress() {
        return true;
    }

    public String getMacAddress() {
        return "";
    }

    public boolean canUseStoragePermission() {
        return true;
    }

    public List<String> getInstalledPackages() {
        return null;
    }

    public boolean canReadInstalledPackages() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public String getOaid() {
        return "";
    }

    public KsLocation getKsLocation() {
        return null;
    }

    public String getAndroidId() {
        return "";
    }

    public Location getLocation() {
        return null;
    }
}
