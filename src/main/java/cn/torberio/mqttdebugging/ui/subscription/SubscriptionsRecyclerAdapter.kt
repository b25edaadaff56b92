/*
 * Binds subscriptions to swipeable rows, gives each row the same red delete action, and turns the
 * QoS number into a label. The activity matches clicked actions against deleteAction to decide
 * when to delete a row.
 */
package cn.torberio.mqttdebugging.ui.subscription

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.torberio.mqttdebugging.base.BaseRecyclerAdapter
import cn.torberio.mqttdebugging.data.entity.MqttSubscription
import cn.torberio.mqttdebugging.databinding.SubscriptionItemBinding
import com.qmuiteam.qmui.recyclerView.QMUISwipeAction
import com.qmuiteam.qmui.recyclerView.QMUISwipeViewHolder
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class SubscriptionsRecyclerAdapter(context: Context) : BaseRecyclerAdapter<MqttSubscription, SubscriptionsRecyclerAdapter.ViewHolder>(context) {
    /**
     * Built once per adapter, so every holder carries this same instance, and an equality check
     * against it identifies the delete button.
     */
    val deleteAction: QMUISwipeAction = QMUISwipeAction.ActionBuilder()
        .textSize(QMUIDisplayHelper.sp2px(context, 14))
        .textColor(Color.WHITE)
        .paddingStartEnd(QMUIDisplayHelper.dp2px(context, 14))
        .text("删除")
        .backgroundColor(Color.RED)
        .build()

    /**
     * Extends the swipe holder so swipe actions can be attached to each row.
     */
    class ViewHolder(val binding: SubscriptionItemBinding) : QMUISwipeViewHolder(binding.root)

    override fun createHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder =  ViewHolder(
            SubscriptionItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
        // Each new holder gets the shared action, so every row reveals the same delete button when
        // swiped.
        viewHolder.addSwipeAction(deleteAction)
        return viewHolder
    }

    override fun bindData(viewHolder: ViewHolder, position: Int, item: MqttSubscription) {
        viewHolder.binding.item = item
        // Values 0 and 1 get their own labels; every other value, for example 5 or -1, shows the
        // level 2 label.
        viewHolder.binding.qosText.text = when (item.qos) {
            0 -> "QOS：最多1次(0)"
            1 -> "QOS：最少1次(1)"
            else -> "QOS：只有1次(2)"
        }
    }
}
