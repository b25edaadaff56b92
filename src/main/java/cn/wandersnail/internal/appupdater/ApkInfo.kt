/*
 * The newest package from the server config; AppUpdateDialog compares its versionCode with the
 * installed one.
 */
package cn.wandersnail.internal.appupdater

/**
 * 最新安装包信息（来自服务端配置）
 */
class ApkInfo {
    var versionCode: Long? = null
    var versionName: String? = null
    // 更新内容
    var updateLog: String? = null
    // 安装包下载地址
    var url: String? = null
    // 是否强制更新
    var forceUpdate: Boolean? = null
}
