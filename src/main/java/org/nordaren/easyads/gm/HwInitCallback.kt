/*
 * Adapts the Huawei adapter's InitCallback into the same shared initResultMap that the other
 * network listeners fill, then triggers the provider's re-check.
 */
package org.nordaren.easyads.gm

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.InitCallback
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_FAILED
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_SUCCESS

/**
 * Records the Huawei adapter's init result under "huawei" (1 or 0) and re-checks overall init.
 */
internal class HwInitCallback(private val provider: GroMoreAdProvider) : InitCallback {

    override fun onInitComplete(success: Boolean) {
        if (success) {
            EasyAds.logger.d("华为SDK初始化成功")
        } else {
            EasyAds.logger.e("华为SDK初始化失败")
        }
        // The log and the map write both branch on success; the entry is set before
        // checkInitResult runs so the re-check reads it.
        provider.initResultMap["huawei"] = if (success) INIT_STATE_SUCCESS else INIT_STATE_FAILED
        provider.checkInitResult()
    }
}
