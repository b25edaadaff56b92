/*
 * One user this user invited: their nickname and the time invited.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

class RegisterInviteRecord {
    var nickname: String? = null
    var time: Date? = null
}
