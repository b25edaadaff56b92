/*
 * Drives the fast-send message list. Each row wraps a message in a CheckableItem. Tapping the send
 * button posts that message on the default EventBus. Tapping the row opens an edit dialog unless
 * manage or sort mode is on. A long press or a checkbox change is routed to the view model's
 * selectOrNot, which holds the selection state. Dragging starts from a row's sort handle through
 * the assigned itemTouchHelper, and when a drag clears, the adapter's current item order is passed
 * to saveSort.
 */
package cn.torberio.mqttdebugging.ui.fast

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.recyclerview.BaseItemTouchAdapter
import cn.wandersnail.widget.recyclerview.BaseItemTouchViewHolder
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage
import cn.torberio.mqttdebugging.databinding.FastSendItemBinding
import org.greenrobot.eventbus.EventBus

class MqttFastSendAdapter(
    private val activity: MqttFastSendActivity,
    private val viewModel: MqttFastSendViewModel
) :
    BaseItemTouchAdapter<CheckableItem<MqttFastSendMessage>, MqttFastSendAdapter.ViewHolder>() {
    /**
     * Must be assigned before any drag can start; while it is null, touching the sort handle does
     * nothing but the touch is still consumed.
     */
    var itemTouchHelper: ItemTouchHelper? = null

    @SuppressLint("ClickableViewAccessibility")
    inner class ViewHolder(val binding: FastSendItemBinding) :
        BaseItemTouchViewHolder(binding.root) {
        init {
            //点击发送按钮
            binding.btnSend.setOnClickListener {
                if (UiUtils.getActivityByContext(it.context) != null) {
                    // 发送数据
                    EventBus.getDefault().post(items[layoutPosition].data)
                }
            }
            // 排序按钮
            binding.sortHandle.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // The drag starts on finger-down on the handle, so no long press is needed;
                    // returning true below keeps the row from also seeing the touch.
                    itemTouchHelper?.startDrag(this)
                }
                true
            }
        }

        override fun onDrag() {
        }

        override fun onSwipe() {
        }

        /**
         * Saves the whole list in its current order, not just the moved row, because saveSort
         * rewrites every message's index from its position.
         */
        override fun onClear() {
            viewModel.saveSort(items)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FastSendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ViewHolder(binding)
        // 点击item
        binding.root.setOnClickListener {
            // Reads holder.layoutPosition at click time rather than the bind position, so the
            // dialog gets the right message after rows have moved.
            if (viewModel.manageMode.value!! || viewModel.sortMode.value!!) return@setOnClickListener
            // 编辑快速发送消息
            MqttEditFastSendDialog(activity, items[holder.layoutPosition].data, viewModel).show()
        }
        // 长按选中，进入管理模式（勾选框只在管理模式下显示）
        binding.root.setOnLongClickListener {
            // Only a long press outside both modes selects; selectOrNot then turns on manage mode,
            // and later long presses are consumed with no effect.
            if (!viewModel.manageMode.value!! && !viewModel.sortMode.value!!) viewModel.selectOrNot(holder.layoutPosition)
            true
        }
        // 选中或取消选中
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (items[holder.layoutPosition].isChecked != isChecked) {
                // The listener also fires when onBindViewHolder sets isChecked, so comparing with
                // the model's state keeps a rebind from toggling the selection a second time.
                viewModel.selectOrNot(holder.layoutPosition)
            }
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: CheckableItem<MqttFastSendMessage>,
        position: Int
    ) {
        holder.binding.item = item.data
        holder.binding.checkBox.isChecked = item.isChecked
        holder.binding.checkBox.isEnabled = !viewModel.sortMode.value!!
        holder.binding.viewModel = viewModel
        // The comparison is exact and case-sensitive, so only "utf-8" shows UTF8; "UTF-8" or any
        // other value is labelled HEX.
        holder.binding.tvEncoding.text = if (item.data.encoding == "utf-8") "UTF8" else "HEX"
        holder.binding.executePendingBindings()
    }
}
