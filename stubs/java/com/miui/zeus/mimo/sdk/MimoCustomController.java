// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): no ad network here; init succeeds.
package com.miui.zeus.mimo.sdk;

public abstract class MimoCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public MimoLocation getMimoLocation() {
        return null;
    }

    public boolean alist() {
        return true;
    }
}
