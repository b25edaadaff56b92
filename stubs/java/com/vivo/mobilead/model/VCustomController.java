// Stand-in for the vivo ad SDK (com.vivo.mobilead): no ad network here; init succeeds.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseMac() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
