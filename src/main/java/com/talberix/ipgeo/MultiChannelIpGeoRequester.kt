/*
 * Queries many IP location channels at once for one IP, or, when no usable IP is given, channels
 * that take no IP or empty text, and merges the replies. Each request bumps a version number so
 * that replies from older requests are ignored. Valid replies go into a list guarded by the
 * instance lock, and each one restarts an 8-second timer. When the timer fires on the main thread,
 * the most common province and city win, then the most common district and ISP among matching
 * replies, and the callback gets one merged GeoInfo.
 */
package com.talberix.ipgeo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * 多渠道IP定位请求
 */
class MultiChannelIpGeoRequester {

    /**
     * 回调
     */
    private var callback: OnResultCallback? = null

    /**
     * 任务版本
     */
    private var taskVersion = 0

    /**
     * 所有结果集合
     */
    private val list = ArrayList<Result>()

    /**
     * IP定位
     */
    private val ipGeo = IPGeo()

    /**
     * 最后获取到结果
     */
    private var geoInfo: GeoInfo? = null

    /**
     * Province, city and district text built up from valid replies of the current request, each
     * piece appended only if not already contained; cleared in request.
     */
    private var address = ""

    /**
     * 异步回调
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 超时
     */
    private val timeoutRunnable = Runnable {
        // Runs on the main thread through the main-looper handler; once a merged result exists,
        // later firings do nothing.
        if (geoInfo != null) {
            return@Runnable
        }
        try {
            // Copies under the same lock the channel callbacks use, so merging works on a stable
            // snapshot while replies may still arrive.
            val tempList = synchronized(this) {
                ArrayList(list)
            }
            if (tempList.isEmpty()) {
                if (IPGeo.logEnabled) {
                    Log.e("IPGeo", "所有定位渠道均未获取到结果")
                }
                return@Runnable
            }
            // 统计省市频率
            val mostFrequentProvinceCity =
                tempList.getMostFrequentElement { it.geo.province + it.geo.city }
            // This is the GeoInfo object a channel returned, modified in place below to become the
            // merged result.
            val mostFrequentResult = mostFrequentProvinceCity.geo
            // 统计区县频率
            val districtList = tempList.filter {
                it.geo.province == mostFrequentProvinceCity.geo.province &&
                        it.geo.city == mostFrequentProvinceCity.geo.city &&
                        it.geo.district.isNotEmpty()
            }
            if (districtList.isNotEmpty()) {
                mostFrequentResult.district = districtList.getMostFrequentElement { it.geo.district }.geo.district
            }
            // 统计运营商频率
            val ispList = tempList.filter {
                // mostFrequentProvinceCity.geo is the same object as mostFrequentResult, so this
                // compares against the district just chosen, not the channel's original one.
                it.geo.province == mostFrequentProvinceCity.geo.province &&
                        it.geo.city == mostFrequentProvinceCity.geo.city &&
                        it.geo.district == mostFrequentProvinceCity.geo.district &&
                        it.geo.isp.isNotEmpty()
            }
            if (ispList.isNotEmpty()) {
                mostFrequentResult.isp = ispList.getMostFrequentElement { it.geo.isp }.geo.isp
            }
            if (IPGeo.logEnabled) {
                Log.d(
                    "IPGeo",
                    "获取到IP定位结果：" + mostFrequentResult.run { province + city + district + isp })
            }
            // A non-null geoInfo makes later timeouts return at once, and nulling the callback
            // means onResult fires at most once per request.
            geoInfo = mostFrequentResult
            callback?.onResult(mostFrequentResult)
            callback = null
        } catch (e: Exception) {
            // An exception during merging is only logged; geoInfo stays null and the callback is
            // not called.
            if (IPGeo.logEnabled) {
                Log.e("IPGeo", "获取定位结果异常：" + e.message)
            }
        }
    }

    /**
     * 获取出现最多的数据
     */
    private fun List<Result>.getMostFrequentElement(transform: (Result) -> String): Result {
        // Maps each transform key to a representative Result holding its tally; on a tie, maxBy
        // takes the first maximum in HashMap iteration order, which need not follow list order.
        val map = HashMap<String, Result>()
        // Counts start over on each call, so an earlier tally on the same items does not carry over.
        forEach { it.count = 1 }
        for (item in this) {
            val countInfo = map[transform(item)]
            if (countInfo == null) {
                map[transform(item)] = item
            } else {
                countInfo.count += 1
            }
        }

        // Each key keeps the first Result seen and bumps its count. For keys A, B, A, the first A
        // wins with count 2. maxBy throws on an empty map, so callers pass only non-empty lists.
        return map.values.maxBy { it.count }
    }

