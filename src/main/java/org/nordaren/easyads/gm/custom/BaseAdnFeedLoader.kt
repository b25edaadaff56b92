/*
 * Base for custom native feed loaders run by the mediation SDK. The public load checks the
 * provider and the network's init state. Then, on a background thread, it takes the GMFeedAd from
 * the slot's extra map and calls the abstract load, without arming a timeout. Results go out
 * through callSuperLoadSuccess with a list of native ads, or through callSuperLoadFail, and an
 * atomic flag lets only the first result of each load through. Under client bidding each result is
 * also recorded on the GMFeedAd, with a failure as price 0.0.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.annotation.CallSuper

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import java.util.concurrent.atomic.AtomicBoolean

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.GMFeedAd
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.gm.Util

abstract class BaseAdnFeedLoader : MediationCustomNativeLoader(), AdnAdLoader {
    protected var context: Context? = null
    protected var config: MediationCustomServiceConfig? = null
    protected var adProvider: GroMoreAdProvider? = null

    /**
     * Publicly readable but only set here or by subclasses, once the ad from the slot has been
     * found.
     */
    var gmFeedAd: GMFeedAd? = null
        protected set

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set by the first reported result of a load, so later duplicates, including a timeout, are
     * dropped until the next load clears it.
     */
    private val hasCallLoadResult: AtomicBoolean = AtomicBoolean(false)
    /**
     * Cleared at each background load start; this class never sets it, it is protected for
     * subclasses.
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
            // The GMFeedAd comes from the slot's extra object map under its simple class name, and
            // a missing or wrongly typed value fails with 9997.
            val extraObject = adSlot.mediationAdSlot?.getExtraObject()?.get(GMFeedAd::class.java.simpleName)
            val ad = if (extraObject is GMFeedAd) {
                extraObject
            } else {
                null
            }
            if (ad == null) {
                logE("gmFeedAd = null")
                callSuperLoadFail(9997, "gmFeedAd = null")
                return@executeInBackground
            }
            gmFeedAd = ad

            // Only for the adn named gdt is the provider config's user data applied before
            // loading.
            if (adnName == "gdt") {
                Util.setGdtUserData(provider.config)
            }

            // Reset before load so a reused loader can report a bidding result again. No timeout is
            // armed here. Only a call to startLoadTimeoutRunnable arms it.
            biddingResultNotified.set(false)
            load(adSlot, config)
        }
    }

    abstract fun load(slot: AdSlot, config: MediationCustomServiceConfig)

    /**
     * 用于子类调用bidding成功
     * @param price 竞胜价
     */
    fun callSuperLoadSuccess(list: List<MediationCustomNativeAd>, price: Double) {
        if (hasCallLoadResult.compareAndSet(false, true)) {
            // Under client bidding the price is registered with the feed ad before the SDK gets
            // the list.
            if (isClientBidding) {
                gmFeedAd?.addBid(this, price)
            }
            callLoadSuccess(list)
        }
    }

    /**
     * 用于子类调用判定广告加载失败
     */
    fun callSuperLoadFail(code: Int, msg: String?) {
        if (hasCallLoadResult.compareAndSet(false, true)) {
            if (isClientBidding) {
                gmFeedAd?.addBid(this, 0.0)
            }
            callLoadFail(code, msg)
        }
    }

    /**
     * If a result was reported before this fires, the once-only flag leaves it doing nothing but
     * logging.
     */
    private val loadTimeoutRunnable = Runnable {
        logE("加载超时")
        callSuperLoadFail(9999, "广告加载超时")
    }

    /**
     * It is only armed when called, because load here never starts it.
     */
    protected fun startLoadTimeoutRunnable() {
        logD("startLoadTimeoutRunnable")
        handler.postDelayed(loadTimeoutRunnable, timeoutMillis)
    }

    fun cancelLoadTimeoutRunnable() {
        logD("cancelLoadTimeoutRunnable")
        // Removes only the timeout runnable, leaving any other queued work on the handler.
        handler.removeCallbacks(loadTimeoutRunnable)
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending callback so a timeout cannot report after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    open val timeoutMillis: Long = 6000

    /**
     * biddingType 1 is client bidding and 2 server bidding; any other value is neither, and then
     * addBid is skipped.
     */
    val isClientBidding: Boolean
        get() = biddingType == 1

    val isServerBidding: Boolean
        get() = biddingType == 2

    override fun toString(): String {
        return "${adn()?.name}【${adn()?.id}】"
    }
}
