/*
 * Shows the invite award history as a list. The activity observes the view model's records
 * LiveData and redraws the whole RecyclerView on each change. The inner Adapter keeps no copy of
 * the list; it reads records straight from the view model on every count and bind. It formats each
 * entry's time, maps its reason code to a label and shows its awarded days.
 */
package cn.torberio.mqttdebugging.ui.invite

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.databinding.InviteAwardItemBinding
import cn.torberio.mqttdebugging.databinding.InviteAwardRecordActivityBinding
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 邀请奖励记录页
 */
class InviteAwardRecordActivity :
    DataBindingActivity<InviteAwardRecordViewModel, InviteAwardRecordActivityBinding>() {
    override fun getViewBindingClass() = InviteAwardRecordActivityBinding::class.java

    override fun getViewModelClass() = InviteAwardRecordViewModel::class.java

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.topBar.setTitle("奖励记录")
        binding.topBar.setTitleGravity(Gravity.START)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = Adapter()
        viewModel.records.observe(this) {
            // This rebinds every row on each records change because the adapter has no per-item
            // diffing, which is why the NotifyDataSetChanged lint check is suppressed.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private class ViewHolder(val itemBinding: InviteAwardItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    /**
     * The adapter is inner so it can reach the activity's viewModel and layoutInflater.
     */
    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Locale.ENGLISH keeps the digits and separators of the formatted time independent of the
         * device locale.
         */
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        override fun getItemCount(): Int {
            // A null records value counts as zero rows.
            return viewModel.records.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = viewModel.records.value!![position]
            holder.itemBinding.item = item
            holder.itemBinding.dateText.text = dateFormat.format(item.time)
            // Reason codes 1, 2 and 3 map to the register, sign-in and payment labels. Any other
            // value, such as 0 or 4, gets the "other" label.
            holder.itemBinding.reasonText.text = when (item.reason) {
                1 -> "注册"
                2 -> "签到"
                3 -> "付费"
                else -> "其他"
            }
            // A string template puts the days value's text between a plus sign and the day unit.
            holder.itemBinding.daysText.text = "+${item.days}天"
            // This applies the pending item bindings now, so the row is current before it is laid
            // out instead of updating on a later frame.
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(InviteAwardItemBinding.inflate(layoutInflater, parent, false))
        }
    }
}
