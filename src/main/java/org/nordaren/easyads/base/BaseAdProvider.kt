/*
 * Tracks provider SDK initialization as one of three states, starting undone. isInitialized
 * becomes true once the state is failed or success, and isInitSuccess only on success.
 */
package org.nordaren.easyads.base

import java.util.concurrent.ConcurrentHashMap

abstract class BaseAdProvider : AdProvider {
    companion object {
        const val INIT_STATE_UNDONE: Int = -1
        const val INIT_STATE_FAILED: Int = 0
        const val INIT_STATE_SUCCESS: Int = 1
    }

    protected var finalInitState: Int = INIT_STATE_UNDONE

    val initResultMap = ConcurrentHashMap<String, Int>()

    override fun isInitSuccess(): Boolean = finalInitState == INIT_STATE_SUCCESS

    override fun isInitialized(): Boolean = finalInitState != INIT_STATE_UNDONE
}
