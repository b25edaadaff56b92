/*
 * Shows a list of feedback entries, each with its creation time to the minute. When an entry has
 * replies, it also shows them in a nested list built by ReplyFeedbackAdapter. The list is fixed
 * when the adapter is constructed, so new data needs a new adapter.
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

class FeedbackAdapter(private val list: List<Feedback>) : RecyclerView.Adapter<FeedbackAdapter.ViewHolder>() {
    class ViewHolder(val binding: FeedbackItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feedback = list[position]
        holder.binding.item = feedback
        // A new formatter is made on each bind, and the English locale keeps the numeric output
        // independent of the device language.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        // createTime must be set on every entry, because the !! throws on null.
        holder.binding.createTimeText.text = "反馈时间：${dateFormat.format(feedback.createTime!!)}"
        val replies = feedback.replies
        // Null replies and an empty list both take the else branch.
        if (replies?.isNotEmpty() == true) {
            with(holder.binding.replyList) {
                // Each bind gives the nested list a fresh layout manager and adapter for this
                // entry's replies.
                layoutManager = LinearLayoutManager(holder.binding.root.context)
                adapter = ReplyFeedbackAdapter(replies)
            }
        } else {
            // a recycled holder must not keep the replies of another item
            holder.binding.replyList.adapter = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        FeedbackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
