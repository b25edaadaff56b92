package cn.wandersnail.internal.entity

/**
 * 一次性事件：LiveData 重放最后的值时（如旋转屏幕后重新订阅），内容不会再被处理一次
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * The first call hands out the content; every later call gets null.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
