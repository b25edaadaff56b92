/*
 * Feeds a list of MqttClient entries to rows built from ClientItemBinding, where each row can be
 * swiped to reveal delete and edit actions. The two QMUISwipeAction objects are built once when
 * the adapter is constructed, and every view holder receives them. The base adapter calls
 * createHolder and then bindData.
 */
package cn.torberio.mqttdebugging.ui.main

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.BaseRecyclerAdapter
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.databinding.ClientItemBinding
import com.qmuiteam.qmui.recyclerView.QMUISwipeViewHolder
import com.qmuiteam.qmui.recyclerView.QMUISwipeAction
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class MqttClientsRecyclerAdapter(context: Context) :
    BaseRecyclerAdapter<MqttClient, MqttClientsRecyclerAdapter.ViewHolder>(
        context
    ) {

    /**
     * 删除操作
     */
    val deleteAction: QMUISwipeAction

    /**
     * 编辑操作
     */
    val editAction: QMUISwipeAction

    /**
     * One builder is reused. Its text size, text color and padding are set once, and text and
     * background color are set again before each build call.
     */
    init {
        // 创建滑动菜单
        val builder = QMUISwipeAction.ActionBuilder()
            .textSize(QMUIDisplayHelper.sp2px(context, 14))
            .textColor(Color.WHITE)
            .paddingStartEnd(QMUIDisplayHelper.dp2px(context, 14))
        deleteAction = builder.text("删除")
            .backgroundColor(Color.RED)
            .build()
        editAction = builder.text("修改")
            .backgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.app_color_blue
                )
            )
            .build()
    }

    /**
     * Binding only assigns the item to the layout's client variable, so the row's content comes
     * from the layout's data-binding expressions.
     */
    override fun bindData(holder: ViewHolder, position: Int, item: MqttClient) {
        holder.binding.client = item
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ClientItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val holder = ViewHolder(binding)
        // Both holders share the same two action instances, added delete first and then edit.
        holder.addSwipeAction(deleteAction)
        holder.addSwipeAction(editAction)
        return holder
    }

    /**
     * Extends QMUISwipeViewHolder so the row can carry swipe actions, and keeps the binding for
     * bindData.
     */
    class ViewHolder(val binding: ClientItemBinding) : QMUISwipeViewHolder(binding.root)
}
