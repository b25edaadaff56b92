package cn.wandersnail.internal.uicommon.privacy

/**
 * 应用申请的一项系统权限：名称、用途说明，以及对应的Android权限
 */
class PermissionInfo(val name: String, val description: String, val permissions: List<String>)
