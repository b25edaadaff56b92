/*
 * Contract for an ad provider. It is initialized with the application, host config, ad data and a
 * callback, and reports its state through two separate flags. It then shows each ad format for an
 * activity. Banner, feed and splash also take a ViewGroup to render into, while interstitial, full
 * video and reward take only the activity. The remaining methods let callers ask which code IDs,
 * request types and network SDKs the provider has, and each SDK's version string, before choosing
 * what to request.
 */
package org.nordaren.easyads.base;

import android.app.Application;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import java.util.List;

import org.nordaren.easyads.EasyAdsConfig;
import org.nordaren.easyads.InitCallback;
import org.nordaren.easyads.bean.EasyAdsData;
import org.nordaren.easyads.option.BannerAdOption;
import org.nordaren.easyads.option.FeedAdOption;
import org.nordaren.easyads.option.FullVideoAdOption;
import org.nordaren.easyads.option.InterstitialAdOption;
import org.nordaren.easyads.option.RewardAdOption;
import org.nordaren.easyads.option.SplashAdOption;

import androidx.annotation.NonNull;

public interface AdProvider {
    void initialize(@NonNull Application application, @NonNull EasyAdsConfig config, @NonNull EasyAdsData easyAdsData, @NonNull InitCallback callback);
    /**
     * Kept apart from isInitialized, so a caller can tell the two states apart instead of reading
     * one combined flag.
     */
    boolean isInitSuccess();
    boolean isInitialized();
    void showInterstitial(@NonNull ComponentActivity activity, @NonNull InterstitialAdOption option);
    void showFullVideo(@NonNull ComponentActivity activity, @NonNull FullVideoAdOption option);
    void showFeed(@NonNull ComponentActivity activity, @NonNull ViewGroup container, @NonNull FeedAdOption option);
    void showReward(@NonNull ComponentActivity activity, @NonNull RewardAdOption option);
    void showBanner(@NonNull ComponentActivity activity,@NonNull ViewGroup container, @NonNull BannerAdOption option);
    void showSplash(@NonNull ComponentActivity activity, @NonNull ViewGroup container, @NonNull SplashAdOption option);
    void showOpenOrInstallAppDialog(@NonNull ComponentActivity activity, @NonNull ShowOpenOrInstallAppDialogCallback callback);
    boolean isCodeIdExists(@NonNull String codeId);
    boolean canRequestAd(@NonNull String requestType);
    /**
     * Must not return null; an empty list is the way to report no supported types.
     */
    @NonNull List<String> getSupportedRequestTypes();
    boolean isADNSdkExists(@NonNull String adnName);
    @NonNull String getADNSdkVersion(@NonNull String adnName);
}
