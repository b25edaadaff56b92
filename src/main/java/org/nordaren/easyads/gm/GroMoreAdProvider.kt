/*
 * Connects the EasyAds library to GroMore mediation on Pangle. It turns the caller's EasyAdsData
 * into a GroMoreMedia holding the Pangle app id, the other networks' entries and the ad-slot
 * codes, then starts Pangle and each other ad network. Each network's progress is kept in
 * initResultMap, and the shown init paths and the 10-second timeout all call checkInitResult,
 * which fires the InitCallback once no entry is pending; Pangle's result alone decides success.
 * Before any ad is loaded, the show methods run checkCanShow, which checks timestamps kept in MMKV
 * and ShowHistory against the per-type show controls in data. initialize must run first, because
 * media, config, data and application are only set there.
 */
package org.nordaren.easyads.gm

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.baidu.mobads.sdk.api.AdSettings
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BDDialogParams
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.beizi.fusion.BeiZis
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.heytap.msp.mobad.api.InitParams
import com.heytap.msp.mobad.api.MobAdManager
import com.heytap.msp.mobad.api.MobCustomController
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.miui.zeus.mimo.sdk.BuildConfig
import com.miui.zeus.mimo.sdk.MimoSdk
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.managers.status.SDKStatus
import com.vivo.mobilead.manager.VivoAdManager
import com.vivo.mobilead.model.VAdConfig
import java.text.SimpleDateFormat
import java.util.Locale
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.EasyAdsConfig
import org.nordaren.easyads.InitCallback
import org.nordaren.easyads.ShowHistory
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdapter
import org.nordaren.easyads.base.BaseAdProvider
import org.nordaren.easyads.base.ShowOpenOrInstallAppDialogCallback
import org.nordaren.easyads.bean.EasyAdsData
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.bean.GroMoreCode
import org.nordaren.easyads.option.AdOption
import org.nordaren.easyads.option.BannerAdOption
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.nordaren.easyads.option.RewardAdOption
import org.nordaren.easyads.option.SplashAdOption
import org.json.JSONObject

/**
 * Besides its own fields, it relies on the base class's initResultMap (network name to init
 * state), finalInitState, isInitSuccess and isInitialized. Every ad-type string used in the show
 * methods is also the key for show controls, display history and the no-fill record.
 */
internal class GroMoreAdProvider : BaseAdProvider() {
    /**
     * 所有ADN初始化完成后通过该回调通知外层初始化是否成功，成功返回true，失败返回false
     * 穿山甲初始化成功即视为初始化成功，其他ADN初始化失败或超时不影响结果
     */
    private var initCallback: InitCallback? = null

    /**
     * Assigned only by initData, and only when the incoming data has a "pangle" entry with a
     * non-blank appId. Code that may run before that checks this::media.isInitialized first, as
     * initialize and isCodeIdExists do.
     */
    lateinit var media: GroMoreMedia

    /**
     * Source of every privacy flag passed to the networks and their controllers, and of the
     * canShowAd switch in checkCanShow.
     */
    lateinit var config: EasyAdsConfig

    /**
     * Passed to each network's init call.
     */
    lateinit var application: Application
    /**
     * Holds the per-type show controls (delay, interval, dailyMax) and the global interAdTimeSpan
     * read by checkCanShow.
     */
    private lateinit var data: EasyAdsData

    companion object {
        /**
         *  初始化超时时间
         */
        const val INIT_TIMEOUT_MILLIS = 10_000L

        /**
         *  MMKV中保存无填充的键值前缀
         */
        private const val MMKV_KEY_NO_FILL_PREFIX = "GroMore_no_fill_"
    }


    /**
     * Same gate as checkCanShow, but on refusal it also reports onLoadFail(null) to the option's
     * listener. That way a caller of a show method always hears back, even when no load starts.
     */
    private fun canShow(adType: String, option: AdOption<*>): Boolean {
        if (checkCanShow(adType, option.forceShow, option.ignoreLimit)) {
            return true
        }
        option.listener?.onLoadFail(null)
        return false
    }

    /**
     * Uses the strictest form of the check: no force and no ignored limits. A type that passes
     * here passes for any option flags.
     */
    override fun canRequestAd(type: String): Boolean {
        return checkCanShow(type, false, false)
    }

