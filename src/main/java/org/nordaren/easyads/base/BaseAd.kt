/*
 * Common base for ads bound to a ComponentActivity. It holds the activity only weakly and keeps
 * the listener, a ready flag, a load timeout and a main-looper Handler for delayed work.
 * Constructing an ad fires listener.onCreate at once. After registerLifecycleObserver, each
 * lifecycle event is logged with the subclass name. onDestroy drops every pending handler message
 * and clears the activity reference, after which activity returns null.
 */
package org.nordaren.easyads.base

import android.os.Handler
import android.os.Looper

import androidx.activity.ComponentActivity
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import java.lang.ref.WeakReference

import org.nordaren.easyads.AdListener
import org.nordaren.easyads.EasyAds

abstract class BaseAd(
    activity: ComponentActivity,
    listener: AdListener?
) : IAd, DefaultLifecycleObserver {
    /**
     * Held weakly so a pending ad does not keep a finished activity in memory. Callers must handle
     * activity being null.
     */
    private val weakActivity = WeakReference(activity)

    protected val activity: ComponentActivity?
        get() = weakActivity.get()

    var listener: AdListener? = listener

    var adReady: Boolean = false

    protected val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Default of 4,000 ms.
     */
    var loadTimeoutMillis: Long = 4_000 // 设置默认的4秒超时

    /**
     * Runs in the superclass constructor, after listener is assigned because it is declared above,
     * but before any subclass property is initialized.
     */
    init {
        this.listener?.onCreate(this)
    }

    fun logPrefix(): String {
        return this::class.java.simpleName
    }

    @CallSuper
    override fun onCreate(owner: LifecycleOwner) {
        EasyAds.logger.d("${logPrefix()} onCreate")
    }

    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        EasyAds.logger.d("${logPrefix()} onDestroy")
        // A null token removes every posted callback and message, so no delayed work touches the
        // ad after destruction.
        mainHandler.removeCallbacksAndMessages(null)
        weakActivity.clear()
    }

    @CallSuper
    override fun onPause(owner: LifecycleOwner) {
        EasyAds.logger.d("${logPrefix()} onPause")
    }

    @CallSuper
    override fun onResume(owner: LifecycleOwner) {
        EasyAds.logger.d("${logPrefix()} onResume")
    }

    @CallSuper
    override fun onStart(owner: LifecycleOwner) {
        EasyAds.logger.d("${logPrefix()} onStart")
    }

    @CallSuper
    override fun onStop(owner: LifecycleOwner) {
        EasyAds.logger.d("${logPrefix()} onStop")
    }

    fun registerLifecycleObserver() {
        // Does nothing once the activity has been collected or cleared.
        activity?.lifecycle?.addObserver(this)
    }

    fun unregisterLifecycleObserver() {
        activity?.lifecycle?.removeObserver(this)
    }
}
