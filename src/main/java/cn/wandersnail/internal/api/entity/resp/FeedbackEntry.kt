/*
 * One entry in a feedback thread: its text and creation time.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

class FeedbackEntry {
    var content: String? = null
    var createTime: Date? = null
}
