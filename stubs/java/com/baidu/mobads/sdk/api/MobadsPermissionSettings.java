// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no ad network here; init succeeds.
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    private MobadsPermissionSettings() {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionStorage(boolean allowed) {
    }

    public static void setLimitPersonalAds(boolean limit) {
    }
}
