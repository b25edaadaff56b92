/*
 * Shows the locally stored messages held by MessageViewModel and sends taps back to it. The
 * adapter keeps no list of its own: it reads viewModel.getMessages().value on every count and
 * every bind. The observer set in onCreate redraws all rows whenever the view model publishes a
 * new list. Marking read goes through viewModel.markRead, which writes to storage and reloads, so
 * the observer is what refreshes the 标为已读 buttons afterwards.
 */
package cn.torberio.mqttdebugging.ui.msg

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.torberio.mqttdebugging.AppConstants
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.data.entity.LocalMessage
import cn.torberio.mqttdebugging.databinding.MessageActivityBinding
import cn.torberio.mqttdebugging.ui.WebViewActivity
import cn.torberio.mqttdebugging.util.Utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 消息: the local messages, newest first. Opening a message or its "标为已读" marks it read, the
 * menu marks all read.
 */
class MessageActivity : DataBindingActivity<MessageViewModel, MessageActivityBinding>() {
    override fun getViewBindingClass() = MessageActivityBinding::class.java

    override fun getViewModelClass() = MessageViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the layout's data binding access to the view model.
        binding.viewModel = viewModel
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "消息"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = Adapter()
        binding.recyclerView.adapter = adapter
        // The observer is tied to this activity's lifecycle. Any new list value, including the one
        // after markRead reloads, redraws every row.
        viewModel.getMessages().observe(this) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.message, menu)
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This is the up arrow enabled on the action bar above.
            android.R.id.home -> finish()
            // All current messages are passed in. The view model keeps only the unread ones that
            // have ids and does nothing when none remain; a null list becomes empty and so does
            // nothing.
            R.id.menuMarkRead -> viewModel.markRead(viewModel.getMessages().value ?: emptyList())
            else -> return super.onOptionsItemSelected(item)
        }
        // Handled items are consumed here; others went to super above.
        return true
    }

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = ViewCompat.requireViewById(view, R.id.tvTitle)
        val tvTime: TextView = ViewCompat.requireViewById(view, R.id.tvTime)
        val tvContent: TextView = ViewCompat.requireViewById(view, R.id.tvContent)
        val tvMarkRead: TextView = ViewCompat.requireViewById(view, R.id.tvMarkRead)
    }

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        private val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)

        /**
         * This is 0 until the view model's first load sets a value.
         */
        override fun getItemCount() = viewModel.getMessages().value?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.msg_item, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Binding is only asked for positions below getItemCount, which is 0 while the value
            // is null, so the value is non-null here.
            val msg: LocalMessage = viewModel.getMessages().value!![position]
            holder.tvTitle.text = msg.title
            // A null createTime sets null text and clears a recycled row's old time.
            holder.tvTime.text = msg.createTime?.let { format.format(it) }
            holder.tvContent.text = msg.content
            // A null hasRead counts as unread, so the button shows. This matches markRead, which
            // keeps items whose hasRead is not true.
            holder.tvMarkRead.visibility = if (msg.hasRead == true) View.GONE else View.VISIBLE
            holder.tvMarkRead.setOnClickListener { viewModel.markRead(listOf(msg)) }
            holder.itemView.setOnClickListener {
                // The message is marked read before any page opens. For a message already read,
                // the view model skips it.
                viewModel.markRead(listOf(msg))
                // A null or empty detailUrl means the tap only marks the message read.
                if (!msg.detailUrl.isNullOrEmpty()) {
                    // The web screen gets the title, the URL and the CAN_OPEN_IN_BROWSER flag set
                    // to true.
                    Utils.startActivity(this@MessageActivity, Intent(this@MessageActivity, WebViewActivity::class.java)
                        .putExtra("title", msg.title)
                        .putExtra("url", msg.detailUrl)
                        .putExtra(AppConstants.CAN_OPEN_IN_BROWSER, true))
                }
            }
        }
    }
}
