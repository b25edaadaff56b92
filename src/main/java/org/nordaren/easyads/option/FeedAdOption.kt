package org.nordaren.easyads.option

import org.nordaren.easyads.AdListener

/**
 * Defaults: width 0 (any width); no indicator text around the ad.
 */
class FeedAdOption : AdOption<AdListener>() {
    /**期望加载的广告的宽*/
    var width: Int = 0
    /**广告上下的提示文字，空则不显示*/
    var adIndicatorContent: String = ""
}
