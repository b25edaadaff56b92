/*
 * Reward ad callbacks. Click, close, load and show get empty defaults, while reward arrival, skip
 * and video error must be implemented by every listener.
 */
package org.nordaren.easyads

import org.nordaren.easyads.base.IAd

/**
 * 激励广告事件监听器
 *
 */
interface RewardAdListener : AdListener {
    override fun onClicked(ad: IAd) {}

    override fun onClose(ad: IAd) {}

    override fun onLoad(ad: IAd) {}

    /**
     * 广告 激励验证
     */
    fun onRewardArrived(ad: IAd)

    override fun onShow(ad: IAd) {}

    /**
     * 广告 跳过
     */
    fun onSkip(ad: IAd)

    /**
     * 广告 视频播放出错
     */
    fun onVideoError(ad: IAd)
}
