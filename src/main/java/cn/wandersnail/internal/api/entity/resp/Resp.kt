package cn.wandersnail.internal.api.entity.resp

/**
 * The envelope of every server reply: code 0 means success, msg is readable text. Subclasses add
 * a typed data field.
 */
open class Resp {
    var code: Int = 0
    var msg: String? = null
}
