package cn.wandersnail.internal.api.entity.resp

/**
 * Daily sign-in: signInDays in a row give awardVipDays of VIP.
 */
class ContinuousSignInInfo {
    var config: Config? = null
    var record: Record? = null

    class Config {
        var enabled: Boolean? = null
        var signInDays: Int? = null
        var awardVipDays: Float? = null
    }

    class Record {
        var count: Int? = null
        var lastSignInTime: Long? = null
    }
}
