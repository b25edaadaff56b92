/*
 * Shows Client entities as swipeable list rows. The delete and edit swipe actions are built once
 * per adapter in init, then added to each new holder in createHolder. bindData only hands the
 * row's Client to the data-binding layout. Any response to a swipe is left to whatever reads the
 * public deleteAction and editAction.
 */
package cn.torberio.mqttdebugging.ui.main

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.BaseRecyclerAdapter
import cn.torberio.mqttdebugging.data.entity.Client
import cn.torberio.mqttdebugging.databinding.ClientItemBinding

import com.qmuiteam.qmui.recyclerView.QMUISwipeViewHolder
import com.qmuiteam.qmui.recyclerView.SwipeAction
import com.qmuiteam.qmui.util.DisplayHelper

/**
 * 终端列表Adapter
 */
class ClientsRecyclerAdapter(context: Context): BaseRecyclerAdapter<Client, ClientsRecyclerAdapter.ViewHolder>(context) {
    val deleteAction: SwipeAction
    val editAction: SwipeAction

    init {
        // Text size, white text and horizontal padding are set once on this shared builder; each
        // build below then supplies only its own label and background colour.
        val builder = SwipeAction.Builder().textSize(DisplayHelper.sp(context, 14)).textColor(Color.WHITE).paddingHorizontal(DisplayHelper.dp(context, 14))
        deleteAction = builder.text("删除").backgroundColor(Color.RED).build()
        editAction = builder.text("修改").backgroundColor(ContextCompat.getColor(context, R.color.app_color_blue)).build()
    }
    
    override fun bindData(holder: ViewHolder, position: Int, item: Client) {
        // The ClientItemBinding layout reads this variable, so every visible field of the row
        // comes from its binding expressions.
        holder.binding.client = item
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ClientItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding).apply {
            // Every holder gets the same two SwipeAction instances, delete first, then edit.
            addSwipeAction(deleteAction)
            addSwipeAction(editAction)
        }
    }

    class ViewHolder(val binding: ClientItemBinding): QMUISwipeViewHolder(binding.root)
}
