/*
 * Shows the replies of one feedback entry as a nested list, each with its reply time to the
 * minute. The parent adapter creates a new instance with a fixed list on every bind of an entry
 * that has replies.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.internal.api.entity.resp.ReplyFeedback
import cn.torberio.mqttdebugging.databinding.ReplyFeedbackItemBinding

import java.text.SimpleDateFormat
import java.util.Locale

class ReplyFeedbackAdapter(private val list: List<ReplyFeedback>) :
    RecyclerView.Adapter<ReplyFeedbackAdapter.ViewHolder>() {
    class ViewHolder(val binding: ReplyFeedbackItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feedback = list[position]
        holder.binding.item = feedback
        // Locale.ENGLISH keeps the formatted digits independent of the device language.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        // createTime must be set on every reply, because the !! throws on null.
        holder.binding.replyTime.text = "回复时间：${dateFormat.format(feedback.createTime!!)}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ReplyFeedbackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
