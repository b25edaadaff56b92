/*
 * Forwards every AdListener callback, including the three optional ones, to an optional wrapped
 * listener; when that listener is null, every call does nothing. The class is open, so a subclass
 * can override a single callback and call super to keep the forwarding.
 */
package org.nordaren.easyads

import org.nordaren.easyads.base.IAd

/**
 * 给外部传入的AdListener套上一层
 */
open class InternalSimpleAdListener(val listener: AdListener? = null) : AdListener {
    override fun onLoad(ad: IAd) {
        listener?.onLoad(ad)
    }

    override fun onLoadFail(ad: IAd?) {
        listener?.onLoadFail(ad)
    }

    override fun onShow(ad: IAd) {
        listener?.onShow(ad)
    }

    override fun onClose(ad: IAd) {
        listener?.onClose(ad)
    }

    override fun onClicked(ad: IAd) {
        listener?.onClicked(ad)
    }

    override fun onCreate(ad: IAd) {
        listener?.onCreate(ad)
    }

    override fun onDislike(ad: IAd, msg: String?) {
        listener?.onDislike(ad, msg)
    }

    override fun onRenderSuccess(ad: IAd) {
        listener?.onRenderSuccess(ad)
    }

    override fun onRenderFail(ad: IAd) {
        listener?.onRenderFail(ad)
    }
}
