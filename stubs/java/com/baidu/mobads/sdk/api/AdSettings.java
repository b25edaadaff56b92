// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no ad network here; init succeeds.
package com.baidu.mobads.sdk.api;

public final class AdSettings {
    private AdSettings() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
