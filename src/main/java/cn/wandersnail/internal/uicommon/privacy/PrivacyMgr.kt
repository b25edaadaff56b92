package cn.wandersnail.internal.uicommon.privacy

import android.app.Activity
import android.app.AlertDialog
import com.tencent.mmkv.MMKV

/**
 * 隐私设置：协议链接、隐私页显示哪些广告设置、申请的系统权限，以及用户的广告设置（保存在MMKV）
 */
object PrivacyMgr {
    private const val KEY_PERSONAL_ADS = "privacy_personal_ads_enabled"
    private const val KEY_PROGRAMMATIC_ADS = "privacy_programmatic_ads_enabled"
    private const val KEY_AD_USE_LOCATION = "privacy_ad_use_location_enabled"

    var userAgreementUrl: String? = null
    var policyUrl: String? = null
    var personalInfoCollectionListUrl: String? = null
    var sdkListUrl: String? = null
    var showPersonalAdsSetting = true
    var showAdUseLocationSetting = true
    var showProgrammaticAdsSetting = true
    var sysPermissions: List<PermissionInfo> = emptyList()

    private fun mmkv() = MMKV.defaultMMKV()

    /**
     * Personalised ads are on until the user turns them off. Read as a property, or through
     * isPersonalAdsEnabled().
     */
    @get:JvmName("personalAdsEnabled")
    var isPersonalAdsEnabled: Boolean
        get() = mmkv().decodeBool(KEY_PERSONAL_ADS, true)
        set(value) {
            mmkv().encode(KEY_PERSONAL_ADS, value)
        }

    fun isPersonalAdsEnabled(): Boolean = isPersonalAdsEnabled

    var isProgrammaticAdsEnabled: Boolean
        get() = mmkv().decodeBool(KEY_PROGRAMMATIC_ADS, true)
        set(value) {
            mmkv().encode(KEY_PROGRAMMATIC_ADS, value)
        }

    var isAdUseLocationEnabled: Boolean
        get() = mmkv().decodeBool(KEY_AD_USE_LOCATION, true)
        set(value) {
            mmkv().encode(KEY_AD_USE_LOCATION, value)
        }

    /**
     * Lets the user switch the shown ad settings. They are saved and the callback runs when the
     * dialog is confirmed; it cannot be cancelled.
     */
    fun showAdSettingsDialog(activity: Activity, callback: () -> Unit) {
        val labels = ArrayList<String>()
        val checked = ArrayList<Boolean>()
        val savers = ArrayList<(Boolean) -> Unit>()
        if (showPersonalAdsSetting) {
            labels.add("个性化广告推荐")
            checked.add(isPersonalAdsEnabled)
            savers.add { isPersonalAdsEnabled = it }
        }
        if (showProgrammaticAdsSetting) {
            labels.add("程序化广告推荐")
            checked.add(isProgrammaticAdsEnabled)
            savers.add { isProgrammaticAdsEnabled = it }
        }
        if (showAdUseLocationSetting) {
            labels.add("广告使用位置信息")
            checked.add(isAdUseLocationEnabled)
            savers.add { isAdUseLocationEnabled = it }
        }
        val states = checked.toBooleanArray()
        AlertDialog.Builder(activity)
            .setTitle("广告设置")
            .setMultiChoiceItems(labels.toTypedArray(), states) { _, which, isChecked -> states[which] = isChecked }
            .setPositiveButton("确定") { _, _ ->
                savers.forEachIndexed { i, save -> save(states[i]) }
                callback()
            }
            .setCancelable(false)
            .show()
    }
}
