package cn.wandersnail.internal.api.entity.resp

import java.util.Date

class ScoreSubmittedRecord {
    /** PROCESSING, PASSED or REJECTED. */
    var status: String? = null
    var createTime: Date? = null
}
