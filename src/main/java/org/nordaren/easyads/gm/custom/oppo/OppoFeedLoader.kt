/*
 * Loads OPPO native template feed ads and hands them to the base feed loader. load clears earlier
 * state and starts the timeout on the main thread before creating the NativeTempletAd. The shared
 * listener then either reports a failure or wraps each returned view in an OppoFeedExpressAd,
 * stores it in expressAds and reports success. Later click, show, close and render events find
 * their wrapper by identity in the same list. receiveBidResult reads that list to send win or loss
 * notices. clearAds runs before every load and on destroy, so each request starts from empty
 * state.
 */
package org.nordaren.easyads.gm.custom.oppo

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.heytap.msp.mobad.api.ad.IBidding
import com.heytap.msp.mobad.api.ad.NativeTempletAd
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener
import com.heytap.msp.mobad.api.params.INativeTempletAdView
import com.heytap.msp.mobad.api.params.NativeAdError
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader

/**
 * OPPO 原生模版信息流广告加载器（Feed 流广告）
 *
 * 封装 OPPO [NativeTempletAd]，支持批量拉取原生模版广告并逐条构建 [OppoFeedExpressAd]。
 * 加载成功后通过 [callSuperLoadSuccess] 回调给 GroMore SDK 完成广告展示流程。
 *
 * # 加载流程
 *
 * 1. [load] 被调用，从 [MediationCustomServiceConfig] 中取出 OPPO 广告位 ID；
 * 2. 在主线程中创建 [NativeTempletAd] 并调用 [NativeTempletAd.loadAd]；
 * 3. OPPO SDK 通过 [INativeTempletAdListener.onAdSuccess] 返回广告列表；
 * 4. 逐条创建 [OppoFeedExpressAd] 并设置竞价价格；
 * 5. 调用 [callSuperLoadSuccess] 通知父类加载成功；
 * 6. 加载失败时通过 [callSuperLoadFail] 上报错误码。
 *
 * # 广告生命周期转发
 *
 * [templetListener] 分为两部分：
 * - **加载相关**：[INativeTempletAdListener.onAdSuccess] / [INativeTempletAdListener.onAdFailed]；
 * - **展示相关**：点击、关闭、展示、渲染成功/失败，由
 *   [findExpressAdByView] 找到对应 [OppoFeedExpressAd] 后转发。
 *
 * # 竞价机制
 *
 * 加载成功后 OPPO 通过 `IBidding` 返回 ecpm，需手动设置给 [OppoFeedExpressAd]。
 *
 * @see BaseAdnFeedLoader
 * @see NativeTempletAd
 */
class OppoFeedLoader : BaseAdnFeedLoader(), OppoAd {

    // ---- 广告对象 ----

    @Volatile
    private var ecpm: Double = 0.0
    /**
     * Holds the request in flight. clearAds sets it to null before a new load, and onAdSuccess
     * reports 1003 when it finds null here.
     */
    private var nativeAd: NativeTempletAd? = null
    /**
     * Gains entries only from a successful onAdSuccess and is emptied by clearAds. Event lookup
     * and bidding notices both read from it.
     */
    private val expressAds = ArrayList<OppoFeedExpressAd>()

