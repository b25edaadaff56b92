/*
 * Banner request preferences: expected width, a rotation interval defaulting to 30000, and an
 * aspect-ratio string.
 */
package org.nordaren.easyads.option

import org.nordaren.easyads.AdListener

class BannerAdOption : AdOption<AdListener>() {
    /**期望加载的广告的宽*/
    var width: Int = 0
    /**期望轮播间隔时间*/
    var loopInterval: Int? = 30 * 1000
    /**期望加载的广告的比例；如 16:9*/
    var aspectRatio: String = ""
}
