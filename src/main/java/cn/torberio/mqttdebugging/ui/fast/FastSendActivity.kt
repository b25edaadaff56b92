/*
 * Lists the fast-send messages of one MQTT client, passed in through the "client" intent extra.
 * Messages observed from the view model are wrapped as checkable items, and the adapter redraws
 * from that items list. Two view-model flags, manageMode and sortMode, control the screen: they
 * drive the title-bar buttons, the slide-in delete panel and a full adapter redraw. The adapter
 * shares the same view model for selection, sorting and editing.
 */
package cn.torberio.mqttdebugging.ui.fast

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.wandersnail.widget.recyclerview.SimpleItemTouchCallback
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage
import cn.torberio.mqttdebugging.databinding.FastSendActivityBinding

/**
 * 快捷发布消息列表
 */
class FastSendActivity : DataBindingActivity<MqttFastSendViewModel, FastSendActivityBinding>() {
    override fun getViewBindingClass(): Class<FastSendActivityBinding> {
        return FastSendActivityBinding::class.java
    }

    override fun getViewModelClass(): Class<MqttFastSendViewModel> {
        return MqttFastSendViewModel::class.java
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.titleBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        binding.titleBar.setTitle("快捷发布")
        binding.titleBar.setTitleGravity(Gravity.START)
        // The client extra is required; without it the !! throws and the screen fails to open.
        val client = intent.getParcelableExtra<MqttClient>("client")!!
        viewModel.client = client
        val adapter = FastSendAdapter(this, viewModel)
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.setHasFixedSize(true)
        val callback = SimpleItemTouchCallback(adapter)
        // Long-press dragging and swiping are both off, so a drag only starts when the adapter's
        // sort handle calls startDrag.
        callback.isLongPressDragEnabled = false
        callback.isItemViewSwipeEnabled = false
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(binding.rv)
        // The adapter gets the helper so its sort handle can start drags on it.
        adapter.itemTouchHelper = helper
        binding.rv.adapter = adapter
        // Every new message list rebuilds the items from scratch as new CheckableItem wrappers, so
        // selections from the old list are not carried over. A null list becomes an empty one.
        viewModel.messages.observe(this) {
            val list = ArrayList<CheckableItem<MqttFastSendMessage>>()
            it?.forEach { item ->
                list.add(CheckableItem(item))
            }
            viewModel.items.value = list
            updateMenu()
        }
        // A full redraw is needed because each row reads the mode flags while it binds, for
        // example to enable its checkbox.
        viewModel.manageMode.observe(this) {
            updateMenu()
            toggleManageView(it)
            adapter.notifyDataSetChanged()
        }
        viewModel.sortMode.observe(this) {
            updateMenu()
            adapter.notifyDataSetChanged()
        }
        binding.btnDelete.setOnClickListener {
            // Deletion is confirmed only when at least one item is selected; otherwise a toast is
            // shown and nothing is deleted.
            if (viewModel.hasItemSelected()) {
                showDeleteConfirmationPrompt()
            } else {
                ToastUtils.showShort(R.string.no_item_selected)
            }
        }
        viewModel.items.observe(this) {
            adapter.refresh(it)
        }
    }

    /**
     * The previous animator is kept so that a new toggle can detach its listeners; otherwise an
     * unfinished animation would keep overwriting the margin.
     */
    private var toggleAnimator: ValueAnimator? = null
    private fun toggleManageView(manageMode: Boolean) {
        toggleAnimator?.removeAllUpdateListeners()
        val params = binding.layoutManage.layoutParams as LinearLayout.LayoutParams
        // A margin of 0 shows the panel and -60 dp hides it. Starting from the current margin lets
        // an interrupted animation continue from where it stopped.
        val target = if (manageMode) 0 else -UiUtils.dp2px(60f)
        toggleAnimator = ValueAnimator.ofInt(params.bottomMargin, target)
        toggleAnimator?.addUpdateListener {
            params.bottomMargin = it.animatedValue as Int
            binding.layoutManage.layoutParams = params
        }
        toggleAnimator?.duration = 200
        // An overshoot tension of 1 makes the panel pass its target slightly before it settles.
        toggleAnimator?.interpolator = OvershootInterpolator(1f)
        toggleAnimator?.start()
    }

    /**
     * 显示删除确认提示
     */
    private fun showDeleteConfirmationPrompt() {
        DefaultAlertDialog(this)
            .setMessage(R.string.ensure_delete_selected_items)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) {
                // Deletion runs only from the positive button; Cancel closes the dialog with no
                // action.
                viewModel.deleteSelectedItems()
            }
            .show()
    }

    /**
     * Rebuilds the right-side title-bar buttons from the current state. In normal mode it shows
     * Add, plus Sort when the list is not empty. In manage or sort mode it shows only Done. It
     * assumes manageMode, sortMode and items all hold values, because each read uses !!.
     */
    private fun updateMenu() {
        binding.titleBar.removeAllRightViews()
        if (!viewModel.manageMode.value!! && !viewModel.sortMode.value!!) {
            binding.titleBar.addRightTextButton("添加", R.id.add).setOnClickListener {
                MqttEditFastSendDialog(this@FastSendActivity, null, viewModel).show()
            }
        }
        if (!(viewModel.manageMode.value!!) && !viewModel.sortMode.value!!) {
            if (viewModel.items.value!!.isNotEmpty()) {
                binding.titleBar.addRightTextButton("排序", R.id.sort).setOnClickListener {
                    viewModel.sortMode.value = true
                }
            }
        }
        if (viewModel.manageMode.value!! || viewModel.sortMode.value!!) {
            // Done leaves both modes and clears every selection, returning the screen to normal
            // mode.
            binding.titleBar.addRightTextButton("完成", R.id.finish).setOnClickListener {
                viewModel.manageMode.value = false
                viewModel.sortMode.value = false
                viewModel.selectAllOrNot(false)
            }
        }
    }
}
