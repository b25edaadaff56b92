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

import annotation.NonNull2;

/**
 * Contract for a mediation backend. It is initialized with the app, config and ad data, and the
 * result is reported through the callback.
 */
public interface AdProvider {
    void initialize(@NonNull2 Application application, @NonNull2 EasyAdsConfig config, @NonNull2 EasyAdsData easyAdsData, @NonNull2 InitCallback callback);
    boolean isInitSuccess();
    boolean isInitialized();
    void showInterstitial(@NonNull2 ComponentActivity activity, @NonNull2 InterstitialAdOption option);
    void showFullVideo(@NonNull2 ComponentActivity activity, @NonNull2 FullVideoAdOption option);
    /**
     * Feed, banner and splash render into a container the caller supplies. Interstitial, full
     * video and reward take only the activity.
     */
    void showFeed(@NonNull2 ComponentActivity activity, @NonNull2 ViewGroup container, @NonNull2 FeedAdOption option);
    void showReward(@NonNull2 ComponentActivity activity, @NonNull2 RewardAdOption option);
    void showBanner(@NonNull2 ComponentActivity activity,@NonNull2 ViewGroup container, @NonNull2 BannerAdOption option);
    void showSplash(@NonNull2 ComponentActivity activity, @NonNull2 ViewGroup container, @NonNull2 SplashAdOption option);
    void showOpenOrInstallAppDialog(@NonNull2 ComponentActivity activity, @NonNull2 ShowOpenOrInstallAppDialogCallback callback);
    boolean isCodeIdExists(@NonNull2 String codeId);
    boolean canRequestAd(@NonNull2 String requestType);
    @NonNull2 List<String> getSupportedRequestTypes();
    boolean isADNSdkExists(@NonNull2 String adnName);
    @NonNull2 String getADNSdkVersion(@NonNull2 String adnName);
}
