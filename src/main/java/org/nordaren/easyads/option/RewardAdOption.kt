package org.nordaren.easyads.option

import org.nordaren.easyads.LoadingMask
import org.nordaren.easyads.RewardAdListener

/**
 * Defaults: landscape, with sound, no loading mask.
 */
class RewardAdOption : AdOption<RewardAdListener>() {
    /**是否竖屏*/
    var vertical: Boolean = false
    /**是否静音*/
    var muted: Boolean = false
    /**加载时显示的遮罩*/
    var loadingMask: LoadingMask? = null
}