    /**
     * One listener instance is shared by every NativeTempletAd this loader creates.
     */
    private val templetListener = object : INativeTempletAdListener {

        // ---- INativeTempletAdListener ----

        override fun onAdSuccess(nativeAdList: List<INativeTempletAdView>?) {
            // 1. 取消加载超时计时

            cancelLoadTimeoutRunnable()

            // 2. 校验 nativeAd 实例

            if (this@OppoFeedLoader.nativeAd == null) {
                val msg = "nativeAd = null"
                logE("onAdSuccess，$msg")
                callSuperLoadFail(1003, msg)
                return
            }

            // 3. 处理广告列表

            if (nativeAdList.isNullOrEmpty()) {
                val msg = "广告视图列表为空"
                logE("onAdSuccess，$msg")
                callSuperLoadFail(1003, msg)
                return
            }
            // The price comes only from the first item and is applied to every wrapper built
            // below.
            ecpm = getOppoEcpm(nativeAdList[0] as IBidding?)
            logD("onAdSuccess，size = ${nativeAdList.size}，ecpm = $ecpm")
            val list = ArrayList<OppoFeedExpressAd>(nativeAdList.size)
            // Items with no adView are skipped. If 3 views arrive and one has a null adView, 2 ads
            // are reported.
            nativeAdList.forEachIndexed { _, templetAdView ->
                val adView = templetAdView.adView
                if (adView == null) {
                    logE("onAdSuccess，广告View为空，跳过该条")
                    return@forEachIndexed
                }
                val expressAd = OppoFeedExpressAd(templetAdView, adView)
                // A price is set on the wrapper only under client bidding.
                if (isClientBidding) expressAd.setBiddingPrice(ecpm)
                list.add(expressAd)
            }
            // This is reached when every item was skipped, so nothing usable came back.
            if (list.isEmpty()) {
                callSuperLoadFail(1003, "广告View为空")
                return
            }
            // The wrappers are stored before success is reported, so show and render callbacks
            // that follow can find them through findExpressAdByView.
            expressAds.addAll(list)
            callSuperLoadSuccess(list, ecpm)
        }

        override fun onAdFailed(error: NativeAdError?) {
            // 加载失败

            logE("onAdFailed，code = ${error?.code}，msg = ${error?.msg}")
            cancelLoadTimeoutRunnable()
            // A null error falls back to code 1001 and a generic message.
            callSuperLoadFail(error?.code ?: 1001, error?.msg ?: "加载失败")
        }

        override fun onAdClick(nativeAdView: INativeTempletAdView?) {
            // 2. 广告点击

            logD("onAdClick")
            val expressAd = findExpressAdByView(nativeAdView)
            expressAd?.callAdClick()
        }

        override fun onAdClose(nativeAdView: INativeTempletAdView?) {
            // 3. 广告关闭

            logD("onAdClose")
            val expressAd = findExpressAdByView(nativeAdView)
            // A close is reported as a dislike with index 0. The close is then also passed to
            // gmFeedAd with the raw view.
            expressAd?.callDislikeSelected(0, "onAdClose")
            // 通知 GMFeedAd 广告已关闭
            val feedAd = gmFeedAd
            if (feedAd != null) {
                feedAd.onClose(nativeAdView?.adView)
            }
        }

        override fun onAdShow(nativeAdView: INativeTempletAdView?) {
            // 4. 广告展示

            logD("onAdShow")
            val expressAd = findExpressAdByView(nativeAdView)
            expressAd?.callAdShow()
        }

        override fun onRenderSuccess(nativeAdView: INativeTempletAdView?) {
            // 5. 渲染成功

            logD("onRenderSuccess")
            val expressAd = findExpressAdByView(nativeAdView)
            // Render success is forwarded with fixed size arguments.
            expressAd?.callRenderSuccess(-1f, -2f)
        }

        override fun onRenderFailed(
            error: NativeAdError?,
            nativeAdView: INativeTempletAdView?,
        ) {
            // 6. 渲染失败

            logE("onRenderFailed，code = ${error?.code}，msg = ${error?.msg}")
            val expressAd = findExpressAdByView(nativeAdView)
            expressAd?.callRenderFail(
                nativeAdView?.adView,
                error?.code ?: 1004,
                error?.msg,
            )
        }
    }

    /**
     * 清空所有已加载的广告数据
     *
     * 销毁所有 [OppoFeedExpressAd] 实例、清空缓存列表、重置 ecpm 并销毁底层 [nativeAd]。
     */
    private fun clearAds() {
        // Wrapper views are destroyed before the list is emptied, so no wrapper is lost without
        // cleanup.
        expressAds.forEach { it.destroyNativeView() }
        expressAds.clear()
        ecpm = 0.0
        val ad = nativeAd
        // The field is cleared before destroyAd, and any exception from destroyAd is swallowed, so
        // cleanup always finishes.
        nativeAd = null
        try {
            ad?.destroyAd()
        } catch (_: Throwable) {
        }
    }

