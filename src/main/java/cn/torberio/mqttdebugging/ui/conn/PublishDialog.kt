/*
 * Collects a topic, QoS, retained flag and payload and hands them to ConnectionViewModel.publish.
 * The dialog cannot be dismissed by back or outside taps and stays open after publishing, closing
 * only through the cancel button.
 */
package cn.torberio.mqttdebugging.ui.conn

import android.app.Activity

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.torberio.mqttdebugging.databinding.PublishDialogBinding

/**
 * 发布消息对话框
 */
class PublishDialog(
    activity: Activity,
    viewModel: ConnectionViewModel,
    binding: PublishDialogBinding = PublishDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<PublishDialog>(activity, binding.root)
 {
    init {
        // Width is 90% of the screen; -2 is Android's WRAP_CONTENT for the height.
        setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), -2)
        setCancelable(false)
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnPublish.setOnClickListener {
            // Falls back to QoS 2 when neither of the first two buttons is checked.
            val qos = if(binding.rbQos0.isChecked) 0 else if(binding.rbQos1.isChecked) 1 else 2
            val topic = binding.etTopic.text?.toString() ?: ""
            // Only empty input is rejected, so a topic of spaces is still published.
            if(topic.isEmpty()){
                ToastUtils.showShort("主题不能为空")
                return@setOnClickListener
            }
            val message = binding.etMessage.text?.toString() ?: ""
            if(message.isEmpty()){
                ToastUtils.showShort("消息内容不能为空")
                return@setOnClickListener
            }
            viewModel.publish(topic, qos, binding.cbRetained.isChecked, message)
        }
    }
}
