/*
 * Shows the quick-send messages of one MQTT client and lets the user add, sort, select and delete
 * them. onCreate reads the client from the intent into the shared view model and then chains
 * observers. Stored messages are wrapped as checkable items, and the item list feeds the adapter.
 * Changes to manage or sort mode redraw the rows, rebuild the title-bar buttons and slide the
 * manage bar. The title-bar buttons and the delete confirmation write back into the view model,
 * which drives the next round of updates.
 */
package cn.torberio.mqttdebugging.ui.fast

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.wandersnail.widget.recyclerview.SimpleItemTouchCallback
import cn.torberio.mqttdebugging.AppResources
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage
import cn.torberio.mqttdebugging.databinding.FastSendActivityBinding

class MqttFastSendActivity : DataBindingActivity<MqttFastSendViewModel, FastSendActivityBinding>() {
    /**
     * Kept so the next toggle can detach the previous animation's listener before it starts a new
     * one.
     */
    private var toggleAnimator: ValueAnimator? = null
    
    override fun getViewBindingClass(): Class<FastSendActivityBinding> {
        return FastSendActivityBinding::class.java
    }
    
    override fun getViewModelClass(): Class<MqttFastSendViewModel> {
        return MqttFastSendViewModel::class.java
    }
    
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.viewModel = viewModel
        binding.titleBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        binding.titleBar.setTitle("快捷发布")
        binding.titleBar.setTitleGravity(Gravity.START)
        // The client extra is required; without it the !! throws and the screen fails to open.
        val client = intent.getParcelableExtra<MqttClient>("client")!!
        viewModel.client = client
        val adapter = MqttFastSendAdapter(this, viewModel)
        binding.rv.setAdapter(adapter)
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.setHasFixedSize(true)
        // Long-press drag and swipe are both off, so the helper starts nothing by itself; it is
        // handed to the adapter below.
        val helper = ItemTouchHelper(SimpleItemTouchCallback(adapter).apply {
            setLongPressDragEnabled(false)
            setItemViewSwipeEnabled(false)
        })
        helper.attachToRecyclerView(binding.rv)
        adapter.itemTouchHelper = helper
        binding.rv.adapter = adapter
        // Each change rebuilds the items from scratch, so earlier check marks are dropped, and a
        // null list yields no items. updateMenu runs after items is set, so the sort button sees
        // the new size.
        viewModel.messages.observe(this) {
            val items = arrayListOf<CheckableItem<MqttFastSendMessage>>()
            it?.forEach { item ->
                items.add(CheckableItem(item))
            }
            viewModel.items.value = items
            updateMenu()
        }
        viewModel.manageMode.observe(this) {
            updateMenu()
            toggleManageView(it)
            // The whole list is redrawn because every row changes with the mode.
            adapter.notifyDataSetChanged()
        }
        viewModel.sortMode.observe(this) {
            updateMenu()
            adapter.notifyDataSetChanged()
        }
        binding.layoutSelectAll.setOnClickListener {
            // Flips the current state; this relies on selectAll already holding a value.
            viewModel.selectAllOrNot(!viewModel.selectAll.value!!)
        }
        viewModel.selectAll.observe(this) {
            binding.ivSelectAll.setColorFilter(getColor(if (it) AppResources.Color.primary else AppResources.Color.subTextColor))
        }
        binding.btnDelete.setOnClickListener {
            // The confirmation appears only when at least one item is checked.
            if (viewModel.hasItemSelected()) {
                showDeleteConfirmationPrompt()
            } else {
                ToastUtils.showShort(AppResources.String.no_item_selected)
            }
        }
        viewModel.items.observe(this) {
            adapter.refresh(it)
        }
    }
    
    private fun showDeleteConfirmationPrompt() {
        DefaultAlertDialog(this).setMessage(AppResources.String.ensure_delete_selected_items)
            .setNegativeButton(AppResources.String.cancel, null)
            .setPositiveButton(AppResources.String.ok) {
                viewModel.deleteSelectedItems()
            }
            .show()
    }
    
    // Slides the manage bar in or out by animating its bottom margin
    private fun toggleManageView(manageMode: Boolean) {
        // The old animator is not cancelled, only stripped of its listener, so it can no longer
        // write the margin while the new one runs.
        if (toggleAnimator != null) {
            toggleAnimator!!.removeAllUpdateListeners()
        }
        val params = binding.layoutManage.layoutParams as LinearLayout.LayoutParams
        // The bar is shown at margin 0 and hidden at minus 60 dp. Starting from the current margin
        // lets a toggle made midway reverse from wherever the bar is.
        val target = if (manageMode) 0 else -UiUtils.dp2px(60f)
        toggleAnimator = ValueAnimator.ofInt(params.bottomMargin, target)
        toggleAnimator!!.addUpdateListener {
            params.bottomMargin = it.animatedValue as Int
            binding.layoutManage.layoutParams = params
        }
        toggleAnimator!!.duration = 200
        // A tension of 1 gives a slight overshoot before the bar settles within the 200 ms.
        toggleAnimator!!.interpolator = OvershootInterpolator(1f)
        toggleAnimator!!.start()
    }
    
    private fun updateMenu() {
        // The buttons are rebuilt from scratch on each call, so repeated calls never stack
        // duplicates.
        binding.titleBar.removeAllRightViews()
        if (viewModel.manageMode.value!! || viewModel.sortMode.value!!) {
            // In manage or sort mode the only button is the finish one, which leaves both modes
            // and clears every selection.
            binding.titleBar.addRightTextButton("完成", AppResources.Id.finish).setOnClickListener {
                viewModel.manageMode.value = false
                viewModel.sortMode.value = false
                viewModel.selectAllOrNot(false)
            }
            return
        }
        binding.titleBar.addRightTextButton("添加", AppResources.Id.add).setOnClickListener {
            MqttEditFastSendDialog(this, null, viewModel).show()
        }
        // Sorting is offered only when the list has entries; this reads items.value, which must
        // already hold a list.
        if (viewModel.items.value!!.isNotEmpty()) {
            binding.titleBar.addRightTextButton("排序", AppResources.Id.sort).setOnClickListener {
                viewModel.sortMode.value = true
            }
        }
    }
}