    /**
     * 判断是否为合法值
     */
    private fun isValidValue(value: String): Boolean {
        // Rejects blank text, the exact text 未知 and any casing of unknown; 未知 is compared without
        // trimming.
        return value.trim().isNotEmpty() && value != "未知" && !value.equals("unknown", true)
    }

    /**
     * 请求IP定位(多渠道请求合并结果)
     * @param context 上下文
     * @param ip IP的文本形式(格式必须为192.168.1.1)
     * @param backup 传入有效IP时是否同时请求不带IP参数的备用渠道
     * @param callback 回调
     */
    fun request(context: Context, ip: String?, backup: Boolean, callback: OnResultCallback?) {
        // A null ip becomes empty text, which selects the channels that need no IP.
        var checkedIp = ip ?: ""
        if (!ip.isNullOrEmpty()) {
            if (!ip.matches(Regex("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"))) {
                checkedIp = ""
            }
        }
        // Resetting under the lock and bumping taskVersion makes every GeoTaskCallback from an
        // earlier request fail its version check.
        synchronized(this) {
            this.callback = callback
            this.address = ""
            this.taskVersion += 1
            this.list.clear()
            this.geoInfo = null
        }
        ipGeo.load(context)
        if (checkedIp.isNotEmpty()) {
            // 有传入有效IP
            ipGeo.getGeoIpCn(checkedIp, GeoTaskCallback(taskVersion))
            ipGeo.getGeoBaidu(checkedIp, GeoTaskCallback(taskVersion))
            ipGeo.getGeoPconline(checkedIp, GeoTaskCallback(taskVersion))
            ipGeo.getGeoIpShuDi(checkedIp, GeoTaskCallback(taskVersion))
            ipGeo.getGeoPearApi(checkedIp, GeoTaskCallback(taskVersion))
            ipGeo.getGeoIp138(checkedIp, GeoTaskCallback(taskVersion))
            ipGeo.getGeoIp9(checkedIp, GeoTaskCallback(taskVersion))
            ipGeo.getGeoIpByWebxml(checkedIp, GeoTaskCallback(taskVersion))
            ipGeo.getGeoNetart(checkedIp, GeoTaskCallback(taskVersion))
            // 启用备用渠道
            if (backup) {
                // With backup, the three channels taking no IP argument run alongside the nine
                // IP-specific ones.
                ipGeo.getGeoCip(GeoTaskCallback(taskVersion))
                ipGeo.getGeoIpip(GeoTaskCallback(taskVersion))
                ipGeo.getGeoIpMyIpCn(GeoTaskCallback(taskVersion))
            }
        } else {
            // 没有传入有效IP，使用备用渠道及支持空IP的渠道
            ipGeo.getGeoCip(GeoTaskCallback(taskVersion))
            ipGeo.getGeoIpip(GeoTaskCallback(taskVersion))
            ipGeo.getGeoIpMyIpCn(GeoTaskCallback(taskVersion))
            ipGeo.getGeoPconline("", GeoTaskCallback(taskVersion))
            ipGeo.getGeoNetart("", GeoTaskCallback(taskVersion))
        }
        // 8秒后合并已获取的结果
        handler.postDelayed(timeoutRunnable, 8000)
    }

    private inner class GeoTaskCallback(private val version: Int) : IPGeo.GeoCallback {
        override fun onResult(source: String, info: GeoInfo?) {
            synchronized(this@MultiChannelIpGeoRequester) {
                if (this@MultiChannelIpGeoRequester.taskVersion == version) {
                    // Only province and city are validated here; district and ISP are not checked.
                    if (null != info && (isValidValue(info.province) && isValidValue(info.city))) {
                        ipGeo.printDebug(source + "定位成功, " + info)
                        list.add(Result(source, info))
                        // 重置超时
                        handler.removeCallbacks(timeoutRunnable)
                        // Removing and reposting moves the merge to 8 seconds after the latest
                        // valid reply.
                        handler.postDelayed(timeoutRunnable, 8000)
                        // 同步更新地址(避免重复追加)
                        if (!address.contains(info.province)) {
                            address += info.province
                        }
                        if (!address.contains(info.city)) {
                            address += info.city
                        }
                        if (!address.contains(info.district)) {
                            address += info.district
                        }
                        // Called inside the lock on the thread that delivered the reply, possibly
                        // several times per request.
                        callback?.onAddressUpdate(address)
                    }
                }
            }
        }
    }

    /**
     * count is only a scratch tally, reset by getMostFrequentElement on each call.
     */
    private data class Result(
        val source: String,
        val geo: GeoInfo,
        var count: Int = 1
    )

    /**
     * onAddressUpdate may fire for each valid reply; onResult runs on the main thread after a
     * successful merge.
     */
    interface OnResultCallback {
        fun onAddressUpdate(address: String)
        fun onResult(info: GeoInfo)
    }
}
