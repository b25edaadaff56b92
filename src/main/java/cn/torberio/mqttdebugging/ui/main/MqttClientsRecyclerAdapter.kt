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
import com.qmuiteam.qmui.recyclerView.c
import com.qmuiteam.qmui.util.o

class MqttClientsRecyclerAdapter(context: Context) :
    BaseRecyclerAdapter<MqttClient, MqttClientsRecyclerAdapter.ViewHolder>(
        context
    ) {

    /**
     * 删除操作
     */
    val deleteAction: c

    /**
     * 编辑操作
     */
    val editAction: c

    init {
        // 创建滑动菜单
        val builder = c.c_2()
            .a1g(o.w2v6un64(context, 14))
            .kbwa(Color.WHITE)
            .sbzo(o.g88i14y2a(context, 14))
        // The same builder is reused, so both actions share the settings applied above and differ
        // only in the calls that follow.
        deleteAction = builder.eu4ebib("删除")
            .y90hc2k92y(Color.RED)
            .etwk080()
        editAction = builder.eu4ebib("修改")
            .y90hc2k92y(
                ContextCompat.getColor(
                    context,
                    R.color.app_color_blue
                )
            )
            .etwk080()
    }

    override fun bindData(holder: ViewHolder, position: Int, item: MqttClient) {
        holder.binding.client = item
    }

    override fun createHolder(parent: ViewGroup, position: Int): ViewHolder {
        // Passing false leaves attaching the item view to the RecyclerView.
        val binding = ClientItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val holder = ViewHolder(binding)
        // Every holder gets the same two action instances created once in init, not new ones.
        holder.addSwipeAction(deleteAction)
        holder.addSwipeAction(editAction)
        return holder
    }

    /**
     * Holders extend QMUISwipeViewHolder so createHolder can add swipe actions to them.
     */
    class ViewHolder(val binding: ClientItemBinding) : QMUISwipeViewHolder(binding.root)
}
