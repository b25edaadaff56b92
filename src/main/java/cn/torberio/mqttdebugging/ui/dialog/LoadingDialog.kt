/*
 * Adapts a loading-style QMUI tip dialog to the LoadingMask interface. The dialog is built once,
 * and show and dismiss forward to it.
 */
package cn.torberio.mqttdebugging.ui.dialog

import android.app.Activity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.nordaren.easyads.LoadingMask

class LoadingDialog(activity: Activity) : LoadingMask {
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
