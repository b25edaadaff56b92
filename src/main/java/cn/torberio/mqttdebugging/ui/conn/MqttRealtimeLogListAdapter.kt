/*
 * List adapter for a realtime log, where each entry shows a millisecond timestamp and its text in
 * the entry's own color. Changes to the item list happen while holding the adapter's lock. add
 * does not notify, so the caller must refresh the list. addAll always notifies, and clear notifies
 * only when asked.
 */
package cn.torberio.mqttdebugging.ui.conn

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.torberio.mqttdebugging.AppResources
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 实时日志适配器
 *
 */
class MqttRealtimeLogListAdapter(context: Context) : BaseListAdapter<MqttRealtimeLogListAdapter.Item>(context) {
    data class Item(val time: Long, val content: String, val color: Int) {
        /**
         * Declared in the body, so it is left out of the data class's equals, hashCode and copy,
         * and this adapter never reads it.
         */
        var send: Boolean? = null
    }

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

    fun clear(notify: Boolean) {
        synchronized(this) {
            items.clear()
        }
        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * Each holder keeps its two text views from createView, so onBind skips the lookups.
     */
    override fun createViewHolder(position: Int): BaseViewHolder<Item> {
        return object : BaseViewHolder<Item>() {
            private var tvTime: TextView? = null
            private var tvContent: TextView? = null

            override fun createView(): View {
                val view = View.inflate(context, AppResources.Layout.item_log_detail, null)
                tvTime = view.findViewById(AppResources.Id.tvTime)
                tvContent = view.findViewById(AppResources.Id.tvContent)
                return view
            }

            override fun onBind(item: Item, pos: Int) {
                // A new formatter is built on each bind, giving hours:minutes:seconds.milliseconds
                // followed by ">".
                tvTime?.text = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(item.time) + ">"
                tvContent?.setTextColor(item.color)
                tvContent?.text = item.content
            }
        }
    }
}
