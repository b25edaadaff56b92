package cn.wandersnail.internal.api.entity.resp

import cn.wandersnail.internal.appupdater.ApkInfo

/**
 * The app's configuration from the server: URLs, switches, the newest version, recommended apps,
 * the ad configuration, and where the server locates the caller's IP.
 */
class AppUniversal {
    var policyUrl: String? = null
    var userAgreementUrl: String? = null
    var personalInfoCollectionListUrl: String? = null
    var sdkListUrl: String? = null
    var policyDialogContent: String? = null
    var shareUrl: String? = null
    var icpApp: String? = null
    var newFeature: String? = null
    var payEnabled: Boolean? = null
    var canShowAd: Boolean? = null
    var inviteCodePromotion: Boolean? = null
    var blacklist: Boolean? = null
    var newestApk: ApkInfo? = null
    var recommendApps: List<RecommendApp>? = null
    var recommendUniversalDebugging: Boolean? = null
    var openPlatformApps: List<OpenPlatformApp>? = null
    var adData: AdData? = null
    var ipGeoInfo: IpGeoInfo? = null

    fun canPay(): Boolean = payEnabled == true

    class OpenPlatformApp {
        var platform: String? = null
        var appKey: String? = null
    }

    class IpGeoInfo {
        var ip: String? = null
        var province: String? = null
        var city: String? = null
        var district: String? = null
        /** "server_db" when the server looked the IP up itself. */
        var src: String? = null
    }
}
