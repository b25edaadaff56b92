// Stand-in for the BeiZi ad SDK (com.beizi): no ad network here.
package com.beizi.fusion;

import com.beizi.ad.model.BeiZiLocation;

public abstract class BeiZiCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public BeiZiLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }
}
