package cn.torberio.mqttdebugging.entity

/**
 * 带图标资源的标题item数据
 */
class MineItem(
        val title: String,
        val resId: Int)
