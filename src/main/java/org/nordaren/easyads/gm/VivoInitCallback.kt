/*
 * Logs the vivo SDK init result and stores it under the "vivo" key in the provider's
 * initResultMap. It calls checkInitResult after either outcome, and the VivoAdError itself is not
 * logged.
 */
package org.nordaren.easyads.gm

import com.vivo.mobilead.manager.VInitCallback
import com.vivo.mobilead.unified.base.VivoAdError

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_FAILED
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_SUCCESS
import org.nordaren.easyads.gm.bean.GroMoreADN

internal class VivoInitCallback(
    private val adn: GroMoreADN,
    private val provider: GroMoreAdProvider
) : VInitCallback{

    override fun failed(e: VivoAdError) {
        EasyAds.logger.e("vivo广告联盟SDK初始化失败")
        provider.initResultMap["vivo"] = INIT_STATE_FAILED
        provider.checkInitResult()
    }

    /**
     * The name must match VInitCallback's member exactly for override to compile, so it keeps this
     * spelling.
     */
    override fun suceess() {
        EasyAds.logger.d("vivo广告联盟SDK初始化成功，appId = ${adn.appId}")
        provider.initResultMap["vivo"] = INIT_STATE_SUCCESS
        provider.checkInitResult()
    }
}