    /**
     * 根据 [INativeTempletAdView] 实例查找对应的 [OppoFeedExpressAd]
     *
     * 遍历缓存列表，通过比对内部持有的 nativeView 引用定位目标。
     */
    private fun findExpressAdByView(nativeAdView: INativeTempletAdView?): OppoFeedExpressAd? {
        if (nativeAdView == null) return null
        // The match is by reference identity, and the first match wins. A view not in the list
        // gives null, and the event is dropped.
        return expressAds.firstOrNull { it.getNativeView() === nativeAdView }
    }

    /**
     * Returns null if the provider, media or list is missing, or if no entry is named "oppo".
     */
    override fun adn(): GroMoreADN? {
        return adProvider?.media?.adnList
            ?.firstOrNull { it.name == "oppo" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The context is checked before posting to the main thread, so this failure is reported at
        // once on the calling thread.
        val ctx = context
        if (ctx == null) {
            logE("context is null")
            callSuperLoadFail(1002, "context is null")
            return
        }
        ThreadUtils.postToMain {
            // Old ads are cleared and the timer is started before loadAd, so the success and
            // failure callbacks can always cancel it.
            clearAds()

            // 启动加载超时计时器

            startLoadTimeoutRunnable()

            val codeId = config.adnNetworkSlotId
            val ad = NativeTempletAd(ctx, codeId, null, templetListener)

            this@OppoFeedLoader.nativeAd = ad
            ad.loadAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ads on the main thread, the same thread load uses.
        ThreadUtils.runOnMain { clearAds() }
    }

    override fun receiveBidResult(
        win: Boolean,
        ecpm: Double,
        lossReason: Int,
        extra: MutableMap<String, Any>?,
    ) {
        // Only the first bid result is handled, and any later call returns here.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        // The bidding handles are copied now, so the deferred loss notice still has them even if
        // clearAds runs first.
        val biddingExpressAds = expressAds.map { it.getBidding() }
        val media = gmFeedAd
        if (!win) {
            logD("竞价失败，原因 = $lossReason")
            // 1. 轮询等待获胜者后通知竞价失败
            AdnAdLoader.pollForWinner(
                30_000L,
                200L,
                { gmFeedAd?.winner },
                { winnerAdn ->
                    val winPrice = if (ecpm > 0.0) ecpm else (winnerAdn?.ecpm ?: 0.0)
                    // The price is the one passed in if positive, otherwise the winner's ecpm,
                    // otherwise 0. For example, 0 passed in and a winner at 12.5 gives 12.5.
                    val winnerName = winnerAdn?.adnName
                    biddingExpressAds.forEach {
                        notifyOppoLoss(it, lossReason, winPrice, winnerName)
                    }
                },
            )
        } else {
            logD("竞价获胜，价格 = $ecpm")
            // 2. 更新竞胜者
            val selfCodeId = codeId
            // The winner is recorded only when this loader has a codeId.
            if (selfCodeId != null) {
                media?.setWinner(selfCodeId, "oppo", ecpm)
            }
            // 3. 通知获胜
            val nextEcpm =
                media?.sortedBiddingAdn?.firstOrNull { it.codeId != selfCodeId && it.ecpm > 0.0 }?.ecpm
                    ?: 0.0
            // nextEcpm is the first sortedBiddingAdn entry that is not this slot and has a
            // positive ecpm. For [self 20, A 0, B 15] it is 15. The win price falls back to the
            // stored load ecpm when the passed value is not positive.
            val winPrice = if (ecpm > 0.0) ecpm else this@OppoFeedLoader.ecpm
            biddingExpressAds.forEach {
                notifyOppoWin(it, winPrice, nextEcpm)
            }
        }

    }
}
