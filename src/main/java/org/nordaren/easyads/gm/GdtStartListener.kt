/*
 * Receives the GDT SDK start result and logs it. It records the result under the "gdt" key in the
 * provider's initResultMap and then calls checkInitResult so the provider can re-evaluate
 * initialization.
 */
package org.nordaren.easyads.gm

import com.qq.e.comm.managers.GDTAdSdk

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_FAILED
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_SUCCESS
import org.nordaren.easyads.gm.bean.GroMoreADN

internal class GdtStartListener(
    private val adn: GroMoreADN,
    private val provider: GroMoreAdProvider
) : GDTAdSdk.OnStartListener {

    override fun onStartFailed(e: Exception?) {
        EasyAds.logger.e("优量汇初始化失败")
        // The entry is written before checkInitResult is called, so that check already sees this
        // network's result.
        provider.initResultMap["gdt"] = INIT_STATE_FAILED
        provider.checkInitResult()
    }

    override fun onStartSuccess() {
        EasyAds.logger.d("优量汇初始化成功，appId = ${adn.appId}")
        provider.initResultMap["gdt"] = INIT_STATE_SUCCESS
        provider.checkInitResult()
    }
}
