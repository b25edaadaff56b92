/*
 * A plain holder: id, title and content, each nullable and null until set.
 */
package cn.wandersnail.internal.notice

/**
 * 服务端下发的通知
 */
class Notice {
    var id: String? = null
    var title: String? = null
    var content: String? = null
}