    /**
     *  检查是否能够展示广告，不能展示广告会输出详细日志
     * @param adType String
     * @param forceShow Boolean 是否强制展示广告
     * @param ignoreLimit Boolean 是否忽略展示限制
     * @return Boolean true 可以展示、false 不可展示
     */
    private fun checkCanShow(adType: String, forceShow: Boolean, ignoreLimit: Boolean): Boolean {
        // Checks run in this order: init success, the global canShowAd switch, the first-run
        // delay, the gap since any ad, this type's daily count and interval, and finally the
        // no-fill cooldown. The first failing check logs its reason and returns false.
        val log = EasyAds.logger
        // This check cannot be skipped: neither forceShow nor ignoreLimit bypasses it.
        if (!isInitSuccess) {
            log.w("未初始化或初始化失败，无法请求广告")
            return false
        }
        // forceShow only bypasses this switch. The time and count limits below still apply unless
        // ignoreLimit is set.
        if (!config.canShowAd() && !forceShow) {
            log.w("[$adType]广告未请求，不支持显示")
            return false
        }
        // 若需延迟展示广告
        val showDelayMillis = getShowDelay(adType)
        // The delay is counted from the stored first-init time. For example, with delay 300
        // (300000 ms) and an SDK first started 120 s ago, 120000 < 300000, so the ad is refused.
        if (!ignoreLimit && showDelayMillis > 0) {
            // MMKV's decodeLong returns 0 for a missing key. In that case the difference is the
            // whole current epoch time and the delay check passes.
            val sdkFirstInitTime = EasyAds.MMKV.decodeLong("sdk_first_init_time")
            if (System.currentTimeMillis() - sdkFirstInitTime < showDelayMillis) {
                if (log.enabled) {
                    log.i("[$adType]未达显示要求。展示需延迟：${showDelayMillis / 1000}秒，SDK初始化时间：$sdkFirstInitTime")
                }
                return false
            }
        }
        //  若之前有广告展示
        val lastDisplayTime = ShowHistory.lastDisplayTime
        // ignoreLimit skips this block and every later limit, including the per-type and no-fill
        // checks.
        if (!ignoreLimit) {
            // interAdTimeSpan is in seconds and applies across all ad types. For example, with 30
            // and an ad shown 20 s ago, 20000 < 30000 and the request is refused. A span of 0 or
            // below, or no earlier display, turns this check off.
            if (data.interAdTimeSpan > 0 && lastDisplayTime > 0L) {
                val diff = System.currentTimeMillis() - lastDisplayTime
                //   如果与上次显示广告的时间间隔少于限制值
                if (diff < data.interAdTimeSpan * 1000L) {
                    if (log.enabled) {
                        val timeText =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                .format(lastDisplayTime)
                        log.i("[$adType]未达显示要求。上次展示：$timeText，最小间隔：${data.interAdTimeSpan}秒")
                    }
                    return false
                }
            }
        }
        //   如果当前广告位展示时间未达要求
        val lastAdShowTime = ShowHistory.getDisplayTime("GroMore", adType)
        val showIntervalMillis = getShowInterval(adType)
        val dailyMax = getDailyMaxTimes(adType)
        val dailyCount = ShowHistory.getDailyDisplayTimes("GroMore", adType)
        if (!ignoreLimit) {
            // dailyMax in 0..dailyCount holds when a limit exists and has been reached: dailyMax 5
            // with dailyCount 5 refuses, while dailyMax -1 never matches. The interval part
            // refuses when the last show of this type is too recent, and a negative interval
            // refuses every time.
            if ((dailyMax in 0..dailyCount) || (System.currentTimeMillis() - lastAdShowTime < showIntervalMillis || showIntervalMillis < 0)) {
                if (log.enabled) {
                    val timeText =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                            .format(lastAdShowTime)
                    log.i("[$adType]未达显示要求。今日已展示：$dailyCount，最大展示：$dailyMax，上次展示：$timeText，最小间隔：${showIntervalMillis / 1000}秒")
                }
                return false
            }
        }
        // 如果当前广告尚未填充且未达到冷却时间
        val lastNoFillTime = getNoFillTime(adType)
        // The no-fill cooldown reuses this type's show interval. For example, with a 60 s interval
        // and a no-fill recorded 45 s ago, the request is refused. A missing record (0) or an
        // interval of 0 or below skips it.
        if (!ignoreLimit && (showIntervalMillis > 0 && lastNoFillTime > 0 && (System.currentTimeMillis() - lastNoFillTime < showIntervalMillis))) {
            if (log.enabled) {
                val timeText =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        .format(lastNoFillTime)
                log.i("[$adType]无填充冷却中，上次无填充：$timeText，冷却间隔：${showIntervalMillis / 1000}秒")
            }
            return false
        }
        // Logged only when every limit has passed, as a record of the counters the decision was
        // based on.
        if (log.enabled) {
            val timeText = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(lastAdShowTime)
            log.i("今日已展示：$dailyCount，最大展示：$dailyMax，上次展示：$timeText，最小间隔：${showIntervalMillis / 1000}秒")
        }
        return true
    }


    /**
     *  保存广告展示时间，并清除无填充记录
     * @param adType String
     * @param adLastTime Long
     */
    fun saveDisplayTime(adType: String, adLastTime: Long = System.currentTimeMillis()) {
        ShowHistory.setDisplayTime("GroMore", adType, adLastTime)
        // Removing the no-fill record means a type that just showed an ad is not held back by an
        // earlier no-fill cooldown in checkCanShow.
        EasyAds.MMKV.removeValueForKey(MMKV_KEY_NO_FILL_PREFIX + adType)
    }

    /**
     *  设置最近一次无填充的广告时间
     * @param adType String
     * @param lastTime Long
     */
    fun saveNoFillTime(adType: String, lastTime: Long = System.currentTimeMillis()) {
        // Read back by getNoFillTime. Cleared only by saveDisplayTime, so the cooldown stays in
        // force until the type shows again or the interval passes.
        EasyAds.MMKV.encode(MMKV_KEY_NO_FILL_PREFIX + adType, lastTime)
    }

    /**
     * Returns 0 when nothing is stored, and checkCanShow treats 0 as "no cooldown".
     */
    private fun getNoFillTime(adType: String) =
        EasyAds.MMKV.decodeLong(MMKV_KEY_NO_FILL_PREFIX + adType)

    /**
     * 获取当前类型广告每日最大展示次数
     * @param type String 广告类型
     * @return Int 每日最大展示次数，负数表示不限制次数
     */
    private fun getDailyMaxTimes(type: String): Int {
        // -1 is the default when the type has no show control, and checkCanShow treats it as no
        // daily limit.
        var dailyMax = -1
        val ctrl = data.getShowCtrl()[type]
        if (ctrl != null) {
            dailyMax = ctrl.dailyMax
        }
        return dailyMax
    }

    /**
     * 获取当前广告类型的展示间隔
     * @param type String 广告类型
     * @return Long 该类型广告的展示间隔，单位（毫秒），没取到返回60秒
     */
    private fun getShowInterval(type: String): Long {
        // Defaults to 60 s when the type has no show control. A control's interval is in seconds,
        // so interval 30 gives 30000 ms.
        var millis = 60 * 1000L
        val ctrl = data.getShowCtrl()[type]
        if (ctrl != null) {
            millis = ctrl.interval * 1000L
        }
        return millis
    }

