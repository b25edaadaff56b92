/*
 * Setting row model whose chainable setters mark it as a section title or attach arbitrary data,
 * each returning the same instance.
 */
package cn.torberio.mqttdebugging.entity

class MqttSettingItem @JvmOverloads constructor(
    val content: String = "",
    var value: String = "",
    val showArrow: Boolean = false,
    val showSw: Boolean = false,
    var swOn: Boolean = false
) : Comparable<MqttSettingItem> {

    var isTitle = false
        private set

    private var data: Any? = null

    fun getData(): Any? {
        return data
    }

    fun makeItTitle(): MqttSettingItem {
        isTitle = true
        return this
    }

    fun setData(data: Any): MqttSettingItem {
        this.data = data
        return this
    }

    /**
     * Sorting compares content with case-sensitive String.compareTo, so "B" sorts before "a".
     */
    override fun compareTo(other: MqttSettingItem): Int {
        return content.compareTo(other.content)
    }
}
