/*
 * Builds and shows three modal dialogs on an Activity: a date wheel, a numeric text prompt and a
 * single-choice list. Each method configures a library dialog, shows it at once and passes the
 * user's choice to the given listener or callback; nothing is returned and no state is kept
 * between calls.
 */
package cn.torberio.mqttdebugging.util

import android.app.Activity
import android.text.InputType
import cn.wandersnail.commons.util.ToastUtils
import cn.torberio.mqttdebugging.R
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

object DialogHelper {

    fun showDateSelectDialog(
        activity: Activity,
        listener: OnDatePickedListener,
        checked: DateEntity = DateEntity.today(),
    ) {
        val picker = DatePicker(activity)
        val layout = picker.wheelLayout
        layout.setDateMode(0)
        // Limits the wheel to 1 Jan 2022 through today and starts on checked, which also defaults
        // to today.
        layout.setRange(DateEntity.target(2022, 1, 1), DateEntity.today(), checked)
        picker.setOnDatePickedListener(listener)
        picker.show()
    }

    fun showNumberInputDialog(
        activity: Activity,
        title: String,
        defaultText: String,
        callback: (String) -> Unit
    ) {
        val builder = QMUIDialog.EditTextDialogBuilder(activity)
        builder.setTitle(title)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setDefaultText(defaultText)
                .addAction(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .addAction(R.string.ok) { dialog, _ ->
                    val text = builder.editText.text
                    // Reads the field when OK is tapped; empty input keeps the dialog open and
                    // shows a toast, so callback only receives non-empty text.
                    if (text != null && text.isNotEmpty()) {
                        dialog.dismiss()
                        callback.invoke(text.toString())
                    } else {
                        ToastUtils.showShort("不能为空")
                    }
                }
                .show()
    }

    fun showSingleChoice(
        activity: Activity,
        title: String,
        items: Array<CharSequence>,
        checkedIndex: Int,
        callback: (Int) -> Unit
    ) {
        val builder = QMUIDialog.CheckableDialogBuilder(activity)
        // Item taps only move the builder's checked index; callback runs on OK with the last
        // tapped index, or checkedIndex if none was tapped.
        builder.setTitle(title)
                .setCheckedIndex(checkedIndex)
                .addItems(items) { _, which ->
                    builder.setCheckedIndex(which)
                }
                .addAction(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    callback.invoke(builder.checkedIndex)
                }
                .show()
    }

}
