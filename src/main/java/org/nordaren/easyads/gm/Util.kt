/*
 * Shared helpers. One pushes location, WeChat open ID and the shake setting into the GDT SDK's
 * global extra user data. The others map ADN names between Pangle's naming and the library's own.
 */
package org.nordaren.easyads.gm

import com.qq.e.comm.managers.setting.GlobalSetting

import java.util.Locale

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.EasyAdsConfig

object Util {

    fun setGdtUserData(config: EasyAdsConfig) {
        // Returns before touching GlobalSetting when isADNSdkExists reports the GDT SDK absent.
        if (EasyAds.isADNSdkExists("gdt").not()) return

        val extra = mutableMapOf<String, String>()
        config.location?.let {
            // Locale.ENGLISH keeps a dot as the decimal separator, and six places are kept, so
            // 39.9 becomes "39.900000".
            extra["lat"] = "%.6f".format(Locale.ENGLISH, it.latitude)
            extra["lng"] = "%.6f".format(Locale.ENGLISH, it.longitude)
            // loc_time stays in seconds here, unlike the millisecond values built in the SDK
            // controllers.
            extra["loc_time"] = it.secondsTimestamp.toString()
        }
        // Blank IDs are dropped, so the key is left out rather than set empty.
        config.wxOpenId?.takeIf { it.isNotBlank() }?.let {
            extra["wxopenid"] = it
        }
        extra["shakable"] = if (config.shakable()) "1" else "0"
        GlobalSetting.setExtraUserData(extra)
    }

    /**
     * 穿山甲返回的adn名称转换为自定义adn名称
     */
    fun toCustomAdnName(pangleAdnName: String): String {
        // Each recognized name maps to itself, and any other input, including an empty string,
        // yields an empty string.
        return when (pangleAdnName) {
            "pangle" -> "pangle"
            "sigmob" -> "sigmob"
            "ks" -> "ks"
            "gdt" -> "gdt"
            "baidu" -> "baidu"
            "mintegral" -> "mintegral"
            else -> ""
        }
    }

    /**
     * 自定义adn名称转换为穿山甲返回的adn名称
     */
    fun toPangleAdnName(customAdnName: String): String {
        return when (customAdnName) {
            "pangle" -> "pangle"
            "sigmob" -> "sigmob"
            "ks" -> "ks"
            "gdt" -> "gdt"
            "baidu" -> "baidu"
            "mintegral" -> "mintegral"
            else -> ""
        }
    }
}
