/*
 * An app recommended in the app config, with its icon, package, where to view it, whether it is
 * highlighted, and an optional introduction with images.
 */
package cn.wandersnail.internal.api.entity.resp

class RecommendApp {
    var name: String? = null
    var iconUrl: String? = null
    var pkgName: String? = null
    /** Comma-separated app markets, or a detail page URL. */
    var detailUrl: String? = null
    var defaultDetailUrl: String? = null
    var highlyRecommended: Boolean? = null
    var detail: Detail? = null

    class Detail {
        var introduction: String? = null
        var imageUrls: List<String>? = null
    }
}
