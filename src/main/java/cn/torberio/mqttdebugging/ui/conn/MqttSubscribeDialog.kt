/*
 * Shows a dialog, 90% of the screen width, that saves one topic subscription for a client. The
 * save button reads the QoS and topic from the form, rejects an empty or already stored topic,
 * inserts the record, then passes the topic to the caller and closes.
 */
package cn.torberio.mqttdebugging.ui.conn

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.torberio.mqttdebugging.data.entity.MqttSubscription
import cn.torberio.mqttdebugging.databinding.SubscribeDialogBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MqttSubscribeDialog(
    activity: Activity,
    clientId: Long,
    callback: (String) -> Unit = {},
    val binding: SubscribeDialogBinding = SubscribeDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<MqttSubscribeDialog>(activity, binding.root) {
    
    init {
        setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val dataSource = MqttDataSourceManager.getSubscriptionDataSource(activity)
        binding.saveButton.setOnClickListener {
            // Maps the radio buttons to QoS 0 or 1; if neither is checked, including when no
            // button is checked, 2 is used.
            val qos = when {
                binding.qos0Radio.isChecked -> 0
                binding.qos1Radio.isChecked -> 1
                else -> 2
            }
            // A null text becomes an empty string, so the empty check covers both cases; a topic
            // of only spaces still passes.
            val topic = binding.topicEdit.text?.toString() ?: ""
            if (topic.isEmpty()) {
                ToastUtils.showShort("主题不能为空")
                return@setOnClickListener
            }
            MainScope().launch {
                // The count and insert run in a coroutine launched on a main-thread scope. A topic
                // already stored for this client shows a duplicate toast and writes nothing.
                if (dataSource.count(clientId, topic) > 0) {
                    ToastUtils.showShort("不能重复订阅")
                } else {
                    dataSource.insert(MqttSubscription().apply {
                        this.clientId = clientId
                        this.qos = qos
                        this.topic = topic
                    })
                    ToastUtils.showShort("订阅成功")
                    // The caller gets the topic only after the insert, and then the dialog closes;
                    // on a duplicate or an empty topic the dialog stays open.
                    callback.invoke(topic)
                    dismiss()
                }
            }
        }
    }
}
