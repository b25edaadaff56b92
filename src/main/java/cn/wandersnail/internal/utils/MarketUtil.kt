package cn.wandersnail.internal.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import cn.wandersnail.commons.util.ToastUtils

/**
 * 应用市场：找到手机上的应用市场，跳转到应用详情页
 */
object MarketUtil {
    // 渠道名（也是手机品牌）对应的应用市场包名
    private val markets = linkedMapOf(
        "huawei" to "com.huawei.appmarket",
        "honor" to "com.hihonor.appmarket",
        "xiaomi" to "com.xiaomi.market",
        "oppo" to "com.heytap.market",
        "vivo" to "com.bbk.appstore",
        "tencent" to "com.tencent.android.qqdownloader"
    )

    /**
     * The market channel name of this phone's brand, e.g. "xiaomi" for a Redmi.
     */
    private fun brandChannel(): String {
        return when (val brand = Build.BRAND.lowercase()) {
            "redmi" -> "xiaomi"
            "realme", "oneplus" -> "oppo"
            else -> brand
        }
    }

    private fun isInstalled(context: Context, pkg: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(pkg, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The installed market of the phone's brand, else the first installed one of the others; null
     * if none is installed.
     */
    fun getMarketPackageName(context: Context): String? {
        val own = markets[brandChannel()]
        if (own != null && isInstalled(context, own)) {
            return own
        }
        return markets.values.firstOrNull { isInstalled(context, it) }
    }

    /**
     * Whether the app's channel is the market of this phone's brand.
     */
    fun isBrandChannelMatched(activity: Activity, channel: String?): Boolean {
        return channel != null && channel.lowercase() == brandChannel()
    }

    fun navigateToAppMarket(activity: Activity) {
        navigateToAppMarket(activity, false)
    }

    /**
     * Opens this app's page. With brandMarketOnly, only the market of the phone's brand is used.
     */
    fun navigateToAppMarket(activity: Activity, brandMarketOnly: Boolean) {
        val market = if (brandMarketOnly) markets[brandChannel()] else getMarketPackageName(activity)
        open(activity, activity.packageName, market, null)
    }

    /**
     * Opens the page of pkg in a market. markets lists the channels where pkg is published
     * (comma-separated); the brand's market is used only if it is one of them. Without a market
     * the page opens at defaultDetailUrl in the browser.
     */
    fun navigateToAppMarket(activity: Activity, pkg: String, markets: String?, defaultDetailUrl: String?) {
        val channels = markets?.split(",")?.map { it.trim().lowercase() }
        var market = getMarketPackageName(activity)
        if (channels != null && this.markets.entries.none { it.value == market && it.key in channels }) {
            market = null
        }
        open(activity, pkg, market, defaultDetailUrl)
    }

    private fun open(activity: Activity, pkg: String, market: String?, defaultDetailUrl: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (market != null && isInstalled(activity, market)) {
            intent.setPackage(market)
        }
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            if (!defaultDetailUrl.isNullOrBlank()) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(defaultDetailUrl)))
            } else {
                ToastUtils.showShort("未找到应用市场")
            }
        }
    }
}
