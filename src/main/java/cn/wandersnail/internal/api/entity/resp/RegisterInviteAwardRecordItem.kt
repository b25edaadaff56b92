/*
 * One invite award: when it was given, why, and how many VIP days.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

class RegisterInviteAwardRecordItem {
    var time: Date? = null
    /** 1 register, 2 sign-in, 3 paid. */
    var reason: Int? = null
    var days: Float? = null
}
