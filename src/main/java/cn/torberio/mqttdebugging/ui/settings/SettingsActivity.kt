/*
 * Builds the settings list from fixed titles and shows it through MqttSettingListAdapter. Item
 * clicks pass through a RejectFastItemClickListener to ItemClickHandler, which forwards them to
 * the companion's onItemClick. The AppUpdateDialog created in onCreate is shared by the version
 * row's text and the click handling, so both read the same update state.
 */
package cn.torberio.mqttdebugging.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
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
 * 描述：设置界面
 */
class SettingsActivity : ViewBindingActivity<SettingsActivityBinding>() {
    override fun getViewBindingClass() = SettingsActivityBinding::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        binding.topBar.setTitle("设置")
        // Created before the list because the version entry's value depends on its hasNew result.
        val updateDialog = AppUpdateDialog(this, AppConfigHelper.newestApkInfo)
        val items = ArrayList<MqttSettingItem>()
        items.add(MqttSettingItem("隐私政策", "", true))
        items.add(MqttSettingItem("用户协议", "", true))
        // The review entry is added only when MarketUtil finds a market package, so the positions
        // of the later entries shift by one from device to device.
        if (MarketUtil.getMarketPackageName(this) != null) {
            items.add(MqttSettingItem("给个好评", "", true))
        }
        items.add(MqttSettingItem("应用权限", "", true))
        // The version text is fixed when the screen is created: "发现新版本" when an update is known,
        // otherwise the installed version name.
        items.add(MqttSettingItem("版本", if (updateDialog.hasNew()) "发现新版本" else AppInfoUtil.getVersionName(), false))
        binding.listView.adapter = MqttSettingListAdapter(this, items)
        binding.listView.onItemClickListener = RejectFastItemClickListener(600, ItemClickHandler(items, this, updateDialog))
    }

    companion object {
        private fun onItemClick(
            items: ArrayList<MqttSettingItem>,
            activity: SettingsActivity,
            updateDialog: AppUpdateDialog,
            parent: AdapterView<*>?, view: View?, position: Int, id: Long
        ) {
            // Dispatch goes by the clicked item's content rather than its position, which stays
            // correct whether or not the review entry is present; content matching no branch does
            // nothing.
            when (items[position].content) {
                "版本" -> {
                    // Clicking the version entry when no newer version is known does nothing.
                    if (updateDialog.hasNew()) {
                        Utils.checkAppUpdateAndPrompt(updateDialog, true)
                    }
                }

                "给个好评" -> MarketUtil.navigateToAppMarket(activity)

                "应用权限" -> {
                    activity.startActivity(Intent(activity, MqttPrivacyActivity::class.java))
                }

                "隐私政策" -> {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("title", "隐私政策")
                    // The page title and address reach WebViewActivity as the "title" and "url"
                    // extras.
                    intent.putExtra("url", AppConfigHelper.policyUrl)
                    activity.startActivity(intent)
                }

                "用户协议" -> {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("title", "用户协议")
                    intent.putExtra("url", AppConfigHelper.userAgreementUrl)
                    activity.startActivity(intent)
                }
            }
        }
    }

    private class ItemClickHandler(
        private val items: ArrayList<MqttSettingItem>,
        private val activity: SettingsActivity,
        private val updateDialog: AppUpdateDialog
    ) : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            SettingsActivity.onItemClick(items, activity, updateDialog, parent, view, position, id)
        }
    }
}
