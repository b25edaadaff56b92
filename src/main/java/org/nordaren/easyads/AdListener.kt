/*
 * Callbacks for an ad's lifecycle; the last three have empty defaults, so implementers may omit
 * them.
 */
package org.nordaren.easyads

import org.nordaren.easyads.base.IAd

interface AdListener {
    fun onLoad(ad: IAd)
    fun onLoadFail(ad: IAd?)
    fun onShow(ad: IAd)
    fun onClose(ad: IAd)
    fun onClicked(ad: IAd)
    fun onCreate(ad: IAd)
    fun onDislike(ad: IAd, msg: String?) {}
    fun onRenderSuccess(ad: IAd) {}
    fun onRenderFail(ad: IAd) {}
}
