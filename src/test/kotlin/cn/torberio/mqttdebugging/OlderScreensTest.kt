/*
 * Drives each older screen under Robolectric through small helpers: open() builds an activity for
 * a class and intent, and shows() lets the looper and background work run until the expected texts
 * appear. Tests that need stored data write it first through the app's data sources, so the screen
 * reads it on start. The main-screen test counts the notice dialog across two instances, and the
 * scan test feeds the screen's analyzer a generated QR frame.
 */
package cn.torberio.mqttdebugging

import android.app.Activity
import android.content.Intent
import android.graphics.ImageFormat
import android.view.View
import android.webkit.WebView
import androidx.camera.view.PreviewView
import androidx.test.core.app.ApplicationProvider
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage
import cn.torberio.mqttdebugging.ui.MqttWebViewActivity
import cn.torberio.mqttdebugging.ui.ScanQrCodeActivity
import cn.torberio.mqttdebugging.ui.client.AddClientActivity
import cn.torberio.mqttdebugging.ui.client.UpdateClientActivity
import cn.torberio.mqttdebugging.ui.fast.FastSendActivity
import cn.torberio.mqttdebugging.ui.feedback.FeedbackActivity
import cn.torberio.mqttdebugging.ui.feedback.MyFeedbackActivity
import cn.torberio.mqttdebugging.ui.main.MqttMainActivity
import cn.torberio.mqttdebugging.ui.mine.MqttMineFragment
import cn.torberio.mqttdebugging.ui.settings.SettingsActivity
import cn.torberio.mqttdebugging.ui.splash.MqttSplashActivity
import cn.torberio.mqttdebugging.ui.splash.SplashAdActivity
import cn.wandersnail.internal.utils.AppInfoUtil
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.qrcode.QRCodeWriter
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.FrameMetadata
import com.king.zxing.analyze.ImageAnalyzer
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The older versions' screens and the QR scan screen: each opens from its intent with what it
 * expects and shows its content.
 */
@RunWith(RobolectricTestRunner::class)
class OlderScreensTest {
    private val app = ApplicationProvider.getApplicationContext<MyApp>()


    /**
     * Passes once every expected string is among the visible texts, in any order and with other
     * texts present; otherwise waitUntil fails after five seconds.
     */
    private fun Activity.shows(vararg expected: String) {
        TestApp.waitUntil { TestApp.texts(window.decorView).containsAll(expected.toList()) }
    }

    /**
     * setClass writes the component into the given intent, so extras put on it beforehand go
     * along; setup() takes the activity through create, start and resume.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()

    /**
     * Returns the client it saved, so callers can pass it as an extra or use its id; runBlocking
     * makes the save finish before any screen opens.
     */
    private fun savedClient(id: Long, name: String) = MqttClient().apply {
        this.id = id
        this.name = name
        host = "tcp://127.0.0.1:1883"
        runBlocking { MqttDataSourceManager.getClientDataSource(app).save(this@apply) }
    }

