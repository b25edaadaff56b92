/*
 * Central singleton that picks an ad provider by request type, loads its class by reflection,
 * initializes it once and forwards every show call to it. init must run first: it stores the MMKV
 * instance and the logging and debug flags, then chooses the provider from adData.requestType and
 * stores it in provider. Until a provider is set, each show method reports failure to the option's
 * listener (onLoadFail with null) or callback instead of loading anything. The initializing,
 * initialized and initSuccess flags are written under the object's lock, partly from the
 * provider's init callback.
 */
package org.nordaren.easyads

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import cn.wandersnail.commons.util.ProcessUtil
import com.tencent.mmkv.MMKV
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.nordaren.easyads.base.AdProvider
import org.nordaren.easyads.base.ShowOpenOrInstallAppDialogCallback
import org.nordaren.easyads.bean.EasyAdsData
import org.nordaren.easyads.option.BannerAdOption
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.nordaren.easyads.option.RewardAdOption
import org.nordaren.easyads.option.SplashAdOption

object EasyAds {
    /**
     * Set once an init attempt has finished, whether it succeeded or failed; together with
     * initializing, it makes later init calls return early.
     */
    internal var initialized = false

    internal var initializing = false

    /**
     * Volatile because the init callback writes it under the lock while isReady reads it without
     * the lock.
     */
    @Volatile
    internal var initSuccess = false
    private const val SDK_NAME = "EasyAdsV3"

    /**
     * Provider classes are named as strings so either aggregation module can be absent;
     * newProvider then returns null.
     */
    private const val GRO_MORE_PROVIDER_CLASS_NAME = "org.nordaren.easyads.gm.GroMoreAdProvider"
    private const val TAKU_PROVIDER_CLASS_NAME = "org.nordaren.easyads.taku.TakuAdProvider"
    private var provider: AdProvider? = null
    private var debugEnabled = false
    val logger = EasyAdsLogger()
    /**
     * Shared pool that creates threads on demand and reuses idle ones.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool()
    val sdkName: String
        get() {
            return SDK_NAME
        }

    val sdkVersion: String
        get() {
            // Read reflectively from BuildConfig; empty if the field is absent.
            return getBuildFieldValue("SDK_VERSION")
        }

    /**
     * EasyAds支持的聚合SDK
     */
    val supportedRequestTypes: List<String>
        get() {
            // Builds a throwaway instance of each provider just to read its types, Taku first and
            // then GroMore; a missing module adds nothing, so the list may be empty.
            val types = mutableListOf<String>()
            newProvider(TAKU_PROVIDER_CLASS_NAME)?.let { types.addAll(it.supportedRequestTypes) }
            newProvider(GRO_MORE_PROVIDER_CLASS_NAME)?.let { types.addAll(it.supportedRequestTypes) }
            return types
        }

    val adProvider: AdProvider?
        get() {
            return provider
        }

    private var mmkv: MMKV? = null
    val MMKV: MMKV
        get() {
            // 未设置时使用多进程模式的默认实例，不缓存
            return mmkv ?: com.tencent.mmkv.MMKV.defaultMMKV(com.tencent.mmkv.MMKV.MULTI_PROCESS_MODE, null)
        }

    /** SDK是否初始化完成 */
    val isReady: Boolean
        get() {
            // Provider is set as soon as initialize is called, so it is not enough on its own;
            // initSuccess becomes true only when the callback reports success.
            return provider != null && initSuccess
        }

    /** 是否打开了调试模式 */
    val isDebugMode: Boolean
        get() {
            return debugEnabled
        }

    /** 是否存在指定类型的广告位ID */
    fun isCodeIdExists(type: String): Boolean {
        // False both when no provider is set and when the provider says no.
        return provider?.isCodeIdExists(type) == true
    }

    fun canRequestAd(type: String): Boolean {
        if (provider == null) {
            logger.e("无可用的广告提供者，无法查询门控，provider = null")
            return false
        }
        return provider?.canRequestAd(type) == true
    }

