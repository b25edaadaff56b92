/*
 * Lets LiveData observers act on each Event's content just once.
 */
package cn.wandersnail.internal.entity

import androidx.lifecycle.Observer

/**
 * 只在事件内容未被处理过时回调
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        // Null events, already handled events and null content are all skipped, so a replayed
        // value does nothing.
        event?.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
