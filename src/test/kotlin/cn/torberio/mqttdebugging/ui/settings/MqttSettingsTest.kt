/*
 * Checks three settings rows. A helper waits for the app config, builds the settings screen, finds
 * the row with a given label, lets the caller inspect it, clicks it and returns the started
 * intent. The tests then check three things. The web view loads the policy page with mixed content
 * blocked. The privacy screen gets the config's addresses and shows both list entries. The filing
 * number row shows its value and opens an outside page.
 */
package cn.torberio.mqttdebugging.ui.settings

import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import cn.torberio.mqttdebugging.AppResources
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.TestApp
import cn.torberio.mqttdebugging.entity.MqttSettingItem
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.ui.WebViewActivity
import cn.wandersnail.internal.uicommon.privacy.PrivacyFragment
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MqttSettingsTest {

    /** Opens settings once the config has arrived and taps the row with [label]. */
    private fun tap(label: String, check: (MqttSettingItem) -> Unit = {}): Intent {
        TestApp.waitUntil { AppConfigHelper.isReady }
        val settings = Robolectric.buildActivity(MqttSettingsActivity::class.java).setup().get()
        val list = settings.binding.listView
        // first() throws if no row has the label.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MqttSettingItem).content == label }
        check(list.adapter.getItem(position) as MqttSettingItem)
        // The adapter builds the row view so the click goes through the list's item click
        // listener, as a real tap would.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        // Returns the intent the click started; each test checks where it leads.
        return shadowOf(settings).nextStartedActivity
    }

    @Test
    fun policyOpensInTheWebView() {
        val intent = tap("隐私政策")
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("隐私政策", intent.getStringExtra("title"))
        // The address is built from the server's base URL, so the page comes from the config.
        assertEquals(TestApp.backend.baseUrl() + "page/policy", intent.getStringExtra("url"))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(TestApp.backend.baseUrl() + "page/policy", shadowOf(web.binding.webView).lastLoadedUrl)
        // A secure page loads nothing over plain http.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.binding.webView.settings.mixedContentMode)
    }

    @Test
    fun permissionsOpenThePrivacyScreen() {
        val intent = tap("应用权限")
        assertEquals(MqttPrivacyActivity::class.java.name, intent.component!!.className)
        val privacy = Robolectric.buildActivity(MqttPrivacyActivity::class.java, intent).setup().get()
        // The fragment sits in the container, and the cast fails if a different one is there.
        val fragment = privacy.supportFragmentManager.findFragmentById(AppResources.Id.container) as PrivacyFragment
        // The config's four addresses reach the privacy screen; the two lists show as entries.
        assertEquals(TestApp.backend.baseUrl() + "page/agreement", PrivacyMgr.userAgreementUrl)
        assertEquals(TestApp.backend.baseUrl() + "page/policy", PrivacyMgr.policyUrl)
        // Each entry must be visible and, when clicked, start an intent whose data is its page
        // address.
        for ((id, page) in listOf(R.id.kitTvPersonalInfoList to "page/personal-info", R.id.kitTvSdkList to "page/sdk-list")) {
            val entry = fragment.requireView().findViewById<View>(id)!!
            assertEquals(View.VISIBLE, entry.visibility)
            entry.performClick()
            assertEquals(TestApp.backend.baseUrl() + page, shadowOf(privacy).nextStartedActivity.dataString)
        }
    }

    @Test
    fun theFilingNumberShowsAndOpensTheRegistry() {
        // The row's value is checked before the click.
        val intent = tap("备案号") { assertEquals("粤ICP备20039508号-12A", it.value) }
        assertEquals("https://beian.miit.gov.cn/", intent.dataString)
    }
}
