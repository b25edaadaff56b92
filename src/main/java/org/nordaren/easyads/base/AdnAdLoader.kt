/*
 * Base contract for ADN ad loaders. Each loader reports its ADN and code id, and gets debug and
 * error logging tagged with its class name and the code id when that is set. pollForWinner records
 * the start time and runs a WinnerPoller on the main thread, which keeps re-checking getWinner
 * until it yields a winner or the timeout passes.
 */
package org.nordaren.easyads.base

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.bean.ADN
import org.nordaren.easyads.bean.BiddingAdn

interface AdnAdLoader {

    /**
     * 广告平台类型
     *
     */
    fun adn(): ADN?

    /**
     * 广告代码位
     *
     */
    val codeId: String?

    fun logD(msg: String) {
        // Read once into a local so the null-or-blank check and the message use the same value
        // even if the getter is computed.
        val codeId = codeId
        if (codeId.isNullOrBlank()) {
            EasyAds.logger.d("${javaClass.simpleName} $msg")
        } else {
            EasyAds.logger.d("${javaClass.simpleName}[$codeId] $msg")
        }
    }

    fun logE(msg: String) {
        val codeId = codeId
        if (codeId.isNullOrBlank()) {
            EasyAds.logger.e("${javaClass.simpleName} $msg")
        } else {
            EasyAds.logger.e("${javaClass.simpleName}[$codeId] $msg")
        }
    }

    companion object {
        /**
         * 30 seconds, held as an Int while pollForWinner takes its timeout as Long.
         */
        const val BIDDING_RESULT_TIMEOUT_MILLIS = 30 * 1000

        fun pollForWinner(
            timeoutMillis: Long,
            intervalMillis: Long = 200L,
            getWinner: () -> BiddingAdn?,
            onResult: (BiddingAdn?) -> Unit
        ) {
            // The timeout is measured from this call, so any wait before the first run on the main
            // thread counts against it.
            val startMillis = System.currentTimeMillis()
            ThreadUtils.runOnMain(
                WinnerPoller(
                    getWinner,
                    onResult,
                    startMillis,
                    timeoutMillis,
                    intervalMillis
                )
            )
        }
    }
}
