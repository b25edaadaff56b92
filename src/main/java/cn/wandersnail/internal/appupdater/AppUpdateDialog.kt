package cn.wandersnail.internal.appupdater

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog

/**
 * 应用更新弹窗：最新安装包的版本号高于当前版本时，提示下载更新
 */
class AppUpdateDialog(val activity: Activity, private val apkInfo: ApkInfo?) {

    /**
     * True only when the newest package's versionCode is above the installed one; no info or no
     * versionCode counts as nothing new.
     */
    fun hasNew(): Boolean {
        return (apkInfo?.versionCode ?: 0L) > AppInfoUtil.getVersionCode(activity)
    }

    /**
     * Shows the prompt when there is a newer version; otherwise does nothing.
     */
    fun show() {
        if (!hasNew()) {
            return
        }
        val log = apkInfo?.updateLog
        DefaultAlertDialog(activity)
            .setTitle("发现新版本${apkInfo?.versionName?.let { " V$it" } ?: ""}")
            .setMessage("更新内容: \n${if (log.isNullOrBlank()) "修复已知问题" else log}")
            .setTextGravity(Gravity.START)
            .setNegativeButton("忽略", null)
            .setPositiveButton("更新") {
                val url = apkInfo?.url
                if (url.isNullOrBlank()) {
                    ToastUtils.showShort("下载地址无效")
                } else {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
            .show()
    }
}
