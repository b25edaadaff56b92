package cn.wandersnail.internal.api.entity.resp

/**
 * 登录结果
 */
class LoginVO {
    var userInfo: UserInfo? = null
    var boundAccounts: List<BoundAccount>? = null
    /** QQ, 微信, 微博, 抖音, 百度 or 邮箱; set by the app, not sent by the server. */
    var loginType: String? = null
    var token: String? = null
    /** Time in ms after which the token is no longer valid. */
    var expires: Long? = null
    var hasValidOrders: Boolean? = null
    var regInvited: Boolean? = null
    /** True when this login created the account. */
    var newUser: Boolean? = null

    val isRegInvited: Boolean?
        get() = regInvited

    class UserInfo {
        var id: String? = null
        var nickname: String? = null
        var figureUrl: String? = null
    }
}
