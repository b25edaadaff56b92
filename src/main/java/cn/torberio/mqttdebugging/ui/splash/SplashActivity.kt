/*
 * Runs the app's launch screen: it either shows a splash ad alone, or waits for startup checks,
 * then shows the privacy dialog or a splash ad before opening MainActivity. waitForGetConfig
 * blocks on the shared executor until the network-time check, the API init result and the app
 * config are ready or time out. It then hands off to the UI thread, where it shows an error dialog
 * or runs the next step. The killProcess flag, set by the exit buttons, makes onDestroy end the
 * whole process, and the Back and Home keys are swallowed.
 */
package cn.torberio.mqttdebugging.ui.splash

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import cn.wandersnail.commons.util.NetworkUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.entity.InitResult
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.base.ViewBindingActivity
import cn.torberio.mqttdebugging.databinding.SplashActivityBinding
import cn.torberio.mqttdebugging.helper.AdHelper
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.ui.dialog.MqttPrivacyPolicyDialog
import cn.torberio.mqttdebugging.ui.main.MainActivity
import cn.torberio.mqttdebugging.util.Utils
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.SplashAdOption
import kotlin.system.exitProcess

class SplashActivity : ViewBindingActivity<SplashActivityBinding>() {
    /**
     * Set only by the dialog buttons that leave the app, and read in onDestroy after the activity
     * has been torn down.
     */
    private var killProcess = false
    /**
     * Null until the network time arrives, and true when the device clock is within 3 minutes of
     * it. Only the agreed-policy path in onCreate requests it, so it stays null on the other
     * paths.
     */
    private var isSystemTimeAccurate: Boolean? = null

    /**
     * Kept so onDestroy can destroy whichever splash ad the listener reported.
     */
    var splashAd: IAd? = null

    private fun navigate() {
        // Finishing here keeps Back from returning to the splash screen.
        Utils.startActivity(this, Intent(this, MainActivity::class.java))
        finish()
    }

    private fun showAd() {
        // 先获取一下汇率
        MyApp.instance.getCurrencyExRateFromServer()
        // 获取客户端ip及地区
        MyApp.instance.getClientIpGeo {
            MyApp.instance.executor.execute {
                val time = System.currentTimeMillis()
                // 总共等8000毫秒
                while (MyApp.instance.canShowAd() && !EasyAds.isReady && System.currentTimeMillis() - time < 8000) {
                    try {
                        Thread.sleep(100)
                    } catch (e: Throwable) {
                        //ignore
                    }
                    // Init is retried on every round, not just once.
                    AppConfigHelper.initEasyAds()
                }
                runOnUiThread {
                    AdHelper.showSplash(this, binding.container, SplashAdOption().apply {
                        // Index 1 of the real resolution is the full screen height, so the ad
                        // fills the screen.
                        height = UiUtils.getRealScreenResolution(this@SplashActivity)[1]
                        onFinish = {
                            navigate()
                        }
                        setListener(object : SimpleAdListener() {
                            override fun onCreate(ad: IAd) {
                                splashAd = ad
                            }
                        })
                    })
                }
            }
        }
    }

    /**
     * Blocks the calling thread, so only call it from the executor. Returns once condition() is
     * false or 10000 ms have passed, running cb after each 100 ms sleep.
     */
    private fun wait(condition: () -> Boolean, cb: Runnable? = null) {
        val time = System.currentTimeMillis()
        while (condition() && System.currentTimeMillis() - time < 10000) {
            try {
                Thread.sleep(100)
            } catch (e: Throwable) {
                //ignore
            }
            cb?.run()
        }
    }
    
