package org.nordaren.easyads.option

import org.nordaren.easyads.AdListener

/**
 * Defaults: landscape, with sound.
 */
class InterstitialAdOption : AdOption<AdListener>() {
    /**是否竖屏*/
    var vertical: Boolean = false
    /**是否静音*/
    var muted: Boolean = false
}
