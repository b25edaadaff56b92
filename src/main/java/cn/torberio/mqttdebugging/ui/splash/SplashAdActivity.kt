/*
 * Shows a splash ad above the app name and closes itself when the helper reports that the ad is
 * done. The ad object comes in through the helper's first callback and is kept in a field. From
 * then on, lifecycle events are forwarded to it, and it is destroyed along with the activity.
 */
package cn.torberio.mqttdebugging.ui.splash

import android.os.Bundle
import android.view.KeyEvent
import cn.wandersnail.ad.core.SplashAd
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.torberio.mqttdebugging.base.ViewBindingActivity
import cn.torberio.mqttdebugging.databinding.SplashActivityBinding
import cn.torberio.mqttdebugging.helper.SplashAdHelper

/**
 * 显示开屏广告的界面
 */
class SplashAdActivity : ViewBindingActivity<SplashActivityBinding>() {
    /**
     * Null until the helper's first callback runs, so the forwarding calls below do nothing before
     * then.
     */
    private var splashAd: SplashAd? = null

    override fun getViewBindingClass(): Class<SplashActivityBinding> {
        return SplashActivityBinding::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.appName = AppInfoUtil.getAppName(this)
        // The first lambda stores the ad it is handed; the trailing lambda finishes the activity,
        // which is how this screen closes itself.
        SplashAdHelper.showSplashAd(this, binding.container, UiUtils.getDisplayScreenHeight(), false, 3000, {
            splashAd = it.ad
        }) {
            finish()
        }
    }

    override fun onDestroy() {
        // Releases the ad before the activity itself is torn down.
        splashAd?.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes back and home presses so they cannot leave this screen; all
        // other keys get the default handling.
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        splashAd?.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }
}
