/*
 * Runnable that checks for a bidding winner on each run. While there is none and time remains, it
 * re-posts itself after intervalMillis. Once the time has run out it reports null, so a chain
 * calls onResult exactly once.
 */
package org.nordaren.easyads.base

import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.bean.BiddingAdn

/**
 * 轮询竞价胜出者，超时后回调 null
 */
internal class WinnerPoller(
    private val getWinner: () -> BiddingAdn?,
    private val onResult: (BiddingAdn?) -> Unit,
    private val startMillis: Long,
    private val timeoutMillis: Long,
    private val intervalMillis: Long
) : Runnable {
    override fun run() {
        val winner = getWinner()
        if (winner != null) onResult(winner)
        else if (System.currentTimeMillis() - startMillis < timeoutMillis)
            ThreadUtils.postDelayed(this, intervalMillis)
        else onResult(null)
    }
}
