/*
 * A reply to a feedback: its text and when it was written.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

class ReplyFeedback {
    var content: String? = null
    var createTime: Date? = null
}
