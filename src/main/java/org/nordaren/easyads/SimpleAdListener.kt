/*
 * Gives each AdListener callback it overrides an empty body, so subclasses override only the
 * events they need.
 */
package org.nordaren.easyads

import org.nordaren.easyads.base.IAd

/**
 * 空回调
 *
 */
open class SimpleAdListener : AdListener {
    override fun onClicked(ad: IAd) {}

    override fun onClose(ad: IAd) {}
    override fun onCreate(ad: IAd) {}

    override fun onLoad(ad: IAd) {}

    override fun onLoadFail(ad: IAd?) {}

    override fun onShow(ad: IAd) {}
}
