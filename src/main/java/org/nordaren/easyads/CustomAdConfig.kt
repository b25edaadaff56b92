/*
 * Optional hooks that a host app overrides to supply ad data, permission answers, device
 * identifiers and WeChat details. Every method except canInit has a default body that returns
 * null, so an implementation only needs canInit plus whatever it can actually answer. A null
 * result means this config gives no answer, and the caller decides what to do.
 */
package org.nordaren.easyads

import android.content.pm.PackageInfo
import org.nordaren.easyads.bean.EasyAdsData
import org.nordaren.easyads.bean.GeoInfo

/**
 * ### 自定义广告配置
 */
interface CustomAdConfig {
    /** 获取数据 */
    fun getAdData(): EasyAdsData? {
        return null
    }

    /** 是否可以初始化广告 */
    fun canInit(): Boolean?

    /** 是否允许读取应用安装列表 */
    fun canReadAppList(): Boolean? {
        return null
    }

    /**
     * Like the other permission hooks, a null return leaves the decision to whoever reads this
     * config.
     */
    fun canReadMacAddress(): Boolean? {
        return null
    }

    fun canReadLocation(): Boolean? {
        return null
    }

    fun canShowAd(): Boolean? {
        return null
    }

    fun canUseAndroidId(): Boolean? {
        return null
    }

    fun canUseStorage(): Boolean? {
        return null
    }

    fun canInstallPackage(): Boolean? {
        return null
    }

    /** 是否支持多进程 */
    fun supportMultiProcess(): Boolean? {
        return null
    }

    /** 是否个性化广告推荐 */
    fun isPersonalAdsEnabled(): Boolean? {
        return null
    }

    /** 是否支持程序化广告 */
    fun isProgrammaticAdsEnabled(): Boolean? {
        return null
    }

    /** 获取微信开发平台注册的appId */
    fun getWxAppId(): String? {
        return null
    }

    /** 获取用户唯一Id */
    fun getWxOpenId(): String? {
        return null
    }

    /** 设备是否安装了微信 */
    fun isWxInstalled(): Boolean? {
        return null
    }

    /** 是否支持摇一摇 */
    fun shakable(): Boolean? {
        return null
    }

    /** 获取地理位置 */
    fun getLocation(): GeoInfo? {
        return null
    }

    /** 获取IMEI */
    fun getImei(): String? {
        return null
    }

    /** 获取OAID */
    fun getOaid(): String? {
        return null
    }

    /** 获取AndroidId */
    fun getAndroidId(): String? {
        return null
    }

    /** 获取硬件地址 */
    fun getMacAddress(): String? {
        return null
    }

    /** 获取应用安装列表 */
    fun getInstallPackageInfoList(): List<PackageInfo>? {
        return null
    }

    fun opensdkVer(): String? {
        return null
    }

    /**
     * Receives the app id and SDK version, so an override can return a local config matching that
     * pair; null by default.
     */
    fun getGroMoreLocalConfig(appId: String, sdkVersion: String): String? {
        return null
    }

    /**
     * Exchange rate between the two given currency codes, or null when the host cannot supply one.
     */
    fun getCurrencyExRate(from: String, to: String): Double? {
        return null
    }
}
