/*
 * Checks which ad slots EasyAds has code ids for, and shows banner, feed, interstitial, reward and
 * splash ads on an activity. An interstitial or reward slot counts as present when either its
 * vertical or its landscape id exists. Each show method follows one path: if EasyAds is not ready,
 * it reports failure through the option, starts initialisation via AppConfigHelper, logs an error
 * and returns. Otherwise it hands the activity, container and option to EasyAds unchanged. The
 * show methods never consult the has methods.
 */
package cn.torberio.mqttdebugging.helper

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.option.BannerAdOption
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.nordaren.easyads.option.RewardAdOption
import org.nordaren.easyads.option.SplashAdOption

/**
 * Holds no state of its own; readiness is read from EasyAds on every call.
 */
object AdHelper {

    /**
     * 是否有横幅广告位
     */
    fun hasBanner(): Boolean = EasyAds.isCodeIdExists("banner")

    /**
     * 是否有信息流广告位
     */
    fun hasFeed(): Boolean = EasyAds.isCodeIdExists("feed")

    /**
     * 是否有插屏广告位
     */
    fun hasInterstitial(): Boolean = EasyAds.isCodeIdExists("interstitial_vertical")
            || EasyAds.isCodeIdExists("interstitial_landscape")

    /**
     * 是否有激励视频广告位
     */
    fun hasReward(): Boolean = EasyAds.isCodeIdExists("reward_vertical")
            || EasyAds.isCodeIdExists("reward_landscape")

    /**
     * 是否有开屏广告位
     */
    fun hasSplash(): Boolean = EasyAds.isCodeIdExists("splash")

    /**
     * 显示横幅广告
     *
     * @param container 广告容器
     * @param option 参数
     */
    fun showBanner(activity: ComponentActivity, container: ViewGroup, option: BannerAdOption) {
        if (!EasyAds.isReady) {
            // The listener is nullable, so with none set the failure is only logged; null is
            // passed as the error.
            option.listener?.onLoadFail(null)
            // Initialisation starts only after the failure is reported, and the method then
            // returns, so this call never shows the banner even if initialisation finishes
            // quickly.
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("横幅不支持显示，EasyAds未初始化")
            return
        }
        EasyAds.showBanner(activity, container, option)
    }

    /**
     * 显示信息流广告
     *
     * @param container 广告容器
     * @param option 参数
     */
    fun showFeed(activity: ComponentActivity, container: ViewGroup, option: FeedAdOption) {
        if (!EasyAds.isReady) {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("信息流不支持显示，EasyAds未初始化")
            return
        }
        EasyAds.showFeed(activity, container, option)
    }

    /**
     * 显示插屏广告
     *
     * @param option 参数
     */
    fun showInterstitial(activity: ComponentActivity, option: InterstitialAdOption) {
        if (!EasyAds.isReady) {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("插屏不支持显示，EasyAds未初始化")
            return
        }
        EasyAds.showInterstitial(activity, option)
    }

    /**
     * 显示激励视频广告
     *
     * @param option   [RewardAdOption]
     */
    fun showReward(activity: ComponentActivity, option: RewardAdOption) {
        if (!EasyAds.isReady) {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("激励视频不支持显示，EasyAds未初始化")
            return
        }
        EasyAds.showReward(activity, option)
    }

    /**
     * 显示开屏广告
     *
     * @param container 广告容器
     * @param option    [SplashAdOption]
     */
    fun showSplash(activity: ComponentActivity, container: ViewGroup, option: SplashAdOption) {
        if (!EasyAds.isReady) {
            // Splash has no nullable listener here; it reports failure by invoking onFinish with
            // false.
            option.onFinish.invoke(false)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("开屏不支持显示，EasyAds未初始化")
            return
        }
        EasyAds.showSplash(activity, container, option)
    }
}
