package cn.torberio.mqttdebugging.ui.mine

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import cn.wandersnail.commons.util.ClipBoardUtil
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.torberio.mqttdebugging.databinding.CustomerServiceDialogBinding
import cn.torberio.mqttdebugging.ui.feedback.MqttFeedbackActivity
import cn.torberio.mqttdebugging.util.Utils

/**
 * Dialog at 80% of the screen width with height set to wrap content. Its copy button puts a fixed
 * contact email on the clipboard under the label "邮箱" and shows a toast. Its feedback button
 * starts MqttFeedbackActivity and then dismisses the dialog. The binding defaults to inflating
 * from the activity's layoutInflater, so its root view can be passed straight to the BaseDialog
 * constructor.
 */
class MqttCustomerServiceDialog(activity: Activity, binding: CustomerServiceDialogBinding = CustomerServiceDialogBinding.inflate(activity.layoutInflater)): BaseDialog<MqttCustomerServiceDialog>(activity, binding.root) {
    init {
        setSize((UiUtils.getDisplayScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.copyButton.setOnClickListener {
            ClipBoardUtil.copyToClip(activity, "邮箱", "contact@example.com")
            ToastUtils.showShort("联系邮箱已复制到剪贴板")
        }
        binding.feedbackButton.setOnClickListener {
            Utils.startActivity(activity, Intent(activity, MqttFeedbackActivity::class.java))
            dismiss()
        }
    }
}
