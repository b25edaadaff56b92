/*
 * Builds a modal dialog that both creates and edits one quick-send MQTT message. The constructor
 * fills the inputs from the given message, if one is given, and wires the buttons around a local
 * encoding string that the toggle changes and the confirm step saves. Confirming checks the topic
 * and body, builds a new entity, and passes it to the view model's update or add call, depending
 * on whether a message was given.
 */
package cn.torberio.mqttdebugging.ui.fast

import android.app.Activity
import android.text.InputFilter
import android.view.WindowManager
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage
import cn.torberio.mqttdebugging.databinding.EditFastSendDialogBinding
import cn.torberio.mqttdebugging.util.AllowedCharsFilter

class MqttEditFastSendDialog(
    activity: Activity,
    message: MqttFastSendMessage?,
    viewModel: MqttFastSendViewModel,
    binding: EditFastSendDialogBinding = EditFastSendDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<MqttEditFastSendDialog>(activity, binding.root) {
    
    init {
        // Width is 90% of the screen, e.g. 972 px on a 1080 px display, and the height follows the
        // content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        // Back presses and outside taps do not close it, so it ends only through cancel or a
        // successful confirm.
        setCancelable(false)
        // Shared by the toggle and confirm listeners; new messages start as UTF-8, and edited ones
        // take the stored value.
        var encoding = "utf-8"
        if (message != null) {
            binding.rbQos0.isChecked = message.qos == 0
            binding.rbQos1.isChecked = message.qos == 1
            binding.rbQos2.isChecked = message.qos == 2
            binding.cbRetained.isChecked = message.retained
            binding.etTopic.setText(message.topic)
            binding.etMsg.setText(message.msg)
            encoding = message.encoding
            // Any stored encoding other than exactly "utf-8" is shown, filtered and saved as hex.
            binding.tvEncoding.text = if (message.encoding == "utf-8") "UTF8" else "HEX"
            // A stored hex message is edited under the hex filter and hint, as after a switch.
            if (encoding != "utf-8") {
                binding.etMsg.filters = arrayOf<InputFilter>(AllowedCharsFilter("abcdefABCDEF1234567890"))
                binding.etMsg.hint = "输入16进制，如：35ab4c"
            }
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        // Toggles the message input between UTF-8 text and hex digits
        binding.tvEncoding.setOnClickListener {
            if (encoding == "utf-8") {
                encoding = "hex"
                binding.tvEncoding.text = "HEX"
                binding.etMsg.filters = arrayOf<InputFilter>(AllowedCharsFilter("abcdefABCDEF1234567890"))
                binding.etMsg.hint = "输入16进制，如：35ab4c"
            } else {
                encoding = "utf-8"
                binding.tvEncoding.text = "UTF8"
                binding.etMsg.filters = arrayOf()
                binding.etMsg.hint = "输入任意字符"
            }
            // Each switch empties the body, so text entered under one encoding never carries into
            // the other.
            binding.etMsg.setText("")
        }
        binding.btnOk.setOnClickListener {
            // Falls back to 2 whenever neither of the first two buttons is checked.
            val qos = when {
                binding.rbQos0.isChecked -> 0
                binding.rbQos1.isChecked -> 1
                else  -> 2
            }
            // A null text counts as empty, so one check rejects both cases.
            val topic = binding.etTopic.text?.toString() ?: ""
            if (topic.isEmpty()) {
                ToastUtils.showShort("主题不能为空")
                return@setOnClickListener
            }
            val msg = binding.etMsg.text?.toString() ?: ""
            if (msg.isEmpty()) {
                ToastUtils.showShort("消息内容不能为空")
                return@setOnClickListener
            }
            // A fresh entity is built each time; copying the id is what makes the update reach the
            // stored row instead of adding a new one.
            val edited = MqttFastSendMessage()
            if (message != null) {
                edited.id = message.id
            }
            // Needs viewModel.client to be set already, as the activity does before any dialog can
            // open.
            edited.clientId = viewModel.client.id
            edited.qos = qos
            edited.topic = topic
            edited.msg = msg
            edited.retained = binding.cbRetained.isChecked
            edited.encoding = encoding
            if (message != null) {
                viewModel.updateToDb(edited)
            } else {
                viewModel.addToDb(edited)
            }
            // Reached only after both checks pass; a failed check leaves the dialog open with its
            // input intact.
            dismiss()
        }
    }
}
