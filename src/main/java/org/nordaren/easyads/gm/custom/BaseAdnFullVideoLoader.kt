/*
 * Runs the shared load flow for custom full-video adapters in GroMore mediation, with subclasses
 * supplying only the network request through the abstract load(adSlot, config). The public load
 * checks in turn that the global provider is a GroMoreAdProvider, that the adn SDK is initialised,
 * and that the slot carries a GMNewInterstitialAd; only then does it start an 8-second timeout and
 * call the subclass. Every outcome, whether success, failure or timeout, goes through the
 * callSuper methods, which share one atomic flag so that only the first result reaches the SDK.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.annotation.CallSuper

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import java.util.concurrent.atomic.AtomicBoolean

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.executeInBackground
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.GMNewInterstitialAd
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.gm.Util

internal abstract class BaseAdnFullVideoLoader : MediationCustomFullVideoLoader(), AdnAdLoader {

    protected var gmFullVideoAd: GMNewInterstitialAd? = null
    protected var adProvider: GroMoreAdProvider? = null
    protected var config: MediationCustomServiceConfig? = null
    protected var context: Context? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One-shot latch for the load result: whichever report first flips it from false to true is
     * forwarded, and each later report is dropped until the next load clears it.
     */
    private val hasCallLoadResult = AtomicBoolean(false)
    /**
     * This class only clears it at each load.
     */
    protected val biddingResultNotified = AtomicBoolean(false)

    /**
     * If no result has been reported when this fires, it reports failure with code -1; if a result
     * was already reported, the latch turns this into a no-op.
     */
    private val loadTimeoutRunnable = Runnable {
        logE("加载超时")
        callSuperLoadFail(-1, "广告加载超时")
    }

    fun cancelLoadTimeoutRunnable() {
        logD("cancelLoadTimeoutRunnable")
        handler.removeCallbacks(loadTimeoutRunnable)
    }

    fun callSuperLoadSuccess() {
        if (hasCallLoadResult.compareAndSet(false, true)) {
            callLoadSuccess()
        }
    }

    fun callSuperLoadSuccess(price: Double) {
        if (hasCallLoadResult.compareAndSet(false, true)) {
            // The price is recorded on the shared GMNewInterstitialAd before success is reported.
            // If that object was never set, the bid is skipped but success still goes out.
            gmFullVideoAd?.addBid(this, price)
            callLoadSuccess(price)
        }
    }

    fun callSuperLoadFail(code: Int, message: String?) {
        if (hasCallLoadResult.compareAndSet(false, true)) {
            // Only client bidding records a zero bid on failure. For example, a client-bidding
            // loader that times out adds price 0.0 and then reports code -1.
            if (isClientBidding()) {
                gmFullVideoAd?.addBid(this, 0.0)
            }
            callLoadFail(code, message)
        }
    }

    fun isServerBidding(): Boolean {
        return biddingType == 2
    }

    fun isClientBidding(): Boolean {
        return biddingType == 1
    }

    protected fun startLoadTimeoutRunnable() {
        logD("startLoadTimeoutRunnable")
        // The handler is bound to the main looper, so the timeout runs on the main thread even
        // though it is posted from the executeInBackground block.
        handler.postDelayed(loadTimeoutRunnable, 8000)
    }

    /**
     * 获得总代广告位ID
     */
    override fun getCodeId(): String? {
        return config?.adnNetworkSlotId
    }

    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Cleared first, so that a reused loader can report a failure of the checks below too.
        hasCallLoadResult.set(false)

        this.config = config
        this.context = context


        val adProvider = EasyAds.getAdProvider()
        if (adProvider is GroMoreAdProvider) {
            this.adProvider = adProvider
        } else {
            // The codes 9999, 9998 and 9997 tell apart the three setup checks; none of them starts
            // the timeout.
            callSuperLoadFail(9999, "GroMoreAdProvider实例为null")
            return
        }

        val adn = adn()
        val adnSdkNetworkName = adn?.name
        // A null adn name is looked up as an empty string. Any state other than 1 ends the load
        // here.
        val initState = adProvider.getInitState(adnSdkNetworkName.orEmpty())

        if (initState != 1) {
            logE("ADN【${adnSdkNetworkName}】SDK未初始化")
            callSuperLoadFail(9998, "ADN【${adnSdkNetworkName}】SDK未初始化")
            return
        }

        executeInBackground {
            // 从AdSlot的extra中取出GMNewInterstitialAd实例
            val gmFullVideoAd =
                adSlot.mediationAdSlot
                    ?.extraObject?.get(GMNewInterstitialAd::class.java.simpleName)
                    ?.let { it as? GMNewInterstitialAd }

            if (gmFullVideoAd == null) {
                logE("gmFullVideoAd = null")
                callSuperLoadFail(9997, "gmFullVideoAd = null")
                return@executeInBackground
            } else {
                this.gmFullVideoAd = gmFullVideoAd
            }
            if (adnSdkNetworkName == "gdt") {
                Util.setGdtUserData(adProvider.config)
            }
            // Cleared before the timer starts and before the subclass load runs. Without this, a
            // reused loader would drop every bidding result after its first load.
            biddingResultNotified.set(false)
            startLoadTimeoutRunnable()
            // Hands off to the subclass with the same slot and config. The subclass must report
            // through callSuperLoadSuccess or callSuperLoadFail, or else the timeout reports
            // failure after 8000 ms.
            load(adSlot, config)
        }
    }

    abstract fun load(adSlot: AdSlot, config: MediationCustomServiceConfig)

    override fun logD(msg: String) {
        super<AdnAdLoader>.logD(msg)
    }

    override fun logE(msg: String) {
        super<AdnAdLoader>.logE(msg)
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Drops everything pending on the handler, including the timeout, so a destroyed loader
        // does not report a late failure.
        handler.removeCallbacksAndMessages(null)
    }

    override fun toString(): String {
        // When adn() is null, both parts print as "null".
        return (adn()?.name + "【${adn()?.id}】")
    }
}
