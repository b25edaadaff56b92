/*
 * Connects OPPO SDK initialization to GroMore's custom init loader. Both methods stop early when
 * the OPPO SDK is not present. initializeADN does not start the SDK itself. It waits on a
 * background thread for GroMoreAdProvider to report the "oppo" init state and calls
 * callInitSuccess once that state becomes 1.
 */
package org.nordaren.easyads.gm.custom.oppo

import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.heytap.msp.mobad.api.MobAdManager
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.gm.GroMoreAdProvider

class OppoInitLoader : MediationCustomInitLoader() {

    /**
     * 获取Oppo SDK版本
     */
    override fun getNetworkSdkVersion(): String {
        if (!EasyAds.isADNSdkExists("oppo")) {
            return ""
        }
        return try {
            // When the version name is null, !! throws, and the catch turns that into an empty
            // string too.
            MobAdManager.getInstance().sdkVerName!!
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * 初始化ADN的入口
     */
    override fun initializeADN(
        context: Context?,
        initConfig: MediationCustomInitConfig?,
        extra: Map<String, Any?>?
    ) {
        if (!EasyAds.isADNSdkExists("oppo")) {
            return
        }
        val gmProvider = EasyAds.adProvider as? GroMoreAdProvider ?: return
        ThreadUtils.executeInBackground {
            // State -1 keeps polling every 100 ms for up to 9.5 s, about 95 checks. Any state
            // other than -1 or 1 ends the loop at once. Failure and timeout are only logged,
            // because no failure callback is made.
            val deadline = System.currentTimeMillis() + 9500
            while (System.currentTimeMillis() < deadline) {
                val state = gmProvider.getInitState("oppo")
                if (state == -1) {
                    Thread.sleep(100)
                    continue
                }
                if (state == 1) {
                    Log.i(TAG, "oppo初始化成功，桥接 callInitSuccess")
                    callInitSuccess()
                    return@executeInBackground
                }
                break
            }
            Log.e(TAG, "oppo初始化失败或超时，GroMore侧不回调（无callInitFail）")
        }
    }

    private companion object {
        const val TAG = "OppoInitLoader"
    }
}
