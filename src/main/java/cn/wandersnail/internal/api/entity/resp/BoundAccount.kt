package cn.wandersnail.internal.api.entity.resp

/**
 * An identity bound to the account: a third-party account, an email or a user name.
 */
class BoundAccount {
    var currentLogin: Boolean? = null
    var identityType: String? = null
    var identifier: String? = null
    var nickname: String? = null
}
