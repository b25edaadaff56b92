package cn.wandersnail.internal.api.entity.req

/**
 * A QQ or WeiXin sign-in result sent to the server, which finds or creates the account by openId.
 */
class TencentLoginReq {
    var city: String? = null
    var province: String? = null
    /** 1 male, 2 female, 0 unknown. */
    var sex: Int = 0
    var nickname: String? = null
    var figureUrl: String? = null
    var openId: String? = null
    var clientId: String? = null
    var unionId: String? = null
}
