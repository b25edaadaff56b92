/*
 * A settings-list row holding its text, an optional side value, and arrow and switch flags, plus a
 * title marker and a payload that are set after construction. Both setters return the same
 * instance, so they chain onto the constructor, for example
 * SettingItem("x").makeItTitle().setData(obj). Sorting uses only the text.
 */
package cn.torberio.mqttdebugging.entity

import kotlin.jvm.JvmOverloads

/**
 * 设置列表项
 */
class SettingItem @JvmOverloads constructor(val content: String = "",

                                            /**
                                             * 旁边显示的值
                                             */
                                            var value: String = "",

                                            /**
                                             * 是否显示向右小箭头
                                             */
                                            val showArrow: Boolean = false,

                                            /**
                                             * 是否显示开关按钮
                                             */
                                            val showSw: Boolean = false,

                                            /**
                                             * 开关按钮开关状态
                                             */
                                            var swOn: Boolean = false
) : Comparable<SettingItem> {

    /**
     * Starts false, and no member sets it back to false once makeItTitle has run.
     */
    private var isTitle = false
    fun isTitle(): Boolean {
        return isTitle
    }
    fun makeItTitle(): SettingItem {
        isTitle = true
        return this
    }

    private var data: Any? = null
    fun getData(): Any? {
        return data
    }
    fun setData(data: Any): SettingItem {
        this.data = data
        return this
    }

    /**
     * Lexicographic by content alone, so "a" versus "b" gives a negative result. Items whose
     * content is equal compare as 0 even when their value, flags or data differ.
     */
    override fun compareTo(other: SettingItem): Int {
        return this.content.compareTo(other.content)
    }
}
