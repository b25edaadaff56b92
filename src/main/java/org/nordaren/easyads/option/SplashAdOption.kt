/*
 * Splash request preferences: expected height, plus a Boolean close callback that does nothing by
 * default.
 */
package org.nordaren.easyads.option

import org.nordaren.easyads.AdListener

class SplashAdOption : AdOption<AdListener>() {
    /**期望加载的广告的高*/
    var height: Int = 0
    /**开屏广告关闭回调*/
    var onFinish: (Boolean) -> Unit = {}
}
