package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * A feedback with the replies to it (the server sends them under both names).
 */
class Feedback {
    var id: Int? = null
    var content: String? = null
    var createTime: Date? = null
    var entries: List<FeedbackEntry>? = null
    var replies: List<ReplyFeedback>? = null
}
