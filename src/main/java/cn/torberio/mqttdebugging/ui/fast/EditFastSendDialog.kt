/*
 * Shows a dialog for creating a fast-send message or editing an existing one. When a message is
 * passed in, its QoS, retained flag, topic and body fill the form. On OK the input is checked and
 * a new FastSendMessage is built from the form. It is saved through the view model as an update
 * when editing, or as an add when creating.
 */
package cn.torberio.mqttdebugging.ui.fast

import android.app.Activity
import android.view.WindowManager
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.torberio.mqttdebugging.data.entity.FastSendMessage
import cn.torberio.mqttdebugging.databinding.EditFastSendDialogBinding

/**
 * 添加或编辑
 */
class EditFastSendDialog(
    activity: Activity,
    message: FastSendMessage?,
    viewModel: FastSendViewModel,
    binding: EditFastSendDialogBinding = EditFastSendDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<EditFastSendDialog>(activity, binding.root) {
    init {
        // Width is 90% of the screen width, truncated to an int; for example, 1080 px gives 972
        // px. Height wraps the content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        // Back and outside taps do not close the dialog, so it only closes through Cancel or a
        // successful OK.
        setCancelable(false)
        message?.let {
            // Only QoS values 0 to 2 check a button; any other stored value leaves all three
            // unchecked.
            binding.rbQos0.isChecked = it.qos == 0
            binding.rbQos1.isChecked = it.qos == 1
            binding.rbQos2.isChecked = it.qos == 2
            binding.cbRetained.isChecked = it.retained
            binding.etTopic.setText(it.topic)
            binding.etMsg.setText(it.msg)
        }
        
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        
        binding.btnOk.setOnClickListener {
            // If neither QoS 0 nor QoS 1 is checked, the result falls back to 2, including when no
            // button is checked at all.
            val qos = if (binding.rbQos0.isChecked) {
                0
            } else if (binding.rbQos1.isChecked) {
                1
            } else {
                2
            }
            val topic = binding.etTopic.text?.toString() ?: ""
            // Only a zero-length topic is rejected; a topic made only of spaces passes this check.
            if (topic.isEmpty()) {
                ToastUtils.showShort("主题不能为空")
                return@setOnClickListener
            }
            val msg = binding.etMsg.text?.toString() ?: ""
            if (msg.isEmpty()) {
                ToastUtils.showShort("消息内容不能为空")
                return@setOnClickListener
            }
            
            val data = FastSendMessage()
            // Copying the id is what lets updateToDb target the record being edited; a new message
            // keeps the default id.
            message?.let { data.id = it.id }
            data.clientId = viewModel.client.id
            data.qos = qos
            data.topic = topic
            data.msg = msg
            data.retained = binding.cbRetained.isChecked
            if (message != null) {
                viewModel.updateToDb(data)
            } else {
                viewModel.addToDb(data)
            }
            dismiss()
        }
    }
}
