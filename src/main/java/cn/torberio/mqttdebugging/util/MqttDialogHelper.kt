/*
 * Wraps a wheel date picker and QMUI dialog builders into one-call helpers. Each helper builds a
 * dialog, configures it, shows it at once and reports the user's choice through a listener or
 * callback. No state is kept between calls.
 */
package cn.torberio.mqttdebugging.util

import android.app.Activity
import android.text.InputType
import cn.wandersnail.commons.util.ToastUtils
import cn.torberio.mqttdebugging.R
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener

object MqttDialogHelper {

    fun showDateSelectDialog(
        activity: Activity,
        listener: OnDatePickedListener,
        checked: DateEntity = DateEntity.today(),
    ) {
        val picker = DatePicker(activity)
        val layout = picker.wheelLayout
        layout.setDateMode(0)
        // Dates can be picked from a fixed start date up to today, with checked as the initial
        // selection. A checked date outside that range is left to the picker to handle.
        layout.setRange(
            DateEntity.target(2022, 1, 1),
            DateEntity.today(),
            checked
        )
        picker.setOnDatePickedListener(listener)
        picker.show()
    }

    fun showNumberInputDialog(activity: Activity, title: String, defaultText: String, callback: (String) -> Unit) {
        val builder = QMUIDialog.EditTextDialogBuilder(activity).apply {
            setTitle(title)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setDefaultText(defaultText)
            // Cancel closes the dialog without calling the callback.
            addAction(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            addAction(R.string.ok) { dialog, _ ->
                if (editText.text?.isNotEmpty() == true) {
                    dialog.dismiss()
                    callback(editText.text.toString())
                } else {
                    ToastUtils.showShort("不能为空")
                }
            }
        }
        builder.show()
    }

    /**
     * 显示单选对话框
     */
    fun showSingleChoice(
        activity: Activity,
        title: String,
        items: Array<out CharSequence>,
        checkedItem: Int,
        callback: (Int) -> Unit
    ) {
        val builder = QMUIDialog.CheckableDialogBuilder(activity).apply {
            setTitle(title)
            setCheckedIndex(checkedItem)
            // Tapping an item only moves the checked index. Nothing is reported until OK is
            // pressed.
            addItems(items) { _, index ->
                setCheckedIndex(index)
            }
            addAction(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // The index read here is the latest tapped item, or checkedItem if the user tapped
                // nothing. No cancel action is added, so this is the only path that calls the
                // callback.
                callback(checkedIndex)
            }
        }
        builder.show()
    }
}
