/*
 * Feeds the Baidu SDK's init outcome into the provider's shared initResultMap, keyed by network
 * name. It then asks the provider to re-evaluate; both callbacks write before calling
 * checkInitResult.
 */
package org.nordaren.easyads.gm

import com.baidu.mobads.sdk.api.BDAdConfig

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_FAILED
import org.nordaren.easyads.base.BaseAdProvider.Companion.INIT_STATE_SUCCESS
import org.nordaren.easyads.gm.bean.GroMoreADN

/**
 * Records the Baidu init result under "baidu" (1 success, 0 failure), then has the provider
 * re-check overall init.
 */
internal class BdAdInitListener(
    private val adn: GroMoreADN,
    private val provider: GroMoreAdProvider
) : BDAdConfig.BDAdInitListener {

    override fun fail() {
        EasyAds.logger.e("百度联盟初始化失败")
        // The failure is written before the re-check, so checkInitResult finds Baidu's entry
        // already settled.
        provider.initResultMap["baidu"] = INIT_STATE_FAILED
        provider.checkInitResult()
    }

    override fun success() {
        EasyAds.logger.d("百度联盟初始化成功，appId = ${adn.appId}")
        provider.initResultMap["baidu"] = INIT_STATE_SUCCESS
        provider.checkInitResult()
    }
}
