/*
 * Feeds mediation privacy settings from EasyAdsConfig. TtCustomController creates a new instance
 * on each getMediationPrivacyConfig call.
 */
package org.nordaren.easyads.gm

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig

import org.nordaren.easyads.EasyAdsConfig

internal class MediationPrivacyConfigImpl(private val config: EasyAdsConfig) :
    MediationPrivacyConfig() {

    override fun isLimitPersonalAds(): Boolean {
        // The value is inverted because the method asks whether to limit personal ads, while the
        // config stores whether they are enabled.
        return !config.isPersonalAdsEnabled
    }

    override fun isProgrammaticRecommend(): Boolean {
        return config.isProgrammaticAdsEnabled
    }

    override fun getCustomAppList(): List<String>? {
        return config.getInstallPackageInfoList()
            ?.map { it.packageName }
    }

    override fun isCanUseOaid(): Boolean {
        return false
    }
}
