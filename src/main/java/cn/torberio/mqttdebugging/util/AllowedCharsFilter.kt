/*
 * An InputFilter that drops every typed or pasted character not in allowedChars. For example, with
 * "0123456789", pasting "1a2" inserts "12".
 */
package cn.torberio.mqttdebugging.util

import android.text.InputFilter
import android.text.Spanned

/**
 * 输入过滤：只保留 [allowedChars] 中的字符，其余的输入被丢掉
 */
class AllowedCharsFilter(private val allowedChars: String) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        // Only the new range start..end is checked; text already in dest is left as it is.
        for (i in start until end) {
            if (allowedChars.indexOf(source[i]) >= 0) {
                kept.append(source[i])
            }
        }
        // null accepts the input as typed
        return if (kept.length == end - start) null else kept
    }
}