    /**
     * 获取SDK首次初始化后需延迟展示广告的时间
     * @param type String 广告类型
     * @return Long 延迟时间，单位（毫秒），没取到返回0
     */
    private fun getShowDelay(type: String): Long {
        // Defaults to 0 when the type has no show control, which turns the first-run delay off in
        // checkCanShow.
        var millis = 0L
        val ctrl = data.getShowCtrl()[type]
        if (ctrl != null) {
            millis = ctrl.delay * 1000L
        }
        return millis
    }

    /**
     * Returns early with a failed result when media is absent or disabled. Otherwise it arms the
     * 10-second timeout, then on a background thread waits briefly for OAID, starts each other
     * network, and finally starts Pangle on the main thread. The callback is fired later by
     * checkInitResult, not by this method.
     */
    override fun initialize(
        application: Application,
        config: EasyAdsConfig,
        data: EasyAdsData,
        callback: InitCallback
    ) {
        this.config = config
        this.data = data
        // Must run before the media checks below, since it is the only place media gets assigned
        // from the incoming data.
        initData(data)
        this.application = application
        this.initCallback = callback

        if (!isADNSdkExists("pangle")) {
            EasyAds.logger.e("初始化未完成，穿山甲SDK未接入")
            finalInitState = INIT_STATE_FAILED
            callback.onInitComplete(false)
            return
        }
        // When data had no "pangle" entry with a non-blank appId, media was never assigned, and
        // initialization stops here as failed.
        if (!this::media.isInitialized) {
            EasyAds.logger.e("初始化未完成，未设置GroMore穿山甲应用信息")
            finalInitState = INIT_STATE_FAILED
            callback.onInitComplete(false)
            return
        }
        if (!media.enabled) {
            EasyAds.logger.e("初始化未完成，GroMore穿山甲应用未启用")
            finalInitState = INIT_STATE_FAILED
            callback.onInitComplete(false)
            return
        }
        val log = EasyAds.logger
        val ver = "7.8.1.4"
        log.d("穿山甲SDK版本：$ver")

        // Mediation options handed to Pangle: WeChat open-sdk details and, when available, a local
        // GroMore config.
        val mediaExtra = MediationConfig.Builder()
            .setOpensdkVer(config.opensdkVer())
            .setWxAppId(config.wxAppId)
        // 安装了微信
        if (config.isWxInstalled() != null) {
            // Only sent when the config knows whether WeChat is installed. When that is unknown,
            // the builder is left at its default.
            mediaExtra.setWxInstalled(config.isWxInstalled() == true)
        }
        // A bad local config is only logged. Pangle still starts, just without the custom local
        // config.
        try {
            val localCfg = config.getGroMoreLocalConfig(media.appId, ver)
            if (localCfg != null) {
                mediaExtra.setCustomLocalConfig(JSONObject(localCfg))
                log.d("GroMore获取本地配置成功")
            } else {
                log.w("GroMore未导入本地配置")
            }
        } catch (e: Exception) {
            log.e("GroMore本地配置解析错误：${e.message}")
        }
        val pangleInitConfig = TTAdConfig.Builder()
            .appId(media.appId)
            // 设置是否支持多进程
            .supportMultiProcess(config.supportMultiProcess())
            .directDownloadNetworkType()
            .useMediation(true)
            .debug(log.enabled)
            .setMediationConfig(mediaExtra.build())
        // Pangle's privacy answers come from config through TtCustomController.
        pangleInitConfig.customController(TtCustomController(config))
        log.d("=========== 配置信息 ================")
        log.d("读取地理位置：${config.canReadLocation()}")
        log.d("读取应用列表：${config.canReadAppList()}")
        log.d("读取AndroidID：${config.canUseAndroidId()}")
        log.d("存储：${config.canUseStorage()}")
        log.d("读取MAC地址：${config.canReadMacAddress()}")
        log.d("个性化广告：${config.isPersonalAdsEnabled()}")
        log.d("程序化化广告：${config.isProgrammaticAdsEnabled()}")
        log.d("摇一摇：${config.shakable()}")
        log.d("调试模式：${config.isDebugMode()}")
        log.d("=========== 配置信息 ================")
        // 指定超时时间
        Handler(Looper.getMainLooper()).postDelayed({
            // 如果还没完成初始化
            if (!isInitialized) {
                // Runs on the main looper INIT_TIMEOUT_MILLIS after initialize. When init is still
                // not finished, every network that is still pending is marked failed, so
                // checkInitResult can finish instead of waiting forever.
                val pending = mutableMapOf<String, Int>()
                // The timeout runs on the main thread while ADN callbacks may still be arriving.
                // replace(adnName, INIT_STATE_UNDONE, INIT_STATE_FAILED) only overwrites an entry
                // that is still pending, so a result that lands between the filter and this loop
                // is kept.
                initResultMap.filter { it.value == INIT_STATE_UNDONE }.forEach { pending[it.key] = it.value }
                val fails = pending.keys
                log.e("ADN初始化超时（10秒），未完成：$fails")
                for (adnName in fails) {
                    initResultMap.replace(adnName, INIT_STATE_UNDONE, INIT_STATE_FAILED)
                }
                // After the pending entries are forced to failed, this call can see every entry
                // complete and deliver the result.
                checkInitResult()
            }
        }, INIT_TIMEOUT_MILLIS)
        // Network setup runs off the caller's thread, so the OAID wait and the SDK existence
        // probes do not block initialize.
        ThreadUtils.executeInBackground {
            // 等待最大1s，等待OAID获取成功
            val timeOut = 1000L
            val now = System.currentTimeMillis()
            // Polls every 50 ms for up to 1 s. The BeiZi and vivo paths read config.oaid once and
            // fail right away when it is blank, so this gives OAID a short chance to arrive.
            while (System.currentTimeMillis() - now < timeOut) {
                val oaid = config.oaid
                if (!oaid.isNullOrBlank()) {
                    break
                }
                Thread.sleep(50)
            }
            // Pangle is marked pending before any other network starts. A network that finishes
            // early and calls checkInitResult therefore cannot see the map complete and report a
            // result before Pangle has begun.
            initResultMap["pangle"] = INIT_STATE_UNDONE
            // Each initXxx marks its own entry pending on this thread before handing work off. By
            // the time this list is done, every network has an entry, so completeness is judged
            // over all of them.
            runInitSafely("baidu") { initBdSdk() }
            runInitSafely("ks") { initKsSdk() }
            runInitSafely("gdt") { initGdtSdk() }
            runInitSafely("beizi") { initBeiZiSdk() }
            runInitSafely("vivo") { initVivoSdk() }
            runInitSafely("mimo") { initMimoSdk() }
            runInitSafely("huawei") { initHwSdk() }
            runInitSafely("oppo") { initOppoSdk() }
            // 在主线程初始化穿山甲
            ThreadUtils.runOnMain {
                // Pangle is started here on the main thread, after the other networks have been
                // started. Any throwable from init or start is turned into a failed Pangle entry
                // instead of escaping the main-thread task.
                try {
                    TTAdSdk.init(application, pangleInitConfig.build())
                    TTAdSdk.start(PangleInitCallback(this))
                } catch (e: Throwable) {
                    log.e("穿山甲初始化异常：${e.message}")
                    // With Pangle failed, the final result is false whatever the other networks
                    // report.
                    initResultMap["pangle"] = INIT_STATE_FAILED
                    checkInitResult()
                }
            }
        }
    }

