// Stand-in for the Tencent GDT ad SDK (com.qq.e.comm): no ad network here; start succeeds.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public final class GlobalSetting {
    private GlobalSetting() {
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
    }

    public static void setPersonalizedState(int state) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enabled) {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setAgreePrivacyStrategy(boolean agreed) {
    }

    public static void setChannel(int channel) {
    }

    public static void setExtraUserData(Map<String, String> data) {
    }
}
