/*
 * Base for custom banner loaders run by the mediation SDK. The public load checks the provider and
 * the network's init state. Then, on a background thread, it takes the GMBannerAd from the slot's
 * extra map, arms a timeout and hands off to the abstract load. Results go out through
 * callSuperLoad*, which an atomic flag lets through once per load, so a late timeout or a repeated
 * callback is dropped. Under client bidding each result is also passed to the GMBannerAd through
 * addBid, with a failure recorded as price 0.0.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.annotation.CallSuper

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import java.util.concurrent.atomic.AtomicBoolean

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.GMBannerAd
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.gm.Util

abstract class BaseAdnBannerLoader : MediationCustomBannerLoader(), AdnAdLoader {
    protected var context: Context? = null
    protected var config: MediationCustomServiceConfig? = null
    protected var adProvider: GroMoreAdProvider? = null

    protected var gmBannerAd: GMBannerAd? = null

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set by the first result reported for a load, after which every success, failure or timeout
     * call is ignored until the next load clears it.
     */
    private val hasCallLoadResult: AtomicBoolean = AtomicBoolean(false)
    /**
     * Cleared at the start of each background load; this class never sets it, it is kept protected
     * for subclasses.
     */
    protected val biddingResultNotified: AtomicBoolean = AtomicBoolean(false)

    override fun logD(message: String) {
        super<AdnAdLoader>.logD(message)
    }

    override fun logE(message: String) {
        super<AdnAdLoader>.logE(message)
    }

    override fun getCodeId(): String? {
        return this.config?.adnNetworkSlotId
    }

    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Cleared first, so that a reused loader can report a failure of the checks below too.
        hasCallLoadResult.set(false)
        this.config = config
        this.context = context
        val provider = EasyAds.getAdProvider() as? GroMoreAdProvider
        // Reported before any background work. The result flag was just cleared, so this failure
        // gets through.
        if (provider == null) {
            callSuperLoadFail(9999, "GroMoreAdProvider实例为null")
            return
        }
        adProvider = provider
        val adnName = adn()?.name
        // Only state 1 counts as ready, and a null adn name is looked up as the empty string.
        if (provider.getInitState(adnName ?: "") != 1) {
            val msg = "ADN【$adnName】SDK未初始化"
            logE(msg)
            callSuperLoadFail(9998, msg)
            return
        }
        ThreadUtils.executeInBackground {
            // The GMBannerAd arrives in the slot's extra object map keyed by its simple class
            // name, and a missing or wrongly typed entry fails with 9997.
            val extraObject = adSlot.mediationAdSlot?.getExtraObject()?.get(GMBannerAd::class.java.simpleName)
            val ad = if (extraObject is GMBannerAd) {
                extraObject
            } else {
                null
            }
            if (ad == null) {
                logE("gmBannerAd = null")
                callSuperLoadFail(9997, "gmBannerAd = null")
                return@executeInBackground
            }
            gmBannerAd = ad

            // Only for the adn named gdt is the provider config's user data applied before
            // loading.
            if (adnName == "gdt") {
                Util.setGdtUserData(provider.config)
            }

            // Cleared before the timeout is armed and the subclass load starts, so a reused loader
            // can report a bidding result again.
            biddingResultNotified.set(false)
            startLoadTimeoutRunnable()
            load(adSlot, config)
        }
    }

    abstract fun load(slot: AdSlot, config: MediationCustomServiceConfig)

    /**
     * 用于子类调用bidding成功
     * @param price 竞胜价
     */
    fun callSuperLoadSuccess(price: Double) {
        // Under client bidding the bid is registered before the SDK is told of success.
        if (hasCallLoadResult.compareAndSet(false, true)) {
            if (isClientBidding) {
                gmBannerAd?.addBid(this, price)
            }
            callLoadSuccess(price)
        }
    }

    /**
     * 用于子类调用判定广告加载成功
     */
    fun callSuperLoadSuccess() {
        if (hasCallLoadResult.compareAndSet(false, true)) {
            callLoadSuccess()
        }
    }

    /**
     * 用于子类调用判定广告加载失败
     */
    fun callSuperLoadFail(code: Int, msg: String?) {
        if (hasCallLoadResult.compareAndSet(false, true)) {
            if (isClientBidding) {
                gmBannerAd?.addBid(this, 0.0)
            }
            callLoadFail(code, msg)
        }
    }

    /**
     * Runs on the main looper after timeoutMillis; if a result was already reported, the once-only
     * flag leaves it doing nothing but logging.
     */
    private val loadTimeoutRunnable = Runnable {
        logE("加载超时")
        callSuperLoadFail(9999, "广告加载超时")
    }

    protected fun startLoadTimeoutRunnable() {
        logD("startLoadTimeoutRunnable")
        handler.postDelayed(loadTimeoutRunnable, timeoutMillis)
    }

    /**
     * Nothing in this class calls this on success, so the timeout stays queued until removed here
     * or by onDestroy.
     */
    fun cancelLoadTimeoutRunnable() {
        logD("cancelLoadTimeoutRunnable")
        handler.removeCallbacks(loadTimeoutRunnable)
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending timeout so it cannot report after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    protected open val timeoutMillis: Long = 6000

    /**
     * biddingType 1 means client bidding and 2 server bidding; any other value is neither, and
     * then no bid is sent to addBid.
     */
    val isClientBidding: Boolean
        get() = biddingType == 1

    val isServerBidding: Boolean
        get() = biddingType == 2

    override fun toString(): String {
        return "${adn()?.name}【${adn()?.id}】"
    }
}
