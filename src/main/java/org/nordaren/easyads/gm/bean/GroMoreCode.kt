/*
 * Describes one ad code slot with its type, id, aspect ratio, render type and an optional bottom
 * code that carries another network's credentials, and its identity rests on type and codeId
 * together.
 */
package org.nordaren.easyads.gm.bean

class GroMoreCode {
    var type = ""
    var codeId = ""
    var enabled = false
    var aspectRatio = ""
    /** 底部代码位 */
    var bottomCode: BottomCode? = null
    /** 渲染类型 */
    var renderType = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (GroMoreCode::class.java != other?.javaClass) {
            return false
        }
        other as GroMoreCode
        if (type != other.type) {
            return false
        }
        if (codeId != other.codeId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Mixes both key fields the same way equals compares them, and ignores enabled,
        // aspectRatio, renderType and bottomCode.
        return type.hashCode() * 31 + codeId.hashCode()
    }

    class BottomCode {
        var adnName = ""
        var codeId = ""
        var appId = ""
        var appKey = ""
    }
}
