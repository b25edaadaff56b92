/*
 * Logs the Mimo SDK init outcome, including the SDK's code and message on failure. It stores the
 * outcome under the "mimo" key in the provider's initResultMap and then calls checkInitResult.
 */
package org.nordaren.easyads.gm

import com.miui.zeus.mimo.sdk.MimoSdk

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_FAILED
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_SUCCESS
import org.nordaren.easyads.gm.bean.GroMoreADN

internal class MimoInitCallback(
    private val adn: GroMoreADN,
    private val provider: GroMoreAdProvider
) : MimoSdk.InitCallback {

    override fun fail(code: Int, msg: String?) {
        EasyAds.logger.e("米盟SDK初始化失败，code = $code，msg = $msg")
        provider.initResultMap["mimo"] = INIT_STATE_FAILED
        provider.checkInitResult()
    }

    override fun success() {
        EasyAds.logger.d("米盟SDK初始化成功，appId = ${adn.appId}")
        provider.initResultMap["mimo"] = INIT_STATE_SUCCESS
        // checkInitResult runs after both outcomes, so the provider re-checks after failures as
        // well as successes.
        provider.checkInitResult()
    }
}
