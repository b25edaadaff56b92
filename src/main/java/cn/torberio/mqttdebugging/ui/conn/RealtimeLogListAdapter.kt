/*
 * Holds timestamped, colored log lines for a list view. Callers add or clear entries under a lock
 * on the adapter, and each row shows the time to the millisecond beside the content in its item's
 * color.
 */
package cn.torberio.mqttdebugging.ui.conn

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.torberio.mqttdebugging.R
import java.text.SimpleDateFormat
import java.util.Locale

class RealtimeLogListAdapter(context: Context) : BaseListAdapter<RealtimeLogListAdapter.Item>(context) {
    /**
     * send is declared in the body, so the generated equals, hashCode, copy and toString leave it
     * out.
     */
    data class Item(val time: Long, val content: String, val color: Int) {
        var send: Boolean? = null
    }
    
    /**
     * Appends without calling notifyDataSetChanged, so the new entry only appears after a later
     * addAll or clear(true).
     */
    fun add(item: Item) {
        synchronized(this) {
            items.add(item)
        }
    }
    
    fun addAll(collection: Collection<Item>) {
        synchronized(this) {
            items.addAll(collection)
        }
        notifyDataSetChanged()
    }
    
    /**
     * Passing false empties the data but does not refresh the view; a following addAll refreshes
     * it.
     */
    fun clear(notify: Boolean) {
        synchronized(this) {
            items.clear()
        }
        if (notify) {
            notifyDataSetChanged()
        }
    }
    
    override fun createViewHolder(viewType: Int) = object : BaseViewHolder<Item>() {
        private var tvTime: TextView? = null
        private var tvContent: TextView? = null
        
        override fun createView(): View {
            val view = View.inflate(context, R.layout.item_log_detail, null)
            tvTime = view.findViewById(R.id.tvTime)
            tvContent = view.findViewById(R.id.tvContent)
            return view
        }
        
        override fun onBind(item: Item, position: Int) {
            // A log at 14:03:07 and 125 ms in the device's time zone shows as "14:03:07.125>".
            tvTime?.text = "${SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(item.time)}>"
            tvContent?.setTextColor(item.color)
            tvContent?.text = item.content
        }
    }
}
