// Stand-in for the maker's ad library (cn.wandersnail.ad.core): no ad network here; every request answers no fill.
// Each request creates no ad (null) and reports the failure on the main thread.
package cn.wandersnail.ad.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdProvider {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The platform of the last shown ad; null, as none has been shown. */
    public String getLatestShowAdPlatform() {
        return null;
    }

    public SplashAd showSplashAd(Activity activity, ViewGroup container, int height, boolean ignoreLimit,
                                 int timeoutMillis, AdStateListener listener) {
        mainHandler.post(listener::onLoadFail);
        return null;
    }

    public BannerAd showBannerAd(Activity activity, ViewGroup container, boolean ignoreLimit, int timeoutMillis,
                                 AdStateListener listener, String excludePlatform) {
        mainHandler.post(listener::onLoadFail);
        return null;
    }

    public NativeAd showNativeAd(Activity activity, int width, boolean ignoreLimit, int count, int timeoutMillis,
                                 NativeAd.Listener listener, String excludePlatform) {
        mainHandler.post(listener::onFail);
        return null;
    }

    public InstlAd showInterstitialAd(Activity activity, boolean ignoreLimit, boolean vertical, boolean muted,
                                      int timeoutMillis, AdStateListener listener, String excludePlatform) {
        mainHandler.post(listener::onLoadFail);
        return null;
    }
}
