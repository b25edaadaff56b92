/*
 * Adapts a backend AdData response to the EasyAdsData interface by returning an anonymous object
 * whose getters read from the captured data each time they are called. The requestType string
 * picks which source lists feed the ADN and mediation-code lists: "GroMore" reads the groMore
 * lists, "Taku" reads the taku lists, and any other value, including null, gives empty lists. Each
 * list call builds a fresh ArrayList of wrapper objects. Those wrappers turn null strings into "",
 * null numbers into 0 and a null enabled flag into false.
 */
package cn.torberio.mqttdebugging.util

import cn.wandersnail.internal.api.entity.resp.AdData
import org.nordaren.easyads.ShowHistory
import org.nordaren.easyads.bean.ADN
import org.nordaren.easyads.bean.CustomBottomCode
import org.nordaren.easyads.bean.EasyAdsData
import org.nordaren.easyads.bean.MediationCode
import org.nordaren.easyads.bean.ShowCtrl

object AdUtil {

    fun toEasyAdsData(data: AdData): EasyAdsData {
        return object : EasyAdsData {
            override fun getADNList(): List<ADN> {
                val list = ArrayList<ADN>()
                // Only the two literal strings are matched. An unknown requestType falls through,
                // so the empty list created above is returned.
                when (data.requestType) {
                    "GroMore" -> {
                        // A null groMoreAppList is skipped by the safe call, which leaves the list
                        // empty rather than throwing.
                        data.groMoreAppList?.forEach { app ->
                            list.add(object : ADN {
                                override fun getId(): String {
                                    return app.adnId ?: ""
                                }

                                override fun getAppId(): String {
                                    return app.adnAppId ?: ""
                                }

                                override fun getAppKey(): String {
                                    return app.adnAppKey ?: ""
                                }

                                override fun getName(): String {
                                    return app.adnName ?: ""
                                }

                                override fun isEnabled(): Boolean {
                                    // Comparing with true makes a null enabled flag count as
                                    // disabled.
                                    return app.enabled == true
                                }
                            })
                        }
                    }

                    "Taku" -> {
                        data.takuAdnList?.forEach { adn ->
                            list.add(object : ADN {
                                override fun getId(): String {
                                    return adn.adnId ?: ""
                                }

                                override fun getAppId(): String {
                                    return adn.adnAppId ?: ""
                                }

                                override fun getAppKey(): String {
                                    return adn.adnAppKey ?: ""
                                }

                                override fun getName(): String {
                                    return adn.adnName ?: ""
                                }

                                // Enabled only once the configured delay has passed since the first ad display
                                override fun isEnabled(): Boolean {
                                    val firstDisplayTime = ShowHistory.firstDisplayTime
                                    // No first display is recorded when firstDisplayTime is 0. The
                                    // elapsed time then stays 0, so an ADN with a positive delay
                                    // remains disabled until a display happens.
                                    val duration = if (firstDisplayTime == 0L) 0L else System.currentTimeMillis() - firstDisplayTime
                                    // delayEnable is in seconds. For example, 30 becomes 30000 ms,
                                    // and a null value becomes 0.
                                    val ms = (adn.delayEnable ?: 0) * 1000L
                                    // With a 30000 ms delay and a first display 10 s ago, the
                                    // duration is 10000, which is below 30000, so the result is
                                    // false. A delay of 0 or less skips the time check and leaves
                                    // only the enabled flag.
                                    return adn.enabled == true && (ms <= 0 || duration >= ms)
                                }
                            })
                        }
                    }
                }
                return list
            }

            override fun getCodeList(): List<MediationCode> {
                val list = ArrayList<MediationCode>()
                // This uses the same requestType dispatch as getADNList, but reads the code lists
                // instead of the app lists.
                when (data.requestType) {
                    "GroMore" -> {
                        data.groMoreCodeList?.forEach { code ->
                            list.add(object : MediationCode {
                                override fun getCodeId(): String {
                                    return code.codeId ?: ""
                                }

                                override fun getType(): String {
                                    return code.type ?: ""
                                }

                                override fun getAspectRatio(): String {
                                    return code.aspectRatio ?: ""
                                }

                                override fun getRenderType(): Int {
                                    return code.renderType ?: 0
                                }

                                override fun isEnabled(): Boolean {
                                    return code.enabled == true
                                }
                            })
                        }
                    }

                    "Taku" -> {
                        data.takuAdCodeList?.forEach { code ->
                            list.add(object : MediationCode {
                                override fun getCodeId(): String {
                                    // Taku codes expose their placementId as the code id. The code
                                    // id in the GroMore branch comes from codeId.
                                    return code.placementId ?: ""
                                }

                                override fun getType(): String {
                                    return code.type ?: ""
                                }

                                override fun getAspectRatio(): String {
                                    return code.aspectRatio ?: ""
                                }

                                override fun getRenderType(): Int {
                                    return code.renderType ?: 0
                                }

                                override fun isEnabled(): Boolean {
                                    return code.enabled == true
                                }
                            })
                        }
                    }
                }
                return list
            }

            override fun getCustomBottomCodeList(): List<CustomBottomCode> {
                // Custom bottom codes are built only for GroMore responses. Every other request
                // type gets an empty list.
                if (data.requestType == "GroMore") {
                    val list = ArrayList<CustomBottomCode>()
                    data.groMoreCodeList?.forEach { code ->
                        if (code.bottomCode != null) {
                            list.add(object : CustomBottomCode {
                                override fun getMediationCodeId(): String {
                                    return code.codeId ?: ""
                                }

                                override fun getAppId(): String {
                                    // The safe calls re-read bottomCode on each getter call
                                    // instead of using the value checked when the list was built.
                                    return code.bottomCode?.appId ?: ""
                                }

                                override fun getAppKey(): String {
                                    return code.bottomCode?.appKey ?: ""
                                }

                                override fun getCodeId(): String {
                                    return code.bottomCode?.codeId ?: ""
                                }

                                override fun getAdnName(): String {
                                    return code.bottomCode?.adnName ?: ""
                                }
                            })

                        }
                    }
                    return list
                }
                return emptyList()
            }

            override fun getInterAdTimeSpan(): Int {
                // A missing interval is reported as 0.
                return data.interAdTimeSpan ?: 0
            }

            override fun getRequestType(): String {
                // A null requestType is reported as "Taku" here.
                return data.requestType ?: "Taku"
            }

            override fun getShowCtrl(): Map<String, ShowCtrl> {
                val map = HashMap<String, ShowCtrl>()
                data.showCtrlList?.forEach {
                    // Entries whose type is null or blank are dropped, because the type is used as
                    // the map key.
                    if (!it.type.isNullOrBlank()) {
                        // A missing interval defaults to 60, a missing dailyMax to -1 and a
                        // missing delay to 0. When two entries share a type, the later one
                        // overwrites the earlier one in the map.
                        map[it.type!!] = ShowCtrl(it.interval ?: 60, it.dailyMax ?: -1, it.delay ?: 0)
                    }
                }
                return map
            }
        }
    }
}
