/*
 * Adapts a QMUI loading tip dialog to the ILoadingDialog interface, so callers can show and
 * dismiss a "loading" notice through that interface alone.
 */
package cn.torberio.mqttdebugging.ui.dialog

import android.app.Activity
import cn.wandersnail.ad.core.ILoadingDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class MqttLoadingDialog(activity: Activity) : ILoadingDialog {
    // 图标类型1：加载中
    private val dialog = QMUITipDialog.Builder(activity)
        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .setTipWord("正在加载")
        .create(false)

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
