package cn.wandersnail.internal.api.entity.resp

/**
 * Data of another app by the same maker; this app reads none of it.
 */
class PhoneWebTool
