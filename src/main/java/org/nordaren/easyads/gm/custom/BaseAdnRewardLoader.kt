/*
 * Bridges the mediation reward-video custom loader to a network-specific subclass. The outer load
 * checks the provider and the network's init state on the calling thread. It then moves to a
 * background thread, takes the GMRewardAd from the slot extras, starts an 8-second main-thread
 * timeout and calls the abstract load. Subclasses report through the callSuper methods, where the
 * hasCallLoadResult flag lets only the first of success, failure or timeout reach the base class.
 * Priced successes and client-bid failures also record a bid on gmRewardAd, and onDestroy drops
 * any pending timeout.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import java.util.concurrent.atomic.AtomicBoolean
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.GMRewardAd
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.gm.Util

abstract class BaseAdnRewardLoader : MediationCustomRewardVideoLoader(), AdnAdLoader {
    protected var adProvider: GroMoreAdProvider? = null
    protected var config: MediationCustomServiceConfig? = null
    protected var context: Context? = null
    protected var gmRewardAd: GMRewardAd? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by whichever callSuper method runs first; later calls do nothing until the next outer
     * load clears it.
     */
    private val hasCallLoadResult = AtomicBoolean(false)
    /**
     * This class only clears it before each subclass load; it is protected so subclasses can read
     * and set it.
     */
    protected val biddingResultNotified = AtomicBoolean(false)

    /**
     * Posted on the main looper, so it fires 8 seconds after startLoadTimeoutRunnable; if a result
     * was already reported, it only logs, because callSuperLoadFail is guarded.
     */
    private val loadTimeoutRunnable = Runnable {
        logE("加载超时")
        callSuperLoadFail(-1, "广告加载超时")
    }


    /**
     * Null until the first load stores config.
     */
    override val codeId: String?
        get() = config?.adnNetworkSlotId

    val isClientBidding
        get() = getBiddingType() == 1

    val isServerBidding
        get() = getBiddingType() == 2


    /**
     * Example: with bidding type 1 and no result yet, a timeout records a 0.0 bid and reports
     * failure with code -1; any later failure or success call is ignored.
     */
    fun callSuperLoadFail(code: Int, message: String?) {
        if (hasCallLoadResult.compareAndSet(false, true)) {
            if (isClientBidding) {
                // A failed client bid is reported with a zero price
                gmRewardAd?.addBid(this, 0.0)
            }
            callLoadFail(code, message)
        }
    }

    fun callSuperLoadSuccess() {
        if (hasCallLoadResult.compareAndSet(false, true)) {
            callLoadSuccess()
        }
    }

    /**
     * If gmRewardAd is still null, the price goes only to the base class and no bid is recorded.
     */
    fun callSuperLoadSuccess(price: Double) {
        if (hasCallLoadResult.compareAndSet(false, true)) {
            gmRewardAd?.addBid(this, price)
            callLoadSuccess(price)
        }
    }

    abstract fun load(adSlot: AdSlot, configuration: MediationCustomServiceConfig)

    /**
     * Failures in the checks below happen before the timer starts, so they report at once on the
     * caller's thread.
     */
    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Cleared first, so that a reused loader can report a failure of the checks below too.
        hasCallLoadResult.set(false)
        this.config = config
        this.context = context
        val sdkProvider = EasyAds.adProvider
        // Any provider other than GroMoreAdProvider counts as missing.
        val adProvider = if (sdkProvider is GroMoreAdProvider) sdkProvider
        else null
        if (adProvider == null) {
            callSuperLoadFail(9999, "GroMoreAdProvider实例为null")
            return
        }
        this.adProvider = adProvider
        val adnName = adn()?.name
        // A null network name is passed as an empty string, and only an init state of 1 lets
        // loading continue.
        val initState = adProvider.getInitState(adnName ?: "")
        if (initState != 1) {
            logE("ADN【${adnName}】SDK未初始化")
            callSuperLoadFail(9998, "ADN【${adnName}】SDK未初始化")
            return
        }
        ThreadUtils.executeInBackground {
            // Looked up in the slot extras by the simple class name; a missing or wrongly typed
            // value fails before the timer is armed.
            val gmRewardAd = adSlot.mediationAdSlot?.extraObject?.get(GMRewardAd::class.java.simpleName)
            if (gmRewardAd !is GMRewardAd) {
                logE("gmRewardAd = null")
                callSuperLoadFail(9997, "gmRewardAd = null")
                return@executeInBackground
            }
            this.gmRewardAd = gmRewardAd
            if (adnName == "gdt") {
                Util.setGdtUserData(adProvider.config)
            }
            // Reset here, on the background thread after the slot check, right before the timer
            // starts and the subclass loads, so a reused loader can report a bid again.
            biddingResultNotified.set(false)
            startLoadTimeoutRunnable()
            // Runs on the background thread, with the timeout already pending.
            load(adSlot, config)
        }
    }

    override fun logD(s: String) {
        super<AdnAdLoader>.logD(s)
    }

    override fun logE(s: String) {
        super<AdnAdLoader>.logE(s)
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending timeout so it cannot fire after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    protected fun startLoadTimeoutRunnable() {
        logD("startLoadTimeoutRunnable")
        handler.postDelayed(loadTimeoutRunnable, 8000)
    }

    /**
     * Success paths here leave the timer running, so a subclass must call this itself when it
     * stops waiting.
     */
    fun cancelLoadTimeoutRunnable() {
        logD("cancelLoadTimeoutRunnable")
        handler.removeCallbacks(loadTimeoutRunnable)
    }

    override fun toString(): String {
        // Shows the network name followed by its id in brackets, and "null" where adn() is null.
        return adn()?.name + "【${adn()?.id}】"
    }
}