    @Test
    fun olderSplashScreensShowTheAppNameAndLeaveWhenNoAdComes() {
        val adSplash = open(SplashAdActivity::class.java)
        adSplash.shows(AppInfoUtil.getAppName(adSplash)!!)
        TestApp.waitUntil { adSplash.isFinishing }

        app.onPolicyAgreed()
        MyApp.mmkv().encode("ad_settings_shown_time", System.currentTimeMillis())
        val splash = open(MqttSplashActivity::class.java)
        splash.shows(AppInfoUtil.getAppName(splash)!!)
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it; the limit is ten seconds instead of the default five.
        TestApp.waitUntil(10) { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MqttMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun olderMainScreenListsTheClientsAndItsDrawerTheAccountItems() {
        savedClient(9001, "older main client")
        val main = open(MqttMainActivity::class.java)
        try {
            main.shows("older main client")
            // The drawer fragment sits in the leftSlideLayout container; updateState is called
            // directly before its account items are checked.
            val mine = main.supportFragmentManager.findFragmentById(R.id.leftSlideLayout) as MqttMineFragment
            mine.updateState()
            TestApp.waitUntil { TestApp.texts(mine.requireView()).containsAll(listOf("建议和反馈", "联系我们", "注销账号")) }
            // The server's notice shows once.
            TestApp.waitUntil { noticesShown() == 1 }
            // A second main screen opens, then one second of real time passes with the looper
            // idling, so a repeated notice would have had time to appear before the count is
            // checked again.
            val again = open(MqttMainActivity::class.java)
            val end = System.currentTimeMillis() + 1000
            TestApp.waitUntil { System.currentTimeMillis() > end }
            // Unregistered here because, like main, this instance stays open.
            EventBus.getDefault().unregister(again)
            assertEquals(1, noticesShown())
        } finally {
            // Its onDestroy ends the process, so it stays open; only the event bus lets it go.
            EventBus.getDefault().unregister(main)
        }
    }

    /**
     * Counts, over every dialog shown during the test with dismissed ones included, those whose
     * view tree shows the notice title.
     */
    private fun noticesShown() = ShadowDialog.getShownDialogs().count { TestApp.texts(it.window!!.decorView).contains("服务公告") }

    @Test
    fun olderWebViewShowsTheTitleAndLoadsTheUrl() {
        val url = "http://127.0.0.1/agreement.html"
        val web = open(MqttWebViewActivity::class.java, Intent().putExtra("title", "用户协议").putExtra("url", url))
        web.shows("用户协议")
        // The shadow records the URL last passed to loadUrl, so this checks that the extra reached
        // the WebView unchanged.
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun oldestClientScreensShowTheFormForANewOrAGivenClient() {
        open(AddClientActivity::class.java).shows("添加客户端")
        val client = MqttClient().apply { id = 7; name = "oldest client"; host = "tcp://127.0.0.1:1884"; username = "u1" }
        // The form must be filled from the client extra: the title, name, host and username all
        // appear.
        open(UpdateClientActivity::class.java, Intent().putExtra("client", client))
            .shows("更新客户端", "oldest client", "tcp://127.0.0.1:1884", "u1")
    }

    @Test
    fun oldestFastSendListsThePresetsOfTheClient() {
        val client = savedClient(9002, "fast send client")
        runBlocking {
            MqttDataSourceManager.getFastSendMessageDataSource(app).insert(MqttFastSendMessage().apply {
                // clientId ties the preset to the saved client; only its topic is then expected on
                // the screen.
                clientId = client.id
                topic = "oldest/topic"
                msg = "oldest preset"
            })
        }
        open(FastSendActivity::class.java, Intent().putExtra("client", client)).shows("快捷发布", "oldest/topic")
    }

    @Test
    fun oldestFeedbackSettingsScreensShowTheirTitlesAndEntries() {
        open(FeedbackActivity::class.java).shows("建议和反馈", "我的反馈")
        open(MyFeedbackActivity::class.java).shows("我的反馈")
        open(SettingsActivity::class.java).shows("设置", "隐私政策", "用户协议", "应用权限", "版本")
    }

    @Test
    fun scanScreenOpensWithoutACameraDecodesThroughItsAnalyzerAndHandsBackTheText() {
        val scan = open(ScanQrCodeActivity::class.java)
        assertTrue(scan.findViewById<View>(R.id.previewView) is PreviewView)

        // The analyzer it configures finds a QR code in the middle of a frame.
        val size = 240
        val matrix = QRCodeWriter().encode("mqtt://127.0.0.1:1883", BarcodeFormat.QR_CODE, size, size)
        // One luminance byte per pixel, row by row: index i is column i % 240 and row i / 240, so
        // index 241 is pixel (1, 1). Dark modules become 0 and light ones 255.
        val frame = ByteArray(size * size) { if (matrix[it % size, it / size]) 0 else 255.toByte() }
        // The analyzer comes from the activity itself, so this checks the decoder the screen
        // configures without a camera.
        val found = (scan.createAnalyzer() as ImageAnalyzer).analyze(frame, size, size)
        assertEquals("mqtt://127.0.0.1:1883", found?.text)

        // A result is delivered with NV21 frame metadata; the screen must finish with RESULT_OK
        // and put the text where CameraScan.parseScanResult reads it.
        scan.onScanResultCallback(AnalyzeResult(frame, ImageFormat.NV21, FrameMetadata(size, size, 0),
            Result("mqtt://127.0.0.1:1883", null, null, BarcodeFormat.QR_CODE)))
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("mqtt://127.0.0.1:1883", CameraScan.parseScanResult(shadowOf(scan).resultIntent))
    }
}
