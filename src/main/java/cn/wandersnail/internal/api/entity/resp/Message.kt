package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * A server message. A blank targetUserId means it is for everyone.
 */
class Message {
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    var createTime: Date? = null
    var expirationTime: Date? = null
    var hasRead: Boolean? = null
    var targetUserId: String? = null
    var detailUrl: String? = null
}
