/*
 * Bridges GroMore's custom-network init hook to the mimo init state that GroMoreAdProvider tracks.
 * getNetworkSdkVersion reports the mimo SDK's version name, or an empty string when the SDK is
 * missing or reading it throws. initializeADN does nothing unless the mimo SDK exists and the ad
 * provider is a GroMoreAdProvider. It then polls getInitState("mimo") on a background thread. Only
 * state 1 leads to callInitSuccess, and any other outcome ends the wait with nothing reported to
 * GroMore.
 */
package org.nordaren.easyads.gm.custom.mimo

import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.miui.zeus.mimo.sdk.BuildConfig
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.gm.GroMoreAdProvider

// 小米初始化桥接逻辑，串联 GroMore 与小米 SDK 初始化
class MiMoInitLoader : MediationCustomInitLoader() {
    private companion object {
        const val TAG = "MiMoInitLoader"
    }

    // 获取版本号时容错，异常时返回空字符串
    override fun getNetworkSdkVersion(): String {
        // The presence check comes first, so a missing SDK yields an empty string before its
        // BuildConfig is touched.
        if (!EasyAds.isADNSdkExists("mimo")) return ""
        return try {
            BuildConfig.VERSION_NAME
        } catch (_: Throwable) {
            ""
        }
    }

    // 在后台轮询 GroMore 侧米盟的初始化状态，成功后回调 callInitSuccess
    override fun initializeADN(
        context: Context?,
        adnConfig: MediationCustomInitConfig?,
        customInitConfig: Map<String, Any?>?
    ) {
        // 米盟 SDK 不存在则直接跳过
        if (!EasyAds.isADNSdkExists("mimo")) return
        // A provider of any other type means no polling starts, so GroMore never gets an init
        // callback from this loader.
        val groMoreAdProvider = EasyAds.adProvider as? GroMoreAdProvider ?: return
        // 把等待初始化完成的轮询切到后台
        ThreadUtils.executeInBackground {
            // With 100 ms sleeps between polls of state -1, the loop makes roughly 95 checks
            // before the 9.5 s budget runs out.
            val waitTimeoutMs = 9500L
            val start = System.currentTimeMillis()
            while (System.currentTimeMillis() - start < waitTimeoutMs) {
                when (groMoreAdProvider.getInitState("mimo")) {
                    -1 -> Thread.sleep(100) // 未完成继续轮询
                    1 -> {
                        Log.i(TAG, "米盟初始化成功，桥接 callInitSuccess")
                        callInitSuccess() // 初始化成功后回传给 GroMore
                        return@executeInBackground
                    }

                    else -> break // 其他状态直接跳出等待
                }
            }
            // Reached after a break on an unexpected state or after the timeout.
            Log.e(TAG, "米盟初始化失败或超时，GroMore侧不回调（无callInitFail）")
        }
    }
}
