/*
 * Binds each checkable fast-send message to a row and links row actions to the shared view model.
 * The send button posts the row's message on the default EventBus. The sort handle starts a drag
 * through the ItemTouchHelper that the activity injects. A row tap opens the edit dialog, but only
 * outside manage and sort modes. Checkbox changes go to the view model by position.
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

class FastSendAdapter(
    private val activity: FastSendActivity,
    private val viewModel: MqttFastSendViewModel
) : BaseItemTouchAdapter<CheckableItem<MqttFastSendMessage>, FastSendAdapter.ViewHolder>() {

    /**
     * The activity sets this after construction; while it is null, touching the sort handle starts
     * no drag.
     */
    var itemTouchHelper: ItemTouchHelper? = null

    @SuppressLint("ClickableViewAccessibility")
    inner class ViewHolder(val binding: FastSendItemBinding) : BaseItemTouchViewHolder(binding.root) {

        init {
            binding.btnSend.setOnClickListener {
                UiUtils.getActivityByContext(it.context)?.apply {
                    // The message is posted only when the row's context resolves to an activity.
                    EventBus.getDefault().post(items[layoutPosition].data)
                }
            }
            binding.sortHandle.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // 按下触发拖动排序
                    itemTouchHelper?.startDrag(this)
                }
                // Returning true consumes every touch on the handle, so the handle never passes it
                // on.
                true
            }
        }
        override fun onSwipe() {}
        override fun onDrag() {}
        
        override fun onClear() {
            // When the touch interaction on a row ends, the adapter's current item order is handed
            // to saveSort.
            viewModel.saveSort(items)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CheckableItem<MqttFastSendMessage>, position: Int) {
        holder.binding.item = item.data
        holder.binding.checkBox.isChecked = item.isChecked
        // Checkboxes are disabled in sort mode, so selection cannot change while rows are
        // reordered.
        holder.binding.checkBox.isEnabled = !viewModel.sortMode.value!!
        holder.binding.viewModel = viewModel
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FastSendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ViewHolder(binding)
        binding.root.setOnClickListener {
            if (!viewModel.manageMode.value!! && !viewModel.sortMode.value!!) {
                MqttEditFastSendDialog(activity, items[holder.layoutPosition].data, viewModel).show()
            }
        }
        binding.checkBox.setOnCheckedChangeListener { _, checked ->
            if (items[holder.layoutPosition].isChecked != checked) {
                viewModel.selectOrNot(holder.layoutPosition)
            }
        }
        return holder
    }
}
