/*
 * Logs the OPPO SDK init result, stores it under the "oppo" key in the provider's initResultMap
 * and calls checkInitResult. The appId used for logging is passed in directly rather than read
 * from a GroMoreADN.
 */
package org.nordaren.easyads.gm

import com.heytap.msp.mobad.api.listener.IInitListener

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_FAILED
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_SUCCESS

internal class OppoInitListener(
    private val appId: String,
    private val provider: GroMoreAdProvider
) : IInitListener {

    override fun onFailed(msg: String?) {
        EasyAds.logger.e("OPPO SDK初始化失败，msg = $msg")
        provider.initResultMap["oppo"] = INIT_STATE_FAILED
        provider.checkInitResult()
    }

    override fun onSuccess() {
        EasyAds.logger.d("OPPO SDK初始化成功，appId = $appId")
        provider.initResultMap["oppo"] = INIT_STATE_SUCCESS
        // This runs after the map write so the check includes the OPPO result.
        provider.checkInitResult()
    }
}
