/*
 * Shared string constants for the ad library, grouped loosely as network names, placement type
 * keys and storage keys for show tracking. Interface fields are implicitly public static final
 * compile-time constants, so they can be used as switch case labels, as BdAd does.
 */
package org.nordaren.easyads;

public interface AdConstants {
    String sigmobName = "sigmob";
    String huaweiName = "huawei";
    String showDailyTimesKey = "ad_show_daily_times";
    String lastShowTimeKey = "ad_last_show_time";
    /**
     * Differs from takuName only in letter case; string switches and equals are case-sensitive, so
     * the two never match each other.
     */
    String takuUpperName = "Taku";
    String noneName = "none";
    String pangleName = "pangle";
    String firstInitTimeKey = "sdk_first_init_time";
    String mimoName = "mimo";
    String interstitialVerticalType = "interstitial_vertical";
    String mintegralName = "mintegral";
    String groMoreName = "GroMore";
    String baiduName = "baidu";
    String beiziName = "beizi";
    String oppoName = "oppo";
    String fullVideoVerticalType = "full_video_vertical";
    String interstitialLandscapeType = "interstitial_landscape";
    String admobName = "admob";
    String firstShowTimeKey = "ad_first_show_time";
    String fullVideoLandscapeType = "full_video_landscape";
    String splashType = "splash";
    String takuName = "taku";
    String ksName = "ks";
    String rewardLandscapeType = "reward_landscape";
    String bannerType = "banner";
    String vivoName = "vivo";
    String gdtName = "gdt";
    String rewardVerticalType = "reward_vertical";
    String feedType = "feed";
    String showHistoryKey = "ad_show_history";
}
