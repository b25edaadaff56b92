package org.nordaren.easyads.option

import org.nordaren.easyads.AdListener
import org.nordaren.easyads.LoadingMask

/**
 * Defaults: landscape, with sound, no loading mask.
 */
class FullVideoAdOption : AdOption<AdListener>() {
    /**是否竖屏*/
    var vertical: Boolean = false
    /**是否静音*/
    var muted: Boolean = false
    /**加载时显示的遮罩*/
    var loadingMask: LoadingMask? = null
}
