package cn.torberio.mqttdebugging.entity

/**
 * 动作事件实体
 */
open class ActionEvent(val action: String, val data: Any = Any())
