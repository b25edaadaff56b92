/*
 * The user's invite award entries and a total of VIP days.
 */
package cn.wandersnail.internal.api.entity.resp

class RegisterInviteAwardRecord {
    var records: List<RegisterInviteAwardRecordItem>? = null
    var totalDays: Float? = null
}
