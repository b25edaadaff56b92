/*
 * Provides the common load pipeline for custom interstitial adapters in GroMore mediation, where
 * each subclass implements only the request itself in load(adSlot, config). The overridden load
 * first resets the result latch, then checks the provider type, the adn SDK init state, and
 * whether a GMNewInterstitialAd is present in the slot extras. Only after those checks pass does
 * it clear the bidding flag, arm the 8000 ms timeout and call the subclass. Success, failure and
 * timeout all pass through one AtomicBoolean, so the mediation SDK sees exactly one result per
 * load.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.annotation.CallSuper

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import java.util.concurrent.atomic.AtomicBoolean

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.executeInBackground
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.GMNewInterstitialAd
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.gm.Util

internal abstract class BaseAdnInterstitialLoader : MediationCustomInterstitialLoader(),
    AdnAdLoader {

    protected var gmInterstitialAd: GMNewInterstitialAd? = null
    protected var adProvider: GroMoreAdProvider? = null
    protected var config: MediationCustomServiceConfig? = null
    protected var context: Context? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by the first reported result through compareAndSet; every other success, failure or
     * timeout during the same load is ignored.
     */
    private val hasCallLoadResult = AtomicBoolean(false)
    /**
     * Apart from the reset in load, this class never touches it.
     */
    protected val biddingResultNotified = AtomicBoolean(false)

    /**
     * Runs on the main thread after the delay. It reports code -1, unless a result has already
     * flipped the latch.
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
            // Registers the bid price with the shared interstitial object before success is
            // reported. When gmInterstitialAd is null, only the registration is skipped.
            gmInterstitialAd?.addBid(this, price)
            callLoadSuccess(price)
        }
    }

    fun callSuperLoadFail(code: Int, message: String?) {
        if (hasCallLoadResult.compareAndSet(false, true)) {
            // A failing client-bidding loader still adds a bid, with price 0.0. Server bidding and
            // non-bidding loaders add none.
            if (isClientBidding()) {
                gmInterstitialAd?.addBid(this, 0.0)
            }
            callLoadFail(code, message)
        }
    }

    fun isServerBidding(): Boolean {
        // biddingType 2 counts as server bidding and 1 as client bidding. Any other value makes
        // both checks false.
        return biddingType == 2
    }

    fun isClientBidding(): Boolean {
        return biddingType == 1
    }

    protected fun startLoadTimeoutRunnable() {
        logD("startLoadTimeoutRunnable")
        // Posting on the main-looper handler means cancelLoadTimeoutRunnable and onDestroy can
        // remove it by reference.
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
            // The early exits use codes 9999 (wrong or missing provider), 9998 (SDK not ready) and
            // 9997 (no ad object). They report failure before any timeout exists.
            callSuperLoadFail(9999, "GroMoreAdProvider实例为null")
            return
        }

        val adn = adn()
        val adnSdkNetworkName = adn?.name
        // orEmpty turns a null name into an empty key for the lookup. Only state 1 lets loading
        // continue.
        val initState = adProvider.getInitState(adnSdkNetworkName.orEmpty())

        if (initState != 1) {
            logE("ADN【${adnSdkNetworkName}】SDK未初始化")
            callSuperLoadFail(9998, "ADN【${adnSdkNetworkName}】SDK未初始化")
            return
        }

        executeInBackground {
            // 从AdSlot的extra中取出GMNewInterstitialAd实例
            val gmInterstitialAd =
                adSlot.mediationAdSlot
                    ?.extraObject?.get(GMNewInterstitialAd::class.java.simpleName)
                    ?.let { it as? GMNewInterstitialAd }

            if (gmInterstitialAd == null) {
                logE("gmInterstitialAd = null")
                callSuperLoadFail(9997, "gmInterstitialAd = null")
                return@executeInBackground
            } else {
                this.gmInterstitialAd = gmInterstitialAd
            }
            if (adnSdkNetworkName == "gdt") {
                // Applies the provider's config as gdt user data, and only for the adn named
                // "gdt".
                Util.setGdtUserData(adProvider.config)
            }
            // Reset before the timeout is posted and before the subclass load starts. Otherwise a
            // second load on this instance could never report a bidding result.
            biddingResultNotified.set(false)
            startLoadTimeoutRunnable()
            // The subclass request starts only once the timeout is armed. The subclass should end
            // by calling a callSuper method and may cancel the timeout once it has a result.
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
        // Clears the whole handler queue, so a pending timeout cannot fire after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun toString(): String {
        // Formats the loader as the adn name followed by its id in brackets, and prints "null" for
        // whatever is absent.
        return (adn()?.name + "【${adn()?.id}】")
    }
}