    /** 初始化EasyAds */
    fun init(
        application: Application,
        mmkv: MMKV,
        config: EasyAdsConfig,
        adData: EasyAdsData
    ) {
        // The whole setup runs under the object's lock, so two concurrent init calls cannot both
        // start a provider.
        synchronized(this) {
            if (initializing || initialized) {
                return
            }
            EasyAds.mmkv = mmkv
            // decodeLong gives 0 for a missing key, so the first-init timestamp is written only
            // once per storage.
            if (this.MMKV.decodeLong("sdk_first_init_time") == 0L) {
                this.MMKV.encode("sdk_first_init_time", System.currentTimeMillis())
            }
            // Logging is configured before the canInit check so that the warning below can be
            // printed.
            logger.enabled = config.isLogEnabled
            debugEnabled = config.isDebugMode
            // Returning here leaves initializing and initialized false, so a later init call may
            // try again.
            if (!config.canInit()) {
                logger.w("EasyAds初始化失败，不支持初始化")
                return
            }
            val procName = ProcessUtil.getProcessName(application)
            // setDataDirectorySuffix exists only from Android P; each non-main process gets a
            // WebView data directory suffixed with its own process name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // webview多进程适配
                if (procName != null && application.packageName != procName) {
                    Handler(Looper.getMainLooper()).post {
                        WebView.setDataDirectorySuffix(procName)
                    }
                }
            }
            // For example, in process "app:push" with package "app", nothing is initialized unless
            // supportMultiProcess returns true; provider is then left unchanged.
            if (application.packageName == procName || config.supportMultiProcess() == true) {
                initializing = true
                // Only "GroMore" and "Taku" are recognized; any other value gives null and takes
                // the failure branch below.
                val adProvider = when(adData.requestType) {
                    "GroMore" -> {
                        newProvider(GRO_MORE_PROVIDER_CLASS_NAME)
                    }

                    "Taku" -> {
                        newProvider(TAKU_PROVIDER_CLASS_NAME)
                    }

                    else -> {
                        null
                    }
                }
                if (adProvider != null) {
                    logger.d("EasyAds开始初始化，方式 = ${adProvider.javaClass.simpleName}")
                    // The callback may arrive later; until it does, initializing stays true and
                    // isReady stays false.
                    adProvider.initialize(application, config, adData, object : InitCallback {
                        override fun onInitComplete(success: Boolean) {
                            // Locks on EasyAds explicitly, because inside the anonymous object
                            // "this" is the callback.
                            synchronized(EasyAds) {
                                initialized = true
                                initializing = false
                                initSuccess = success
                            }
                            if (success) {
                                logger.d("EasyAds初始化成功")
                            } else {
                                logger.e("EasyAds初始化失败")
                            }
                        }
                    })
                } else {
                    // Marks the attempt as finished and failed, so further init calls are ignored.
                    initialized = true
                    initializing = false
                    initSuccess = false
                    logger.e("EasyAds初始化失败，广告提供者实例化失败，请求方式：${adData.requestType}")
                }
                // Assigned right after initialize is called, before its callback reports back, so
                // show calls made in between are already forwarded to the provider; a null here
                // keeps the show methods on their failure path.
                provider = adProvider
            }
        }
    }

    /**
     * Reads a static BuildConfig field; a missing field, any exception or a null value all give an
     * empty string.
     */
    fun getBuildFieldValue(fieldName: String): String {
        try {
            return BuildConfig::class.java.getField(fieldName).get(null)?.toString() ?: ""
        } catch (e: Throwable) {
            // ignore
        }
        return ""
    }

    /**
     * No-argument reflective construction; a missing class, a failing constructor or a class that
     * is not an AdProvider all yield null.
     */
    private fun newProvider(className: String): AdProvider? {
        try {
            return Class.forName(className).newInstance() as AdProvider
        } catch (e: Throwable) {
            // ignore
        }
        return null
    }

    /**
     * 是否存在指定的集成SDK
     */
    fun isADNSdkExists(adnName: String): Boolean {
        return provider?.isADNSdkExists(adnName) == true
    }

    /**
     * Without a provider, the splash option gets onFinish(false) in addition to the listener's
     * onLoadFail(null).
     */
    fun showSplash(activity: ComponentActivity, container: ViewGroup, option: SplashAdOption) {
        if (provider == null) {
            option.onFinish(false)
            option.listener?.onLoadFail(null)
            logger.e("无可用的广告提供者，provider = null")
        } else {
            provider?.showSplash(activity, container, option)
        }
    }

    /**
     * Same pattern as the other show methods: with no provider, the listener receives
     * onLoadFail(null) and nothing is requested.
     */
    fun showInterstitial(activity: ComponentActivity, option: InterstitialAdOption) {
        if (provider == null) {
            option.listener?.onLoadFail(null)
            logger.e("无可用的广告提供者，provider = null")
        } else {
            provider?.showInterstitial(activity, option)
        }
    }

    fun showBanner(activity: ComponentActivity, container: ViewGroup, option: BannerAdOption) {
        if (provider == null) {
            option.listener?.onLoadFail(null)
            logger.e("无可用的广告提供者，provider = null")
        } else {
            provider?.showBanner(activity, container, option)
        }
    }

    fun showReward(activity: ComponentActivity, option: RewardAdOption) {
        if (provider == null) {
            option.listener?.onLoadFail(null)
            logger.e("无可用的广告提供者，provider = null")
        } else {
            provider?.showReward(activity, option)
        }
    }

    fun showFeed(activity: ComponentActivity, container: ViewGroup, option: FeedAdOption) {
        if (provider == null) {
            option.listener?.onLoadFail(null)
            logger.e("无可用的广告提供者，provider = null")
        } else {
            provider?.showFeed(activity, container, option)
        }
    }

    fun showFullVideo(activity: ComponentActivity, option: FullVideoAdOption) {
        if (provider == null) {
            option.listener?.onLoadFail(null)
            logger.e("无可用的广告提供者，provider = null")
        } else {
            provider?.showFullVideo(activity, option)
        }
    }

    /**
     * With no provider, the callback is told onClick(false).
     */
    fun showOpenOrInstallAppDialog(
        activity: ComponentActivity,
        callback: ShowOpenOrInstallAppDialogCallback,
    ) {
        if (provider == null) {
            callback.onClick(false)
            logger.e("无可用的广告提供者，provider = null")
        } else {
            provider?.showOpenOrInstallAppDialog(activity, callback)
        }
    }
}
