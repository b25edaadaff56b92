package org.nordaren.easyads

/**
 * Shown while a full-screen ad loads, dismissed when it shows or fails.
 */
interface LoadingMask {
    fun show()
    fun dismiss()
}