    /**
     * 安全初始化
     * @param adnName String
     * @param init Function0<Unit>
     */
    private fun runInitSafely(adnName: String, init: () -> Unit) {
        // Catches only what the init function throws while it runs on this thread. Work it hands
        // to another thread reports through its own initResultMap writes.
        try {
            init()
        } catch (e: Throwable) {
            EasyAds.logger.e("ADN【$adnName】初始化异常：${e.message}")
            val state = initResultMap[adnName]
            // An entry that has already reached SUCCESS is not downgraded by a later throwable.
            // Any other state becomes FAILED so the entry stops counting as pending.
            if (state == null || state != INIT_STATE_SUCCESS) {
                initResultMap[adnName] = INIT_STATE_FAILED
            }
            checkInitResult()
        }
    }

    /**
     * Each network initializer here follows the same pattern: mark pending, then in the background
     * check that the SDK is present, find an enabled entry with that network's name in
     * media.adnList, and start it. Every exit sets the entry to SUCCESS or FAILED, or leaves that
     * to the network's init listener, and then calls checkInitResult.
     */
    private fun initBdSdk() {
        // Set synchronously, before the background task, so the entry is already pending when
        // initialize moves on to the next network.
        initResultMap["baidu"] = INIT_STATE_UNDONE
        ThreadUtils.executeInBackground {
            // Presence is probed through getADNSdkVersion, which returns an empty string when the
            // SDK classes cannot be loaded.
            if (!isADNSdkExists("baidu")) {
                EasyAds.logger.w("百度联盟SDK未接入，判定为初始化失败")
                initResultMap["baidu"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            } else {
                val version = AdSettings.getSDKVersion()
                EasyAds.logger.d("百度联盟SDK版本：$version")
            }
            // isBdAdapterExists returns true, so once the SDK is present this branch records
            // success and returns.
            if (isBdAdapterExists()) {
                EasyAds.logger.d("存在百度Adapter，忽略初始化，判定为初始化成功")
                initResultMap["baidu"] = INIT_STATE_SUCCESS
                checkInitResult()
                return@executeInBackground
            }
            // Only the first entry named "baidu" that is enabled counts. A disabled one is treated
            // as not configured.
            val bdAdn = media.adnList.find {
                it.name == "baidu" && it.isEnabled
            }
            if (bdAdn == null) {
                EasyAds.logger.w("百度ADN未配置或未启用，判定为初始化失败")
                initResultMap["baidu"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
            BDAdConfig.Builder().setAppsid(bdAdn.appId)
                .setDialogParams(
                    BDDialogParams.Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(0).build()
                )
                // SDK调试模式
                .setDebug(config.isDebugMode())
                // lp多进程支持
                .setLpMultiProcess(config.supportMultiProcess())
                // 是否关闭摇一摇打开落地页
                .setCloseShake(!config.shakable())
                // 设置微信AppId
                .setWXAppid(config.wxAppId)
                .setBDAdInitListener(BdAdInitListener(bdAdn, this))
                .build(application).init()

            MobadsPermissionSettings.setPermissionLocation(config.canReadLocation())
            MobadsPermissionSettings.setPermissionStorage(config.canUseStorage())
            MobadsPermissionSettings.setLimitPersonalAds(!config.isPersonalAdsEnabled())
        }
    }

    /**
     * The Kuaishou counterpart of initBdSdk, using isKsAdapterExists and the "ks" entry.
     */
    private fun initKsSdk() {
        // Marked pending synchronously, for the same reason as in initBdSdk.
        initResultMap["ks"] = INIT_STATE_UNDONE
        ThreadUtils.executeInBackground {
            if (!isADNSdkExists("ks")) {
                EasyAds.logger.w("快手联盟SDK未接入，判定为初始化失败")
                initResultMap["ks"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            } else {
                val version = KsAdSDK.getSDKVersion()
                EasyAds.logger.d("快手联盟SDK版本：$version")
            }
            // isKsAdapterExists returns true, so after the SDK check this branch records success
            // and returns.
            if (isKsAdapterExists()) {
                EasyAds.logger.d("存在快手Adapter，忽略初始化，判定为初始化成功")
                initResultMap["ks"] = INIT_STATE_SUCCESS
                checkInitResult()
                return@executeInBackground
            }
            val ksAdn = media.adnList.find {
                it.name == "ks" && it.isEnabled
            }
            if (ksAdn == null) {
                EasyAds.logger.w("快手ADN未配置或未启用，判定为初始化失败")
                initResultMap["ks"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
            val builder = SdkConfig.Builder()
                .appId(ksAdn.appId)
                .showNotification(true)
                .debug(EasyAds.logger.enabled)
            // 隐私服务
            builder.customController(KsCustomControllerImpl(this))
            // 个性化推荐
            KsAdSDK.setPersonalRecommend(config.isPersonalAdsEnabled())
            KsAdSDK.setProgrammaticRecommend(config.isProgrammaticAdsEnabled())
            builder.setStartCallback(KsInitListener(ksAdn, this))
            builder.setInitCallback(KsInitLogger(ksAdn))
            KsAdSDK.init(application, builder.build())
            KsAdSDK.start()
        }
    }

    /**
     * The GDT initializer. Unlike Baidu and Kuaishou, it applies a global setting before the
     * adapter branch, so that setting takes effect on both paths.
     */
    private fun initGdtSdk() {
        initResultMap["gdt"] = INIT_STATE_UNDONE
        ThreadUtils.executeInBackground {
            if (!isADNSdkExists("gdt")) {
                EasyAds.logger.w("优量汇SDK未接入，判定为初始化失败")
                initResultMap["gdt"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            } else {
                val version = SDKStatus.getIntegrationSDKVersion()
                EasyAds.logger.d("优量汇SDK版本：$version")
            }

            val sdkConfigSettings = HashMap<String, Boolean>()
            // 转化优化配置
            sdkConfigSettings["hieib"] = true
            // Called before the adapter check, so the setting applies whether or not the SDK is
            // started here.
            GlobalSetting.setConvOptimizeInfo(sdkConfigSettings)

            // isGdtAdapterExists returns true, so after the setting above is applied this branch
            // records success and returns.
            if (isGdtAdapterExists()) {
                EasyAds.logger.d("存在优量汇Adapter，忽略初始化，判定为初始化成功")
                initResultMap["gdt"] = INIT_STATE_SUCCESS
                checkInitResult()
                return@executeInBackground
            }
            val gdtAdn = media.adnList.find {
                it.name == "gdt" && it.isEnabled
            }
            if (gdtAdn == null) {
                EasyAds.logger.w("优量汇ADN未配置或未启用，判定为初始化失败")
                initResultMap["gdt"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
            // The GDT personalization state is 1 when personalized ads are off and 0 when they are
            // on.
            val personalStatus = if (!config.isPersonalAdsEnabled()) {
                1
            } else {
                0
            }
            GlobalSetting.setPersonalizedState(personalStatus)
            GlobalSetting.setEnableCollectAppInstallStatus(config.canReadAppList())

            // Each privacy key mirrors a config flag, except device_id, which is always false.
            val privacySettings = HashMap<String, Boolean>()
            // Mac地址
            privacySettings["mac_address"] = config.canReadMacAddress()
            // androidId
            privacySettings["android_id"] = config.canUseAndroidId()
            // imei
            privacySettings["device_id"] = false
            // 基站信息，近似定位
            privacySettings["cell_id"] = config.canReadLocation()
            GlobalSetting.setAgreeReadPrivacyInfo(privacySettings)
            GlobalSetting.setAgreePrivacyStrategy(true)

            // Maps the config's channel name to the numeric channel GDT expects. Any name not
            // listed, including null, falls to 999.
            when (config.channel()) {
                "tencent" -> {
                    GlobalSetting.setChannel(9)
                }

                "huawei" -> {
                    GlobalSetting.setChannel(8)
                }

                "xiaomi" -> {
                    GlobalSetting.setChannel(10)
                }

                "oppo" -> {
                    GlobalSetting.setChannel(6)
                }

                "vivo" -> {
                    GlobalSetting.setChannel(7)
                }

                "baidu" -> {
                    GlobalSetting.setChannel(12)
                }

                "meizu" -> {
                    GlobalSetting.setChannel(13)
                }

                else -> {
                    GlobalSetting.setChannel(999)
                }
            }

            // The SDK is set up first and started second, with GdtStartListener told which network
            // entry it reports for.
            GDTAdSdk.initWithoutStart(application, gdtAdn.appId)
            GDTAdSdk.start(GdtStartListener(gdtAdn, this))
        }
    }

    /**
     * The BeiZi initializer. Beyond the usual checks it needs a non-blank OAID, and it marks
     * itself successful without waiting for a listener.
     */
    private fun initBeiZiSdk() {
        initResultMap["beizi"] = INIT_STATE_UNDONE
        ThreadUtils.executeInBackground {
            if (!isADNSdkExists("beizi")) {
                EasyAds.logger.w("倍孜SDK未接入，判定为初始化失败")
                initResultMap["beizi"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            } else {
                val version = BeiZis.getSdkVersion()
                EasyAds.logger.d("倍孜SDK版本：$version")
            }
            val beiZiAdn = media.adnList.find {
                it.name == "beizi" && it.isEnabled
            }
            if (beiZiAdn == null) {
                EasyAds.logger.w("倍孜ADN未配置或未启用，判定为初始化失败")
                initResultMap["beizi"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
            // OAID is read once, after initialize's wait of up to 1 s. If it is still blank, BeiZi
            // is marked failed instead of retried.
            val oaid = config.oaid
            if (oaid.isNullOrBlank()) {
                EasyAds.logger.e("OAID获取失败，无法初始化倍孜SDK")
                initResultMap["beizi"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
            // BeiZis.init runs on the main thread. The personalization opt-out is applied after
            // init, and only when personalized ads are disabled.
            ThreadUtils.runOnMain {
                BeiZis.init(application, beiZiAdn.appId, BeiZiController(this, oaid), null, oaid)
                if (!config.isPersonalAdsEnabled()) {
                    BeiZis.setSupportPersonalized(false)
                }
                EasyAds.logger.d("倍孜初始化成功，appId = ${beiZiAdn.appId}，oaid = $oaid")
                // Success is recorded right after BeiZis.init returns, without waiting for any
                // callback from BeiZi.
                initResultMap["beizi"] = INIT_STATE_SUCCESS
                checkInitResult()
            }
        }
    }

    /**
     * The Huawei SDK is started through an adapter class loaded by name. Its result comes back
     * through HwInitCallback, or as failed when loading or init throws.
     */
    private fun initHwSdk() {
        initResultMap["huawei"] = INIT_STATE_UNDONE
        ThreadUtils.executeInBackground {
            if (!isADNSdkExists("huawei")) {
                EasyAds.logger.w("华为SDK未接入，判定为初始化失败")
                initResultMap["huawei"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            } else {
                val version = getADNSdkVersion("huawei")
                EasyAds.logger.d("华为SDK版本：$version")
            }
            val hwAdn = media.adnList.find {
                it.name == "huawei" && it.isEnabled
            }
            if (hwAdn == null) {
                EasyAds.logger.w("华为ADN未配置或未启用，判定为初始化失败")
                initResultMap["huawei"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
            try {
                // If the adapter class is missing or is not an AdnAdapter, the throw lands in the
                // catch below and the entry is marked failed.
                val hwAdapter = Class.forName("org.nordaren.easyads.gm.custom.hw.HwAdapter").newInstance() as AdnAdapter
                hwAdapter.init(this, HwInitCallback(this))
            } catch (e: Throwable) {
                EasyAds.logger.d("华为SDK初始化失败：${e.message}")
                initResultMap["huawei"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
        }
    }

    /**
     * The vivo initializer. Like BeiZi, it needs a non-blank OAID, and the SDK is started on the
     * main thread.
     */
    private fun initVivoSdk() {
        initResultMap["vivo"] = INIT_STATE_UNDONE
        ThreadUtils.executeInBackground {
            if (!isADNSdkExists("vivo")) {
                EasyAds.logger.w("vivo广告联盟SDK未接入，判定为初始化失败")
                initResultMap["vivo"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            } else {
                val ver = "6.3.1.1"
                EasyAds.logger.d("vivo广告联盟SDK版本：$ver")
            }
            val vivoAdn = media.adnList.find {
                it.name == "vivo" && it.isEnabled
            }
            if (vivoAdn == null) {
                EasyAds.logger.w("vivo广告联盟ADN未配置或未启用，判定为初始化失败")
                initResultMap["vivo"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
            // Read once after initialize's wait of up to 1 s. A blank value fails vivo for this
            // run.
            val oaid = config.oaid
            if (oaid.isNullOrBlank()) {
                EasyAds.logger.e("OAID获取失败，无法初始化vivo广告联盟SDK")
                initResultMap["vivo"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
            ThreadUtils.runOnMain {
                val vivoAdConfig = VAdConfig.Builder().setMediaId(vivoAdn.appId)
                    .setDebug(config.isDebugMode())
                    .setCustomController(VivoCustomController(this, oaid))
                    .build()
                // Privacy consent is passed to VivoAdManager before init. VivoInitCallback then
                // reports the result for this entry.
                VivoAdManager.getInstance().setAgreePrivacyStrategy(true)
                VivoAdManager.getInstance()
                    .init(application, vivoAdConfig, VivoInitCallback(vivoAdn, this))
            }
        }
    }

    /**
     * The mimo initializer. Its result is reported by MimoInitCallback, and the SDK is started on
     * the main thread.
     */
    private fun initMimoSdk() {
        initResultMap["mimo"] = INIT_STATE_UNDONE
        ThreadUtils.executeInBackground {
            if (!isADNSdkExists("mimo")) {
                EasyAds.logger.w("米盟SDK未接入，判定为初始化失败")
                initResultMap["mimo"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            } else {
                val ver = BuildConfig.VERSION_NAME
                EasyAds.logger.d("米盟SDK版本：$ver")
            }
            val mimoAdn = media.adnList.find {
                it.name == "mimo" && it.isEnabled
            }
            if (mimoAdn == null) {
                EasyAds.logger.w("米盟ADN未配置或未启用，判定为初始化失败")
                initResultMap["mimo"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
            ThreadUtils.runOnMain {
                MimoSdk.init(application, MimoController(this), MimoInitCallback(mimoAdn, this))
                // The personalization opt-out is applied after init, and only when personalized
                // ads are disabled.
                if (!config.isPersonalAdsEnabled()) {
                    MimoSdk.setPersonalizedAdEnabled(false)
                }
            }
        }
    }

    /**
     * The OPPO initializer. Besides the usual checks it refuses a blank appId, and it guards its
     * main-thread init with a try/catch of its own.
     */
    private fun initOppoSdk() {
        initResultMap["oppo"] = INIT_STATE_UNDONE
        ThreadUtils.executeInBackground {
            if (!isADNSdkExists("oppo")) {
                EasyAds.logger.w("OPPO SDK未接入，判定为初始化失败")
                initResultMap["oppo"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            } else {
                val version = getADNSdkVersion("oppo")
                EasyAds.logger.d("OPPO SDK版本：$version")
            }
            val oppoAdn = media.adnList.find {
                it.name == "oppo" && it.isEnabled
            }
            if (oppoAdn == null) {
                EasyAds.logger.w("OPPO ADN未配置或未启用，判定为初始化失败")
                initResultMap["oppo"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
            val appId = oppoAdn.appId
            // A configured and enabled entry with a blank appId still fails, because the appId is
            // passed straight to MobAdManager.init.
            if (appId.isBlank()) {
                EasyAds.logger.w("OPPO appId未配置，判定为初始化失败")
                initResultMap["oppo"] = INIT_STATE_FAILED
                checkInitResult()
                return@executeInBackground
            }
            ThreadUtils.runOnMain {
                val params = InitParams.Builder()
                    .setDebug(config.isDebugMode())
                    // false非个性化，true个性化
                    .setAppOUIDStatus(config.isPersonalAdsEnabled())
                    .setMobCustomController(createOppoPrivacyController())
                    .build()
                // This block runs on the main thread, outside runInitSafely's try, so a throw here
                // has to be turned into a failed entry locally or the entry would stay pending
                // until the timeout.
                try {
                    MobAdManager.getInstance().init(
                        application,
                        appId,
                        params,
                        OppoInitListener(appId, this)
                    )
                } catch (e: Throwable) {
                    EasyAds.logger.e("OPPO SDK初始化异常：${e.message}")
                    initResultMap["oppo"] = INIT_STATE_FAILED
                    checkInitResult()
                }
            }
        }
    }

    /**
     *  检查所有ADN的初始化是否完成，若初始化完成则通知外部调用者
     */
    @Synchronized
    internal fun checkInitResult() {
        // Once init has finished, later calls (late network listeners, the timeout) return here
        // without doing anything.
        if (isInitialized) {
            return
        }
        // Example: pangle SUCCESS, gdt FAILED, ks SUCCESS gives allComplete true and
        // pangleInitSuccess true, so the callback receives true. Any UNDONE entry keeps
        // allComplete false and nothing is sent.
        var allComplete = true
        var pangleInitSuccess = false
        // 如果所有ADN都初始化完成
        for (entry in initResultMap) {
            val value = entry.value
            if (value == INIT_STATE_UNDONE) {
                allComplete = false
                continue
            }
            if (value == INIT_STATE_SUCCESS) {
                if (entry.key == "pangle") {
                    pangleInitSuccess = true
                }
            }
        }
        // Failed networks other than Pangle do not change the outcome. A Pangle entry that is
        // missing or failed gives FAILED.
        if (allComplete) {
            // 如果是广告ADN出错，并不影响初始化成功
            finalInitState = if (pangleInitSuccess) INIT_STATE_SUCCESS else INIT_STATE_FAILED
            // The callback is posted to the main looper with a 500 ms delay instead of being
            // called on the thread that finished last.
            Handler(Looper.getMainLooper()).postDelayed({
                initCallback?.onInitComplete(pangleInitSuccess)
            }, 500L)
        }
    }

    /**
     * A network never started here has no entry and reads as UNDONE.
     */
    fun getInitState(adnName: String): Int =
        initResultMap[adnName] ?: INIT_STATE_UNDONE

    /**
     * Returns an empty string for any name not listed and whenever a probe throws, for example
     * when the SDK classes cannot be loaded. isADNSdkExists relies on that.
     */
    override fun getADNSdkVersion(adnName: String): String {
        var version = ""
        try {
            // For vivo and mimo, Class.forName only checks that the SDK is present, and the
            // version comes from a constant. Huawei's version is read from an adapter instance
            // loaded by name.
            when (adnName) {
                "pangle" -> version = "7.8.1.4"
                "baidu" -> {
                    version = AdSettings.getSDKVersion()
                }

                "beizi" -> {
                    version = BeiZis.getSdkVersion()
                }

                "ks" -> {
                    version = KsAdSDK.getSDKVersion()
                }

                "gdt" -> {
                    version = SDKStatus.getIntegrationSDKVersion()
                }

                "huawei" -> {
                    val hwAdapter =
                        Class.forName("org.nordaren.easyads.gm.custom.hw.HwAdapter").newInstance() as AdnAdapter
                    version = hwAdapter.sdkVersion
                }

                "oppo" -> {
                    version = MobAdManager.getInstance().sdkVerName
                }

                "vivo" -> {
                    Class.forName("com.vivo.mobilead.model.VAdConfig")
                    version = "6.3.1.1"
                }

                "mimo" -> {
                    Class.forName("com.miui.zeus.mimo.sdk.MimoSdk")
                    version = BuildConfig.VERSION_NAME
                }

            }
        } catch (e: Throwable) {
            // Any throwable, including a linkage error from an SDK that is not on the classpath,
            // means "not present".
            return ""
        }
        return version
    }

    /**
     * OPPO's privacy answers are read from config on each call, so a change to config is seen by
     * later calls.
     */
    private fun createOppoPrivacyController(): MobCustomController {
        return object : MobCustomController() {
            /**
             * Phone-state access is always refused to OPPO, whatever config says.
             */
            override fun isCanUsePhoneState(): Boolean {
                return false
            }

            override fun isCanUseLocation(): Boolean {
                return config.canReadLocation()
            }

            override fun isCanUseWriteExternal(): Boolean {
                return config.canUseStorage()
            }

            override fun isCanUseWifiState(): Boolean {
                return config.canReadMacAddress()
            }

            override fun isCanUseAndroidId(): Boolean {
                return config.canUseAndroidId()
            }

            /**
             * A null ID or MAC from config is sent as an empty string, because these overrides
             * return a non-null String.
             */
            override fun getAndroidId(): String {
                return config.androidId ?: ""
            }

            override fun alist(): Boolean {
                return config.canReadAppList()
            }

            override fun getMacAddress(): String {
                return config.macAddress ?: ""
            }

            override fun getLocation(): LocationProvider? {
                return config.location?.let { OppoLocationProvider(it) }
            }
        }
    }

    /**
     *  获取对应广告位是否已配置好广告位ID
     * @param type String 广告位类型
     * @return Boolean true 配置好
     */
    override fun isCodeIdExists(type: String): Boolean {
        // Returns false before media is set. Otherwise it needs at least one enabled code whose
        // type matches exactly.
        if (this::media.isInitialized) {
            return media.codeList.indexOfFirst { it.type == type && it.enabled } != -1
        }
        return false
    }

    /**
     * Only checks that the version lookup gives a non-blank string, so it never throws.
     */
    override fun isADNSdkExists(adnName: String): Boolean {
        return getADNSdkVersion(adnName).isNotBlank()
    }

    /**
     * This provider answers only for the "GroMore" request type.
     */
    override fun getSupportedRequestTypes(): List<String> {
        return listOf("GroMore")
    }


    /**
     * Splits the incoming networks into the Pangle media record and a GroMoreADN list for the
     * rest, then copies the codes and links each one to its custom bottom code.
     */
    private fun initData(data: EasyAdsData) {
        val adnList = mutableListOf<GroMoreADN>()
        val codeList = mutableListOf<GroMoreCode>()
        for (adn in data.adnList) {
            // The Pangle entry never goes into adnList. With several non-blank Pangle entries, the
            // last one processed becomes media.
            if (adn.name == "pangle") {
                if (adn.appId.isNotBlank()) {
                    media = GroMoreMedia(adn.appId, adn.isEnabled)
                }
                continue
            }
            val item = GroMoreADN()
            item.id = adn.id
            item.name = adn.name
            item.appId = adn.appId
            item.appKey = adn.appKey
            item.isEnabled = adn.isEnabled
            adnList.add(item)
        }
        for (code in data.codeList) {
            val item = GroMoreCode()
            item.enabled = code.isEnabled
            item.type = code.type
            item.codeId = code.codeId
            item.renderType = code.renderType
            item.aspectRatio = code.aspectRatio
            // The first custom bottom code whose mediationCodeId equals this code's codeId is
            // attached. Codes with no match keep their default bottomCode.
            data.customBottomCodeList.find {
                it.mediationCodeId == code.codeId
            }?.let { bottomCode ->
                val bcode = GroMoreCode.BottomCode()
                bcode.adnName = bottomCode.adnName
                bcode.codeId = bottomCode.codeId
                bcode.appId = bottomCode.appId
                bcode.appKey = bottomCode.appKey
                item.bottomCode = bcode
            }
            codeList.add(item)
        }
        // The converted lists are appended only when a Pangle media record exists. Otherwise they
        // are dropped and initialize fails on the media check.
        if (this::media.isInitialized) {
            media.run {
                this.adnList.addAll(adnList)
                this.codeList.addAll(codeList)
            }
        }
    }

    /**
     * Returns true, which initBdSdk reads to mark Baidu successful without building a BDAdConfig.
     */
    internal fun isBdAdapterExists(): Boolean = true

    internal fun isKsAdapterExists(): Boolean = true

    internal fun isGdtAdapterExists(): Boolean = true

    /**
     * Reports true only when the class can be loaded by name, so any load failure counts as
     * absent.
     */
    internal fun isSigmobAdapterExists(): Boolean = try {
        Class.forName("com.bytedance.msdk.adapter.sigmob.SigmobAdapterConfiguration")
        true
    } catch (e: Throwable) {
        false
    }

    /**
     * Each show method gates on canShow with its ad-type key, then builds the matching GM ad
     * object with this provider and calls load.
     */
    override fun showBanner(activity: ComponentActivity, container: ViewGroup, option: BannerAdOption) {
        if (!canShow("banner", option)) return
        GMBannerAd(activity, container, this, option).load()
    }

    override fun showFeed(activity: ComponentActivity, container: ViewGroup, option: FeedAdOption) {
        if (!canShow("feed", option)) return
        GMFeedAd(activity, container, this, option).load()
    }

    override fun showFullVideo(activity: ComponentActivity, option: FullVideoAdOption) {
        // The type key follows orientation. For example, a vertical option checks
        // "full_video_vertical", which has its own show control and history.
        val type =
            if (option.vertical) "full_video_vertical" else "full_video_landscape"
        if (!canShow(type, option)) return
        GMFullVideoAd(activity, this, option).load()
    }

    override fun showInterstitial(activity: ComponentActivity, option: InterstitialAdOption) {
        val type =
            if (option.vertical) "interstitial_vertical" else "interstitial_landscape"
        if (!canShow(type, option)) return
        GMInterstitialAd(activity, this, option).load()
    }

    /**
     * The callback is invoked at most once, with true only when the dialog result passed to the
     * lambda is non-zero.
     */
    override fun showOpenOrInstallAppDialog(activity: ComponentActivity, callback: ShowOpenOrInstallAppDialogCallback) {
        // 若存在优量汇SDK，通过GroMore展示弹窗，回调只触发一次
        if (isADNSdkExists("gdt")) {
            // Setting cb to null after the first call means neither the lambda nor the failure
            // branch below can report twice.
            var cb: ShowOpenOrInstallAppDialogCallback? = callback
            val result = TTAdSdk.getMediationManager().showOpenOrInstallAppDialog {
                cb?.onClick(it != 0)
                cb = null
            }
            // 如果展示失败直接回调
            if (result == 0) {
                // A return value of 0 is treated as "not shown", and false is reported right away.
                cb?.onClick(false)
                cb = null
            }
        } else {
            callback.onClick(false)
        }
    }

    override fun showReward(activity: ComponentActivity, option: RewardAdOption) {
        // Vertical gives "reward_vertical" and landscape gives "reward_landscape". The chosen key
        // sets which limits checkCanShow applies.
        val type = if (option.vertical) "reward_vertical" else "reward_landscape"
        if (!canShow(type, option)) return
        GMRewardAd(activity, this, option).load()
    }

    override fun showSplash(activity: ComponentActivity, container: ViewGroup, option: SplashAdOption) {
        // A refused splash also calls onFinish(false), on top of the onLoadFail sent by canShow,
        // so the caller can move on from the splash screen.
        if (!canShow("splash", option)) {
            option.onFinish.invoke(false)
            return
        }
        GMSplashAd(activity, container, this, option).load()
    }
}
