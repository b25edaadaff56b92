package cn.wandersnail.internal.notice

import android.app.Activity
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.tencent.mmkv.MMKV

/**
 * 通知管理：每条通知只弹出一次
 */
object NoticeMgr {
    /**
     * The notices the server sent; set by whoever fetches them.
     */
    @Volatile
    var notices: List<Notice> = emptyList()

    /**
     * Shows the first notice not shown before, and marks it shown.
     */
    @JvmStatic
    fun showNotice(activity: Activity) {
        val mmkv = MMKV.defaultMMKV()
        val notice = notices.firstOrNull { it.id != null && !mmkv.decodeBool("notice_shown_${it.id}") } ?: return
        mmkv.encode("notice_shown_${notice.id}", true)
        DefaultAlertDialog(activity)
            .setTitle(notice.title ?: "通知")
            .setMessage(notice.content ?: "")
            .setPositiveButton("知道了", null)
            .show()
    }
}