    /**
     * Runs three capped waits in a row on the executor, so the worst case is about 30 s before the
     * UI thread acts.
     */
    private fun waitForGetConfig(runnable: () -> Unit) {
        MyApp.instance.executor.execute {
            // The time check is awaited only when policy was agreed, matching the one path in
            // onCreate that starts it.
            if (MyApp.instance.policyAgreed) {
                wait({
                    isSystemTimeAccurate == null
                })
            }
            // 阻塞等待初始化、配置信息返回
            wait({
                MyApp.instance.apiInitResult == null
            })
            // Read once after the wait, so it can still be null if 10 s passed with no result.
            val initResult = MyApp.instance.apiInitResult
            wait({
                // Config is awaited only when init succeeded, since it cannot become ready
                // otherwise.
                !AppConfigHelper.isReady && initResult == InitResult.SUCCESS
            })
            runOnUiThread {
                // Only a failed or missing init result with no network shows this dialog, which
                // can only be left by settings or exit.
                if (!NetworkUtils.isNetworkAvailable(this@SplashActivity) && initResult != InitResult.SUCCESS) {
                    DefaultAlertDialog(this)
                        .setTitle("初始化失败")
                        .setMessage("网络不可用，请检查您的网络设置")
                        .setClickDismiss(false)
                        .setPositiveButton("前往设置") {
                            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                        }
                        .setNegativeButton("退出应用") {
                            killProcess = true
                            finish()
                        }
                        .setCancelable(false)
                        .show()
                    return@runOnUiThread
                }
                // Only an explicit false blocks startup; a null, meaning the time never arrived,
                // falls through.
                if (isSystemTimeAccurate == false) {
                    DefaultAlertDialog(this)
                        .setTitle("初始化失败")
                        .setMessage("系统时间与实际时间相差过大，为保障网络传输安全，请同步系统时间后重试。")
                        .setPositiveButton("前往同步") {
                            startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                            // Setting killProcess makes onDestroy exit the process once the date
                            // settings screen is opened.
                            killProcess = true
                            finish()
                        }
                        .setCancelable(false)
                        .show()
                    return@runOnUiThread
                }
                // SERVER_CONNECTION_FAILED still proceeds. A null result after the timeout, or
                // success with config not ready, gets the exit-only dialog.
                if (initResult == InitResult.SERVER_CONNECTION_FAILED || (initResult == InitResult.SUCCESS && AppConfigHelper.isReady)) {
                    runnable()
                } else {
                    DefaultAlertDialog(this)
                        .setTitle("初始化失败")
                        .setMessage("应用需要联网初始化，否则应用功能无法正常使用。请注意以下情形：")
                        .setSubMessage("1、网络设置是否正确，确保可以联网；\n2、系统时间是否准确，不能与实际时间相差超过3分钟；\n3、如上述设置均正确，可以尝试重启应用。")
                        .setPositiveButton("退出应用") {
                            killProcess = true
                            finish()
                        }
                        .setCancelable(false)
                        .show()
                }
            }
        }
    }

    override fun getViewBindingClass(): Class<SplashActivityBinding> {
        return SplashActivityBinding::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyFullScreen()
        binding.appName = AppInfoUtil.getAppName(this)
        val resolution = UiUtils.getRealScreenResolution(this)
        // 只显示开屏广告
        if (intent.getBooleanExtra("show_ad_only", false)) {
            AdHelper.showSplash(this, binding.container, SplashAdOption().apply {
                height = resolution[1]
                onFinish = {
                    finish()
                }
                setListener(object : SimpleAdListener() {
                    override fun onCreate(ad: IAd) {
                        splashAd = ad
                    }
                })
            })
            return
        }
        // 未同意隐私政策时先显示隐私政策弹窗，同意后再显示开屏广告
        if (MyApp.instance.policyAgreed) {
            API.inst().getNetworkTime {
                // For example, a network time 200000 ms ahead gives 200000 < 180000, which is
                // false, so the clock is inaccurate.
                isSystemTimeAccurate = Math.abs(it - System.currentTimeMillis()) < 3 * 60 * 1000
            }
            waitForGetConfig { showAd() }
        } else {
            val dialog = MqttPrivacyPolicyDialog(this)
            dialog.setCallback { agreed ->
                if (agreed) {
                    // The agreement is recorded before the ad flow starts, so a relaunch takes the
                    // agreed path.
                    MyApp.instance.onPolicyAgreed()
                    showAd()
                } else {
                    finish()
                }
            }
            // The privacy dialog appears only after the config checks, so an init failure shows
            // its error dialog instead.
            waitForGetConfig { dialog.show() }
        }
    }

    override fun onDestroy() {
        // The ad is destroyed before super.onDestroy, and exitProcess runs only after the activity
        // has finished its own teardown.
        splashAd?.destroy()
        super.onDestroy()
        if (killProcess) {
            exitProcess(0)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes these keys, so the user cannot leave the splash screen with
        // them.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
