/*
 * Records the Pangle init result under the "pangle" key and calls checkInitResult. Unlike the
 * other listeners, on success it logs the media appId taken from provider.media.
 */
package org.nordaren.easyads.gm

import com.bytedance.sdk.openadsdk.TTAdSdk

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_FAILED
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_SUCCESS

internal class PangleInitCallback(private val provider: GroMoreAdProvider) : TTAdSdk.Callback {

    override fun fail(code: Int, msg: String?) {
        EasyAds.logger.e("穿山甲初始化失败")
        provider.initResultMap["pangle"] = INIT_STATE_FAILED
        provider.checkInitResult()
    }

    override fun success() {
        EasyAds.logger.d("穿山甲初始化成功，appId = ${provider.media.appId}")
        provider.initResultMap["pangle"] = INIT_STATE_SUCCESS
        provider.checkInitResult()
    }
}
