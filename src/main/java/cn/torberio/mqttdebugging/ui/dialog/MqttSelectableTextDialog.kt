/*
 * Shows text in a selectable TextView inside one AlertDialog, which is built at construction and
 * reused by every show call. The close button only dismisses. The other button swaps in the
 * timestamp-free version passed to show and reopens the dialog.
 */
package cn.torberio.mqttdebugging.ui.dialog

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.UiUtils
import cn.torberio.mqttdebugging.AppResources

/**
 * 文本查看的对话框弹窗
 *
 */
class MqttSelectableTextDialog(activity: Activity) {
    private var noTimestamp = ""
    private val tv = TextView(activity).apply {
        setTextIsSelectable(true)
        setTextColor(ContextCompat.getColor(activity, AppResources.Color.textColor))
        val padding = UiUtils.dp2px(8f)
        // Padding is 16 dp on the left, 8 dp at the top and right, and none at the bottom.
        setPadding(padding * 2, padding, padding, 0)
    }
    private val dialog = AlertDialog.Builder(activity)
        .setTitle(AppResources.String.long_press_to_select_text)
        .setView(tv)
        .setPositiveButton(AppResources.String.close, null)
        .setNegativeButton("去掉时间戳") { dialogInterface, _ ->
            tv.text = noTimestamp
            // 按钮点击后对话框会关闭，稍后重新显示
            tv.postDelayed({
                (dialogInterface as AlertDialog).show()
            }, 100)
        }
        .create()

    fun show(text: String, noTimestamp: String) {
        tv.text = text
        this.noTimestamp = noTimestamp
        dialog.show()
    }
}
