/*
 * A token from the server and when it stops being valid.
 */
package cn.wandersnail.internal.api.entity.resp

class TokenInfo {
    var token: String? = null
    var expires: Long? = null
}
