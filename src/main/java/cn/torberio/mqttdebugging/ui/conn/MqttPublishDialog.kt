/*
 * Non-cancelable dialog, 90% of screen width, for composing an MQTT publish. The encoding button
 * toggles between UTF-8 text and hex input; each toggle changes the input filter and hint and
 * clears the content. Send reads the QoS, topic, retain flag and content, rejects an empty topic
 * or content with a toast, and passes the rest to the view model's publish. The dialog stays open
 * after sending until close is pressed.
 */
package cn.torberio.mqttdebugging.ui.conn

import android.app.Activity
import android.text.InputFilter
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.torberio.mqttdebugging.databinding.PublishDialogBinding
import cn.torberio.mqttdebugging.util.AllowedCharsFilter

/**
 * 发布消息弹框
 *
 */
class MqttPublishDialog(
    activity: Activity,
    viewModel: MqttConnectionViewModel,
    binding: PublishDialogBinding = PublishDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<MqttPublishDialog>(
    activity,
    binding.root
) {
    init {
        setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), WRAP_CONTENT)
        setCancelable(false)
        binding.closeButton.setOnClickListener { dismiss() }
        // Both click listeners capture this variable, so send always uses the mode the toggle
        // chose last.
        var encoding = "utf-8"
        binding.encodingButton.setOnClickListener {
            if (encoding == "utf-8") {
                encoding = "hex"
                binding.encodingButton.text = "HEX"
                // Limits typing to the listed characters, which are hex digits in either case.
                binding.contentInput.filters = arrayOf<InputFilter>(AllowedCharsFilter("abcdefABCDEF1234567890"))
                binding.contentInput.hint = "输入16进制，如：35ab4c"
            } else {
                encoding = "utf-8"
                binding.encodingButton.text = "UTF8"
                binding.contentInput.filters = arrayOf()
                binding.contentInput.hint = "输入任意字符"
            }
            // Clearing the content stops text typed in one mode from being sent as the other.
            binding.contentInput.setText("")
        }
        binding.sendButton.setOnClickListener {
            val qos =
                if (binding.qos0Radio.isChecked) 0 else if (binding.qos1Radio.isChecked) 1 else 2
            val topic = binding.topicInput.text?.toString() ?: ""
            if (topic.isEmpty()) {
                ToastUtils.showShort("主题不能为空")
                return@setOnClickListener
            }
            val content = binding.contentInput.text?.toString() ?: ""
            if (content.isEmpty()) {
                ToastUtils.showShort("消息内容不能为空")
                return@setOnClickListener
            }
            viewModel.publish(topic, qos, binding.retainCheck.isChecked, content, encoding)
        }
    }
}
