// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): no ad network here; init succeeds.
package com.heytap.msp.mobad.api;

public abstract class MobCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean alist() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public LocationProvider getLocation() {
        return null;
    }

    public interface LocationProvider {
        double getLatitude();

        double getLongitude();
    }
}
