package cn.torberio.mqttdebugging.ui.settings

import android.content.Intent
import cn.torberio.mqttdebugging.AppResources
import cn.torberio.mqttdebugging.TestApp
import cn.torberio.mqttdebugging.entity.MqttSettingItem
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.ui.WebViewActivity
import cn.wandersnail.internal.uicommon.privacy.PrivacyFragment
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
    private fun tap(label: String): Intent {
        TestApp.waitUntil { AppConfigHelper.isReady }
        val settings = Robolectric.buildActivity(MqttSettingsActivity::class.java).setup().get()
        val list = settings.binding.listView
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MqttSettingItem).content == label }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        return shadowOf(settings).nextStartedActivity
    }

    @Test
    fun policyOpensInTheWebView() {
        val intent = tap("隐私政策")
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("隐私政策", intent.getStringExtra("title"))
        assertEquals(TestApp.backend.baseUrl() + "page/policy", intent.getStringExtra("url"))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(TestApp.backend.baseUrl() + "page/policy", shadowOf(web.binding.webView).lastLoadedUrl)
    }

    @Test
    fun permissionsOpenThePrivacyScreen() {
        val intent = tap("应用权限")
        assertEquals(MqttPrivacyActivity::class.java.name, intent.component!!.className)
        val privacy = Robolectric.buildActivity(MqttPrivacyActivity::class.java, intent).setup().get()
        assertTrue(privacy.supportFragmentManager.findFragmentById(AppResources.Id.container) is PrivacyFragment)
    }
}
