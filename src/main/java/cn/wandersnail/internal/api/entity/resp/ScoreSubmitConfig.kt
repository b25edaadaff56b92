package cn.wandersnail.internal.api.entity.resp

/**
 * Rating the app in a market for VIP days: whether it is on, and the user's submissions.
 */
class ScoreSubmitConfig {
    var enabled: Boolean? = null
    var awardVipDays: Int? = null
    var successfullySubmitted: Boolean? = null
    var reviewRecords: List<ScoreSubmittedRecord>? = null
}
