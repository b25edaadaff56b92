/*
 * Thin wrapper around android.util.Log that drops every message unless enabled is true and writes
 * under a tag that defaults to "AdDebug". Each level has a plain form and a form that takes a
 * nullable Throwable.
 */
package org.nordaren.easyads

import android.util.Log

class EasyAdsLogger {
    companion object {
        const val TAG = "AdDebug"
    }

    /**
     * Off by default; EasyAds.init sets it from the config's log flag.
     */
    var enabled = false
    /**
     * Mutable, so all later calls use whatever tag is assigned.
     */
    var tag = TAG

    fun d(msg: String) {
        if (enabled) {
            Log.d(tag, msg)
        }
    }

    fun e(msg: String) {
        if (enabled) {
            Log.e(tag, msg)
        }
    }

    fun i(msg: String) {
        if (enabled) {
            Log.i(tag, msg)
        }
    }

    fun v(msg: String) {
        if (enabled) {
            Log.v(tag, msg)
        }
    }

    fun w(msg: String) {
        if (enabled) {
            Log.w(tag, msg)
        }
    }

    fun d(msg: String, throwable: Throwable?) {
        if (enabled) {
            Log.d(tag, msg, throwable)
        }
    }

    fun e(msg: String, throwable: Throwable?) {
        if (enabled) {
            Log.e(tag, msg, throwable)
        }
    }

    fun i(msg: String, throwable: Throwable?) {
        if (enabled) {
            Log.i(tag, msg, throwable)
        }
    }

    fun v(msg: String, throwable: Throwable?) {
        if (enabled) {
            Log.v(tag, msg, throwable)
        }
    }

    fun w(msg: String, throwable: Throwable?) {
        if (enabled) {
            Log.w(tag, msg, throwable)
        }
    }
}
