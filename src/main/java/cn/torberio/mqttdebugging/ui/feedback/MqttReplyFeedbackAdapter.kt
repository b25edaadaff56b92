/*
 * Renders the replies under one feedback entry, one row per FeedbackEntry. Each row binds the
 * entry to its layout and formats the reply time. MqttFeedbackAdapter creates an instance of this
 * adapter for each entry that has replies.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.internal.api.entity.resp.FeedbackEntry
import cn.torberio.mqttdebugging.databinding.ReplyFeedbackItemBinding
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @description 回复Adapter
 */
class MqttReplyFeedbackAdapter(
    /** 回复列表 */
    private val list: List<FeedbackEntry>
) : RecyclerView.Adapter<MqttReplyFeedbackAdapter.ViewHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.item = list[position]
        // createTime must be non-null, or !! throws during binding. Locale.ENGLISH keeps the
        // digits Western whatever the device locale, for example "2023-05-01 14:07".
        holder.binding.replyTimeText.text = "回复时间：${SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(list[position].createTime!!)}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ReplyFeedbackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class ViewHolder(val binding: ReplyFeedbackItemBinding) : RecyclerView.ViewHolder(binding.root)
}
