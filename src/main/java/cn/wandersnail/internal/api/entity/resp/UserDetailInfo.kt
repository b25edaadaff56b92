package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * 用户详细信息. The user is VIP while vipInfo.expirationTime is in the future.
 */
class UserDetailInfo {
    var id: String? = null
    var nickname: String? = null
    /** Set by the server when this account is locked for breaking the terms. */
    var blacklist: Boolean? = null
    var figureUrl: String? = null
    var vipInfo: VipInfo? = null

    class VipInfo {
        var expirationTime: Date? = null
    }
}
