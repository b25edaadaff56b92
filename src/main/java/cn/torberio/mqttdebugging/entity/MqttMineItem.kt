/*
 * Row model holding a title, resource id, editable value and arrow flag.
 */
package cn.torberio.mqttdebugging.entity

class MqttMineItem(
    val title: String,
    val resId: Int,
    var value: String = "",
    val showArrow: Boolean = true
) {
}
