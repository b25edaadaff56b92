/*
 * Keeps a persistent record of ad displays in EasyAds.MMKV. For each ADN name and ad type it
 * stores the last display time in the ad_show_history JSON and a display count in the
 * ad_show_daily_times JSON, plus global first and last display times. setDisplayTime is the public
 * writer: it first bumps the count, then records the time. getDailyDisplayTimes treats the count
 * as today's only while that pair's stored time falls today, so a count left from an earlier day
 * reads as 0 and the next setDisplayTime restarts it at 1.
 */
package org.nordaren.easyads

import android.text.format.DateUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 广告展示历史
 *
 */
object ShowHistory {
    /**
     * With times null this only reads, and a missing entry gives 0. Otherwise it stores times
     * under adnName/type in ad_show_daily_times and returns it.
     */
    private fun getOrSetDayDisplayTimes(
        adnName: String,
        type: String,
        times: Int? = null
    ): Int {
        // The stored JSON has the shape {adnName: {type: count}}. A missing or blank string starts
        // from an empty object.
        val rawJson = EasyAds.MMKV.decodeString("ad_show_daily_times")?.takeIf { str ->
            str.isNotBlank()
        }
        var json = JSONObject()
        if (rawJson != null) {
            json = JSONObject(rawJson)
        }

        // A missing ADN object is attached to json so a write can fill it. In read-only mode
        // nothing is saved, because encode runs only when times is set.
        val adJson = (json.optJSONObject(adnName) ?: JSONObject()).also { jsonObject ->
            json.put(adnName, jsonObject)
        }
        if (times != null) {
            adJson.put(type, times)
            EasyAds.MMKV.encode("ad_show_daily_times", json.toString())
            return times
        }
        return adJson.optInt(type)
    }

    private fun readDisplayTime(adnName: String, type: String): Long {
        val rawJson = EasyAds.MMKV.decodeString("ad_show_history")?.takeIf { str ->
            str.isNotBlank()
        }
        var json = JSONObject()
        if (rawJson != null) {
            json = JSONObject(rawJson)
        }
        // A missing ADN or type yields 0, which DateUtils.isToday treats as not today, so the
        // daily count reads as 0.
        val adJson = json.optJSONObject(adnName) ?: return 0L
        return adJson.optLong(type)
    }

    private fun setOrPutDisplayTime(
        adnName: String,
        type: String,
        time: Long
    ) {
        // The stored first time reads 0 until it has been written, so it is set only on the first
        // recorded display.
        if (firstDisplayTime == 0L) {
            EasyAds.MMKV.encode("ad_first_show_time", time)
        }
        EasyAds.MMKV.encode("ad_last_show_time", time)
        val rawJson = EasyAds.MMKV.decodeString("ad_show_history")?.takeIf { str ->
            str.isNotBlank()
        }
        var json = JSONObject()
        if (rawJson != null) {
            json = JSONObject(rawJson)
        }
        val adJson = (json.optJSONObject(adnName) ?: JSONObject()).also { jsonObject ->
            json.put(adnName, jsonObject)
        }
        adJson.put(type, time)
        EasyAds.MMKV.encode("ad_show_history", json.toString())
    }

    val firstDisplayTime: Long
        /**
         * 读取首次展示时间
         *
         */
        get() = EasyAds.MMKV.decodeLong("ad_first_show_time")
    val lastDisplayTime: Long
        /**
         * 读取最后一次展示时间
         *
         */
        get() = EasyAds.MMKV.decodeLong("ad_last_show_time")

    /**
     * 读取广告展示次数
     *
     */
    fun getDailyDisplayTimes(adnName: String, type: String): Int {
        val storedTimes = getOrSetDayDisplayTimes(adnName, type)
        // Stale counts are not erased here; they are just reported as 0 until setDisplayTime
        // overwrites them.
        if (!DateUtils.isToday(readDisplayTime(adnName, type))) {
            return 0
        }
        return storedTimes
    }

    /**
     * 读取最后一次广告展示时间
     *
     */
    fun getDisplayTime(adnName: String, type: String): Long {
        return readDisplayTime(adnName, type)
    }

    /**
     * 更新广告展示时间
     *
     */
    fun setDisplayTime(
        adnName: String,
        type: String,
        time: Long
    ) {
        // This must come before setOrPutDisplayTime, because the day check reads the previous
        // time. If the last display was yesterday with count 5, this stores 0 + 1 = 1, not 6.
        getOrSetDayDisplayTimes(adnName, type, getDailyDisplayTimes(adnName, type) + 1)
        setOrPutDisplayTime(adnName, type, time)
    }

    /**
     * 获取指定类型广告的最后一次展示时间（跨所有 ADN）
     *
     */
    @Throws(JSONException::class)
    fun getLastDisplayTime(type: String): Long {
        // Nothing recorded yet gives 0.
        val rawJson = EasyAds.MMKV.decodeString("ad_show_history")?.takeIf { it.isNotBlank() }
            ?: return 0L
        val json = JSONObject(rawJson)
        var maxTime = 0L
        // Scans every ADN's object and keeps the largest time stored for type. ADNs without that
        // type count as 0.
        for (key in json.keys()) {
            val adJson = json.optJSONObject(key) ?: continue
            val time = adJson.optLong(type, 0L)
            if (time > maxTime) maxTime = time
        }
        return maxTime
    }
}
