/*
 * Runs the launch screen: it asks for privacy-policy consent, may show an ad-settings dialog once,
 * then shows a splash ad and moves on to the main screen. onCreate calls showAdSettings, either at
 * once if the policy was already agreed or from the consent dialog's callback. showAdSettings then
 * calls showAd, and the ad's finish callback calls navigate. The ad object is stored so lifecycle
 * events can be forwarded to it and it can be destroyed.
 */
package cn.torberio.mqttdebugging.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import cn.wandersnail.ad.core.SplashAd
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.base.ViewBindingActivity
import cn.torberio.mqttdebugging.databinding.SplashActivityBinding
import cn.torberio.mqttdebugging.helper.SplashAdHelper
import cn.torberio.mqttdebugging.ui.dialog.MqttPrivacyPolicyDialog
import cn.torberio.mqttdebugging.ui.main.MqttMainActivity
import cn.torberio.mqttdebugging.util.MqttUtils

/**
 * 开屏页
 */
class MqttSplashActivity : ViewBindingActivity<SplashActivityBinding>() {
    /**
     * Set by the ad helper's first callback and null until then, so every lifecycle forward uses a
     * null-checked call.
     */
    private var splashAd: SplashAd? = null

    /**
     * Finishing after the start call keeps the launch screen out of the back stack.
     */
    private fun navigate() {
        MqttUtils.startActivity(this, Intent(this, MqttMainActivity::class.java))
        finish()
    }

    private fun showAd(addSplashDelay: Boolean) {
        val startTime = System.currentTimeMillis()
        // The delay is counted from startTime, before the lookup; e.g. a 200 ms lookup with no
        // extra delay leaves 300 ms, and a lookup of 500 ms or more gives zero or less.
        MyApp.instance.getClientIpGeo {
            //延迟后显示开屏广告
            binding.container.postDelayed({
                SplashAdHelper.showSplashAd(this, binding.container, UiUtils.getDisplayScreenHeight(), false, 5000,
                    { splashAd = it.ad }, { navigate() })
            }, if (addSplashDelay) 1500L else 500 - (System.currentTimeMillis() - startTime))
        }
    }

    private fun showAdSettings(addSplashDelay: Boolean) {
        val mmkv = MyApp.mmkv()
        // A stored time above zero marks the dialog as already shown; it is saved only after the
        // dialog's callback.
        if (mmkv.decodeLong("ad_settings_shown_time") <= 0 && MyApp.instance.canShowAd()) {
            PrivacyMgr.showAdSettingsDialog(this) {
                showAd(addSplashDelay)
                mmkv.encode("ad_settings_shown_time", System.currentTimeMillis())
            }
        } else {
            showAd(addSplashDelay)
        }
    }

    override fun getViewBindingClass() = SplashActivityBinding::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.appName = AppInfoUtil.getAppName(this)
        if (MyApp.instance.policyAgreed) {
            showAdSettings(false)
        } else {
            val dialog = MqttPrivacyPolicyDialog(this)
            dialog.setCallback {
                if (it) {
                    MyApp.instance.onPolicyAgreed()
                    showAdSettings(true)
                } else {
                    finish()
                }
            }
            // The consent dialog appears two seconds after the screen is created.
            binding.container.postDelayed({ dialog.show() }, 2000)
        }
    }

    override fun onDestroy() {
        splashAd?.destroy()
        super.onDestroy()
    }

    /**
     * Back and Home key presses are consumed, so they do not leave the launch screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent) = if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
        true
    } else {
        super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        splashAd?.onActivityPause()
    }

    override fun onRestart() {
        super.onRestart()
        splashAd?.onActivityRestart()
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
