/*
 * Sets up the settings screen: a top bar with a back button and title, a list of MqttSettingItem
 * rows shown through MqttSettingListAdapter, and a click handler that dispatches on each row's
 * text. The personal-info list, SDK list and rating rows are added only when their URL is
 * configured or an app market package is found. The same items list backs both the adapter and the
 * click lookup, so click positions match the rows. Several rows open WebViewActivity with title
 * and url extras; others open the permission screen, a browser, the app market or the update
 * check.
 */
package cn.torberio.mqttdebugging.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.listener.RejectFastItemClickListener
import cn.torberio.mqttdebugging.base.ViewBindingActivity
import cn.torberio.mqttdebugging.databinding.SettingsActivityBinding
import cn.torberio.mqttdebugging.entity.MqttSettingItem
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.ui.WebViewActivity
import cn.torberio.mqttdebugging.util.Utils

/**
 * 设置
 *
 */
class MqttSettingsActivity : ViewBindingActivity<SettingsActivityBinding>() {

    override fun getViewBindingClass() = SettingsActivityBinding::class.java
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        binding.topBar.setTitle("设置")
        // One update dialog is built from the newest APK info and shared by the version row's
        // initial text and its click action.
        val dialog = AppUpdateDialog(this, AppConfigHelper.newestApkInfo)
        val items = ArrayList<MqttSettingItem>()
        items.add(MqttSettingItem("隐私政策", "", true))
        items.add(MqttSettingItem("用户协议", "", true))
        // Optional rows are added only when their URL is neither null nor empty, so the click
        // branches for them are reached only when a URL exists.
        if (!AppConfigHelper.personalInfoCollectionListUrl.isNullOrEmpty()) {
            items.add(MqttSettingItem("个人信息收集清单", "", true))
        }
        if (!AppConfigHelper.sdkListUrl.isNullOrEmpty()) {
            items.add(MqttSettingItem("第三方SDK共享清单", "", true))
        }
        // The rating row needs an app market package to be found; navigateToAppMarket below is
        // reached only through this row.
        if (MarketUtil.getMarketPackageName(this) != null) {
            items.add(MqttSettingItem("给个好评", "", true))
        }
        items.add(MqttSettingItem("应用权限", "", true))
        // A built-in filing number is used when the remote config, its universal section or icpApp
        // is null.
        val icp = AppConfigHelper.appConfig?.universal?.icpApp ?: "粤ICP备20039508号-12A"
        items.add(MqttSettingItem("备案号", icp, true))
        // The version row's value is chosen once here; the adapter checks the update state again
        // on every bind and may replace this text. The third argument is false only for this row.
        items.add(
            MqttSettingItem(
                "版本",
                if (dialog.hasNew() || AppConfigHelper.marketHasNew()) "发现新版本" else AppInfoUtil.getVersionName(),
                false
            )
        )
        binding.listView.adapter = MqttSettingListAdapter(this, items)
        binding.listView.onItemClickListener = RejectFastItemClickListener(600) { _, _, position, _ ->
            val item = items[position]
            // Rows are dispatched by display text, so renaming a label means changing the matching
            // branch here and the version check in the adapter.
            when (item.content) {
                "版本" -> {
                    // Passes true along with the shared dialog; what true changes is decided
                    // inside Utils.checkAppUpdateAndPrompt.
                    Utils.checkAppUpdateAndPrompt(dialog, true)
                }
                "隐私政策" -> {
                    // WebViewActivity receives the title and url extras; policyUrl is passed as it
                    // is, with no null check here.
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("title", "隐私政策")
                    intent.putExtra("url", AppConfigHelper.policyUrl)
                    startActivity(intent)
                }
                "应用权限" -> {
                    startActivity(Intent(this, MqttPrivacyActivity::class.java))
                }
                "第三方SDK共享清单" -> {
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("title", "第三方SDK共享清单")
                    intent.putExtra("url", AppConfigHelper.sdkListUrl)
                    startActivity(intent)
                }
                "个人信息收集清单" -> {
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("title", "个人信息收集清单")
                    intent.putExtra("url", AppConfigHelper.personalInfoCollectionListUrl)
                    startActivity(intent)
                }
                "用户协议" -> {
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("title", "用户协议")
                    intent.putExtra("url", AppConfigHelper.userAgreementUrl)
                    startActivity(intent)
                }
                "备案号" -> {
                    // The filing-number row opens the public filing lookup site in whichever app
                    // handles ACTION_VIEW for that URI.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")))
                }
                "给个好评" -> {
                    MarketUtil.navigateToAppMarket(this, false)
                }
            }
        }

    }
}
