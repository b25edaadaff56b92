/*
 * Builds a two-state color list for switch backgrounds.
 */
package cn.torberio.mqttdebugging.util

import android.content.res.ColorStateList
import android.graphics.Color

/**
 * 资源工具
 */
object MqttResUtil {
    /**
     * 开关按钮的背景颜色：打开时为给定颜色，关闭时为灰色
     */
    fun getSwitchButtonBackColor(color: Int): ColorStateList {
        // The first matching state set wins, and the empty set matches every state, so it must
        // stay last.
        return ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(color, Color.parseColor("#FFE3E3E3"))
        )
    }
}
