/*
 * Tells the app whether today's sign-in earned the award, and the count.
 */
package cn.wandersnail.internal.api.entity.resp

class ContinuousSignInResult {
    var awarded: Boolean? = null
    var count: Int? = null
}
