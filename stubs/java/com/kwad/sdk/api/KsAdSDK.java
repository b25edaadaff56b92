// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no ad network here; start succeeds.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class KsAdSDK {
    private static SdkConfig config;

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void setPersonalRecommend(boolean enabled) {
    }

    public static void setProgrammaticRecommend(boolean enabled) {
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        if (sdkConfig.initCallback != null) {
            new Handler(Looper.getMainLooper()).post(sdkConfig.initCallback::onSuccess);
        }
    }

    /** Reports the start to the config's start callback on the main thread. */
    public static void start() {
        if (config != null && config.startCallback != null) {
            new Handler(Looper.getMainLooper()).post(config.startCallback::onSuccess);
        }
    }
}
