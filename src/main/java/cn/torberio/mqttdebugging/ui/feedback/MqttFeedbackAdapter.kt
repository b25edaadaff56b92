/*
 * Lists the user's past feedback entries for MqttMyFeedbackActivity. Each row binds its Feedback
 * item to the layout and shows the creation time. When the entry has replies, the row also fills
 * its own nested RecyclerView with a MqttReplyFeedbackAdapter.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.torberio.mqttdebugging.databinding.FeedbackItemBinding
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @description 反馈Adapter
 */
class MqttFeedbackAdapter(
    /** 反馈列表 */
    private val list: List<Feedback>
) : RecyclerView.Adapter<MqttFeedbackAdapter.ViewHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.item = list[position]
        // createTime must be non-null, or !! throws while binding. The pattern gives, for example,
        // "2023-05-01 14:07".
        holder.binding.timeText.text = "反馈时间：${SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(list[position].createTime!!)}"
        // A new linear layout manager and a new reply adapter are created on each bind, and only
        // for entries that have at least one reply.
        if (!list[position].entries.isNullOrEmpty()) {
            holder.binding.recyclerView.layoutManager = LinearLayoutManager(holder.binding.root.context)
            holder.binding.recyclerView.adapter = MqttReplyFeedbackAdapter(list[position].entries!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return ViewHolder(FeedbackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class ViewHolder(val binding: FeedbackItemBinding) : RecyclerView.ViewHolder(binding.root)
}
