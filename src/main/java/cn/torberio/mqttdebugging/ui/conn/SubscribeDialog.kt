/*
 * Shows a dialog, 90% of the screen wide, that adds a topic subscription for one client. On save
 * it reads the QoS radios and the topic, and rejects an empty topic. It then checks in a
 * main-scope coroutine whether this client already has that topic. Only if none exists does it
 * insert the subscription, pass the topic to the callback and close.
 */
package cn.torberio.mqttdebugging.ui.conn

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.torberio.mqttdebugging.data.DataSourceManager
import cn.torberio.mqttdebugging.data.entity.Subscription
import cn.torberio.mqttdebugging.databinding.SubscribeDialogBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * callback does nothing by default. binding is inflated with the activity's layout inflater before
 * the base dialog receives its root view.
 */
class SubscribeDialog(
    activity: Activity, clientId: Long,
    callback: (String) -> Unit = {},
    val binding: SubscribeDialogBinding = SubscribeDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<SubscribeDialog>(activity, binding.root) {
    init {
        setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val dataSource = DataSourceManager.getSubscriptionDataSource(activity)
        binding.saveButton.setOnClickListener {
            // The first radio selects QoS 0 and the second 1. Anything else falls back to 2.
            val qos = if (binding.qos0Radio.isChecked) 0 else if (binding.qos1Radio.isChecked) 1 else 2
            // A null text becomes empty, so it is caught by the empty check below.
            val topic = binding.topicEdit.text?.toString() ?: ""
            if (topic.isEmpty()) {
                ToastUtils.showShort("主题不能为空")
                return@setOnClickListener
            }
            // The duplicate check and the insert run one after the other in this coroutine, so the
            // dialog is dismissed only after insert returns.
            MainScope().launch {
                val count = dataSource.count(clientId, topic)
                // Any existing row for this client and topic blocks the save, whatever its QoS,
                // and the dialog stays open.
                if (count > 0) {
                    ToastUtils.showShort("不能重复订阅")
                } else {
                    val entity = Subscription()
                    entity.clientId = clientId
                    entity.qos = qos
                    entity.topic = topic
                    dataSource.insert(entity)
                    ToastUtils.showShort("订阅成功")
                    callback(topic)
                    dismiss()
                }
            }
        }
    }
}
