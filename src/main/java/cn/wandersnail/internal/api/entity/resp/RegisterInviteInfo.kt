package cn.wandersnail.internal.api.entity.resp

/**
 * The user's own invite code, the bonus days, and whom the user invited.
 */
class RegisterInviteInfo {
    var code: String? = null
    var inviterSignInBonusVipDays: Float? = null
    var inviteeBonusVipDays: Float? = null
    var inviterBonusVipDays: Float? = null
    var records: List<RegisterInviteRecord>? = null
}
