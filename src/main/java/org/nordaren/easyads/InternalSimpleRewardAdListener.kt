/*
 * Wraps an optional RewardAdListener and passes every callback straight through to it, so a
 * subclass can override only the events it handles and still forward the rest. When the wrapped
 * listener is null, each callback does nothing.
 */
package org.nordaren.easyads

import org.nordaren.easyads.base.IAd

/**
 * 将所有回调转发给 listener 的 RewardAdListener
 */
internal open class InternalSimpleRewardAdListener(listener: RewardAdListener? = null) :
    RewardAdListener {
    /**
     * Assigned once in the init block from the constructor argument. Null is allowed and turns
     * every forward below into a no-op.
     */
    val listener: RewardAdListener?

    override fun onClicked(ad: IAd) {
        listener?.onClicked(ad)
    }

    override fun onClose(ad: IAd) {
        listener?.onClose(ad)
    }

    override fun onCreate(ad: IAd) {
        listener?.onCreate(ad)
    }

    override fun onDislike(ad: IAd, reason: String?) {
        listener?.onDislike(ad, reason)
    }

    override fun onLoad(ad: IAd) {
        listener?.onLoad(ad)
    }

    override fun onLoadFail(ad: IAd?) {
        listener?.onLoadFail(ad)
    }

    override fun onRenderFail(ad: IAd) {
        listener?.onRenderFail(ad)
    }

    override fun onRenderSuccess(ad: IAd) {
        listener?.onRenderSuccess(ad)
    }

    override fun onRewardArrived(ad: IAd) {
        listener?.onRewardArrived(ad)
    }

    override fun onShow(ad: IAd) {
        listener?.onShow(ad)
    }

    override fun onSkip(ad: IAd) {
        listener?.onSkip(ad)
    }

    override fun onVideoError(ad: IAd) {
        listener?.onVideoError(ad)
    }

    /**
     * Runs after the constructor, so the property holds the caller's listener before any callback
     * can reach it.
     */
    init {
        this.listener = listener
    }
}
