/*
 * Fetches the notices through the API, keeps the last list in a shared volatile field, and shows
 * at most one notice per call. Each shown id is recorded in the default MMKV, so a notice with
 * that id is not shown again.
 */
package cn.wandersnail.internal.notice

import android.app.Activity
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.tencent.mmkv.MMKV

/**
 * 通知管理：每条通知只弹出一次
 */
object NoticeMgr {
    /**
     * The notices the server sent last.
     */
    @Volatile
    var notices: List<Notice> = emptyList()

    /**
     * Fetches the notices, then shows the first one not shown before and marks it shown.
     */
    @JvmStatic
    fun showNotice(activity: Activity) {
        // The callback runs when the reply arrives; a failed reply leaves the old list in place
        // and still tries to show from it.
        API.inst().queryNotice(object : RespDataCallback<List<Notice>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<Notice>?) {
                if (data != null) notices = data
                // Nothing is shown once the activity is finishing.
                if (!activity.isFinishing) show(activity)
            }
        })
    }

    private fun show(activity: Activity) {
        val mmkv = MMKV.defaultMMKV()
        // A notice without an id is never shown, because it has no key to record. For example,
        // with ids a and b where a was already shown, b is picked.
        val notice = notices.firstOrNull { it.id != null && !mmkv.decodeBool("notice_shown_${it.id}") } ?: return
        // The notice is marked before the dialog opens, so it will not come back however the
        // dialog ends.
        mmkv.encode("notice_shown_${notice.id}", true)
        DefaultAlertDialog(activity)
            .setTitle(notice.title ?: "通知")
            .setMessage(notice.content ?: "")
            .setPositiveButton("知道了", null)
            .show()
    }
}
