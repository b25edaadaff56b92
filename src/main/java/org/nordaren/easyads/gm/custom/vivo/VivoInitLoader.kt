/*
 * Bridges the vivo SDK to the mediation custom init loader. It reports the SDK version and, on
 * init, waits in the background for the provider's vivo init state, signalling success only.
 */
package org.nordaren.easyads.gm.custom.vivo

import android.content.Context
import android.util.Log

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.vivo.mobilead.manager.VivoAdManager

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.gm.GroMoreAdProvider

class VivoInitLoader : MediationCustomInitLoader() {

    private companion object {
        const val TAG = "VivoInitLoader"
    }

    override fun getNetworkSdkVersion(): String {
        // Returns an empty string when the vivo SDK is absent or the version lookup throws.
        if (!EasyAds.isADNSdkExists("vivo")) {
            return ""
        }
        return try {
            VivoAdManager.getInstance().sdkVersion
        } catch (e: Throwable) {
            ""
        }
    }

    override fun initializeADN(
        context: Context?, config: MediationCustomInitConfig?, extra: MutableMap<String?, Any?>?
    ) {
        if (!EasyAds.isADNSdkExists("vivo")) return

        // Init only proceeds when the global provider is a GroMoreAdProvider; otherwise it returns
        // without any callback.
        val groMoreProvider = (EasyAds.adProvider as? GroMoreAdProvider)
            ?: return

        // 在后台线程等待Vivo初始化完成
        ThreadUtils.executeInBackground {
            val start = System.currentTimeMillis()
            // Polls for up to 9500 ms. State 1 calls success and returns, -1 sleeps 100 ms and
            // retries, and any other value ends the loop. Leaving the loop only logs.
            while (System.currentTimeMillis() - start < 9500L) {
                when (groMoreProvider.getInitState("vivo")) {
                    1 -> {
                        Log.i(TAG, "vivo初始化成功，桥接 callInitSuccess")
                        callInitSuccess()
                        return@executeInBackground
                    }
                    -1 -> Thread.sleep(100)
                    else -> break
                }
            }
            Log.e(TAG, "vivo初始化失败或超时，GroMore侧不回调（无callInitFail）")
        }
    }

}
