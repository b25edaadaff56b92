/*
 * Bridges Beizi SDK initialization into GroMore's custom init loader. initializeADN does not start
 * the SDK itself. Instead it polls the provider's init state for "beizi" on a background thread
 * and reports success to GroMore when that state becomes 1.
 */
package org.nordaren.easyads.gm.custom.bz

import android.content.Context
import android.util.Log

import com.beizi.fusion.BeiZis
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.gm.GroMoreAdProvider

class BzInitLoader : MediationCustomInitLoader() {
    private companion object {
        const val TAG = "BzInitLoader"
    }

    override fun getNetworkSdkVersion(): String {
        // A missing SDK, or any throwable from the version call, yields an empty string.
        if (!EasyAds.isADNSdkExists("beizi")) return ""
        return try {
            BeiZis.getSdkVersion() ?: ""
        } catch (t: Throwable) {
            ""
        }
    }

    override fun initializeADN(
        context: Context?,
        customInitConfig: MediationCustomInitConfig?,
        localExtra: Map<String, Any>?
    ) {
        if (!EasyAds.isADNSdkExists("beizi")) {
            return
        }
        val provider = EasyAds.getAdProvider() as? GroMoreAdProvider ?: return
        ThreadUtils.executeInBackground {
            // 轮询倍孜初始化状态，最多等待 9.5 秒
            val start = System.currentTimeMillis()
            val timeout = 9500L
            // State -1 keeps polling every 100 ms for up to 9500 ms, state 1 reports success, and
            // any other value stops the loop.
            while (System.currentTimeMillis() - start < timeout) {
                val state = provider.getInitState("beizi")
                if (state == -1) {
                    Thread.sleep(100)
                    continue
                }
                if (state == 1) {
                    Log.i(TAG, "倍孜初始化成功，桥接 callInitSuccess")
                    callInitSuccess()
                    return@executeInBackground
                }
                break
            }
            // Reached on timeout or on any other state, and only writes a log, with no failure
            // callback.
            Log.e(TAG, "倍孜初始化失败或超时，GroMore侧不回调（无callInitFail）")
        }
    }
}
