/*
 * Open event type that pairs an action name with an optional payload.
 */
package cn.torberio.mqttdebugging.entity

open class MqttActionEvent(val action: String, val data: Any = Any())
