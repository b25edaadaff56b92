/*
 * Reports the Kuaishou SDK start outcome by logging it and storing INIT_STATE_SUCCESS or
 * INIT_STATE_FAILED under the "ks" key in the provider's initResultMap. It then calls
 * checkInitResult.
 */
package org.nordaren.easyads.gm

import com.kwad.sdk.api.KsInitCallback

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_FAILED
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_SUCCESS
import org.nordaren.easyads.gm.bean.GroMoreADN

internal class KsInitListener(
    private val adn: GroMoreADN,
    private val provider: GroMoreAdProvider
) : KsInitCallback {

    override fun onFail(code: Int, msg: String?) {
        EasyAds.logger.e("快手联盟SDK启动失败")
        // Both callbacks write the same "ks" key, so only the latest outcome is kept.
        provider.initResultMap["ks"] = INIT_STATE_FAILED
        provider.checkInitResult()
    }

    override fun onSuccess() {
        EasyAds.logger.d("快手联盟SDK启动成功，appId = ${adn.appId}")
        provider.initResultMap["ks"] = INIT_STATE_SUCCESS
        provider.checkInitResult()
    }
}
