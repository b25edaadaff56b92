/*
 * Polls network reachability every 10 s while the app is in the foreground, sets
 * isNetworkAvailable to false only after three failed checks in a row, and resets the counter,
 * sets the flag and dismisses the no-network dialog on any success. start() must be called before
 * any polling happens, and stop() ends it.
 */
package cn.torberio.mqttdebugging

import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.torberio.mqttdebugging.util.Utils

/**
 * 网络检测实现
 *
 */
class StandardNoNetworkChecker {
    /**
     * Consecutive failed checks; any success sets it back to 0.
     */
    private var noNetworkCount = 0
    var isNetworkAvailable = true
        private set

    private val timer = object : AbstractTimer(true) {
        override fun onTick() {
            if (MyApp.instance.isOnForeground) {
                Utils.checkNetwork {
                    if (it) {
                        noNetworkCount = 0
                        isNetworkAvailable = true
                        MyApp.instance.noNetDialog?.dismiss()
                    } else {
                        noNetworkCount++
                    }
                    // Three failed checks in a row, 10 s apart, mark the network unavailable and
                    // restart the count.
                    if (noNetworkCount >= 3) {
                        noNetworkCount = 0
                        isNetworkAvailable = false
                    }
                }
            }
        }
    }

    /**
     * Runs even in the background, and a failed result changes neither the counter nor the flag,
     * so this call can only restore availability.
     */
    fun checkImmediately() {
        Utils.checkNetwork {
            if (it) {
                noNetworkCount = 0
                isNetworkAvailable = true
                MyApp.instance.noNetDialog?.dismiss()
            }
        }
    }

    fun start() {
        timer.start(0, 10000)
    }
    
    fun stop() {
        timer.stop()
    }
}
