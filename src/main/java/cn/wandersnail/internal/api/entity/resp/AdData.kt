package cn.wandersnail.internal.api.entity.resp

/**
 * The ad configuration the server sends with the app config: which mediation platform to request
 * through, its networks and ad codes, and the show rules per ad type.
 */
class AdData {
    var requestType: String? = null
    var groMoreAppList: List<AdnApp>? = null
    var takuAdnList: List<AdnApp>? = null
    var groMoreCodeList: List<AdCode>? = null
    var takuAdCodeList: List<AdCode>? = null
    var interAdTimeSpan: Int? = null
    var showCtrlList: List<ShowCtrlItem>? = null

    class AdnApp {
        var adnId: String? = null
        var adnAppId: String? = null
        var adnAppKey: String? = null
        var adnName: String? = null
        var enabled: Boolean? = null
        /** Taku only: seconds after the first start before this network is used. */
        var delayEnable: Int? = null
    }

    class AdCode {
        var codeId: String? = null
        var placementId: String? = null
        var type: String? = null
        var aspectRatio: String? = null
        var renderType: Int? = null
        var enabled: Boolean? = null
        var bottomCode: BottomCode? = null
    }

    class BottomCode {
        var appId: String? = null
        var appKey: String? = null
        var codeId: String? = null
        var adnName: String? = null
    }

    class ShowCtrlItem {
        var type: String? = null
        var interval: Int? = null
        var dailyMax: Int? = null
        var delay: Int? = null
    }
}
