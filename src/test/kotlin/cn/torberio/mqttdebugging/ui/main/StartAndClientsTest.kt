/*
 * Runs the app's start and the main client list through real activities under Robolectric. It
 * covers the policy dialog on the splash and agreeing to or refusing it, the clients tip, the
 * new-version prompt, the blacklist lock, and adding, editing and deleting clients. Helpers read
 * row texts, start main and wait for its rows, feed a child screen's result back to the screen
 * that asked for it, and press a swipe action through the swipe decoration's callback. Activities
 * here are built directly and are not torn down after each test.
 */
package cn.torberio.mqttdebugging.ui.main

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.torberio.mqttdebugging.AppResources
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.TestApp
import cn.torberio.mqttdebugging.ui.client.MqttAddClientActivity
import cn.torberio.mqttdebugging.ui.client.MqttUpdateClientActivity
import cn.torberio.mqttdebugging.ui.splash.SplashActivity
import com.qmuiteam.qmui.recyclerView.QMUIRVItemSwipeAction
import com.qmuiteam.qmui.recyclerView.QMUISwipeAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.nordaren.easyads.EasyAds
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A new user's start and the client list on the main screen, through the program's own screens.
 */
@RunWith(RobolectricTestRunner::class)
class StartAndClientsTest {

    private fun MainActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(AppResources.Id.recyclerView)!!
        return (0 until list.childCount).map { TestApp.texts(list.getChildAt(it)).joinToString(" ") }
    }

    private fun startSplash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash counts as ready once any dialog is showing, which the callers treat as the
        // policy dialog.
        TestApp.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return splash
    }

    /**
     * Waits for at least one row, so a fresh start has its example client listed before a test
     * reads rows.
     */
    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main ->
        TestApp.waitUntil { main.rows().isNotEmpty() }
    }

    /** Runs a screen that [from] started for a result, and hands its result back. */
    private fun <T : Activity> finishForResult(from: Activity, cls: Class<T>, fill: (T) -> Unit) {
        // Takes the pending for-result start off the queue, so each call uses up one request; the
        // class check fails if the tap started some other screen.
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(cls.name, started.intent.component!!.className)
        val screen = Robolectric.buildActivity(cls, started.intent).setup().get()
        fill(screen)
        // fill must end with a save that finishes the screen, or this wait never succeeds.
        TestApp.waitUntil { screen.isFinishing }
        // Hands the child's result code and intent to the caller as the system would, then idles
        // the main looper so the caller handles them before the next assertion.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Presses a swipe button of a client row, as the swipe menu does. */
    private fun MainActivity.swipeButton(row: Int, button: (MqttClientsRecyclerAdapter) -> QMUISwipeAction) {
        val list = findViewById<RecyclerView>(AppResources.Id.recyclerView)!!
        // Exactly one swipe decoration must be attached, or single() throws.
        val swipe = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<QMUIRVItemSwipeAction>().single()
        // The callback field is private, so reflection reads it; onClickAction then gets the row's
        // view holder and the chosen action from the adapter, as a tap on the menu would.
        val callback = QMUIRVItemSwipeAction::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(swipe) as QMUIRVItemSwipeAction.Callback
        callback.onClickAction(swipe, list.findViewHolderForLayoutPosition(row), button(list.adapter as MqttClientsRecyclerAdapter))
    }

    /**
     * Only dialogs still showing count, so dismissed prompts don't match.
     */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { TestApp.texts(it.window!!.decorView) }

    @Test
    fun theClientsTipHiddenStaysHidden() {
        val main = startMain()
        main.findViewById<View>(AppResources.Id.tvTip)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.GONE, main.findViewById<View>(AppResources.Id.tipBar)!!.visibility)
        // A second main screen reads the stored choice, which shows that hiding the tip persists.
        assertEquals(View.GONE, startMain().findViewById<View>(AppResources.Id.tipBar)!!.visibility)
    }

    @Test
    fun aNewerVersionIsPromptedOnceADay() {
        // Waits for the config so the version check has data when main starts.
        TestApp.waitUntil { AppConfigHelper.isReady }
        startMain()
        assertTrue(dialogTexts().contains("发现新版本 V1.1.59"))
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        startMain()
        // A second start on the same day must not prompt again.
        assertTrue(dialogTexts().none { it.startsWith("发现新版本") })
    }

    @Test
    fun aBlacklistedDeviceIsLockedOut() {
        TestApp.waitUntil { AppConfigHelper.isReady }
        // Flags the cached universal config and caches it again, so main reads the blacklist when
        // it starts.
        API.cache().get(AppUniversal::class.java)!!.blacklist = true
        API.cache().cache(API.cache().get(AppUniversal::class.java)!!)
        val main = startMain()
        val lock = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(lock.findViewById<TextView>(android.R.id.message)!!.text.contains("设备可能违反了我们的使用协议"))
        lock.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Confirming the lock dialog finishes main.
        assertTrue(main.isFinishing)
    }

    @Test
    fun firstStartShowsThePolicyAndAgreeingReachesMainWithTheExampleClient() {
        val splash = startSplash()
        ShadowDialog.getLatestDialog().findViewById<View>(AppResources.Id.btnAgree)!!.performClick()
        assertTrue(MyApp.instance.policyAgreed)
        TestApp.waitUntil(20) { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // The splash ad reached the ad network, which had no fill.
        assertTrue(EasyAds.MMKV.decodeLong("GroMore_no_fill_splash") > 0)
        // A new user's only client is the example one.
        assertEquals(listOf("示例 tcp://broker.emqx.io:1883"), startMain().rows())
        // So did the main screen's feed ad, which now cools down for the feed's interval.
        TestApp.waitUntil { EasyAds.MMKV.decodeLong("GroMore_no_fill_feed") > 0 }
        assertFalse(EasyAds.canRequestAd("feed"))
    }

    @Test
    fun withoutAConfiguredTextThePolicyShowsItsOwnNotice() {
        TestApp.waitUntil { AppConfigHelper.isReady }
        // Clearing the configured text before the splash starts makes the dialog fall back to its
        // own notice.
        AppConfigHelper.getAppConfig()!!.universal!!.policyDialogContent = null
        startSplash()
        val tip = ShadowDialog.getLatestDialog().findViewById<TextView>(AppResources.Id.tvTip)!!
        assertTrue(tip.text.toString(), tip.text.startsWith("我们在向您提供服务时需要使用您的相关信息"))
    }

    @Test
    fun refusingThePolicyClosesTheApp() {
        val splash = startSplash()
        ShadowDialog.getLatestDialog().findViewById<View>(AppResources.Id.btnRefuse)!!.performClick()
        assertTrue(splash.isFinishing)
        assertFalse(MyApp.instance.policyAgreed)
        // Refusing finishes the splash and starts no other screen.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun clientsAddedEditedAndDeletedStayAfterTheAppStartsAgain() {
        val main = startMain()
        main.findViewById<View>(AppResources.Id.fabAdd)!!.performClick()
        finishForResult(main, MqttAddClientActivity::class.java) {
            it.binding.nameInput.setText("家里")
            it.binding.hostInput.setText("tcp://127.0.0.1:1883")
            it.binding.saveButton.performClick()
        }
        TestApp.waitUntil { main.rows().size == 2 }
        assertEquals("家里 tcp://127.0.0.1:1883", main.rows()[1])

        // Row 1 is the added client; row 0 is the example.
        main.swipeButton(1) { it.editAction }
        finishForResult(main, MqttUpdateClientActivity::class.java) {
            it.binding.nameInput.setText("办公室")
            it.binding.saveButton.performClick()
        }
        TestApp.waitUntil { main.rows()[1].startsWith("办公室") }

        // Deleting row 0 removes the example and leaves the edited client.
        main.swipeButton(0) { it.deleteAction }
        TestApp.waitUntil { main.rows().size == 1 }
        assertEquals(listOf("办公室 tcp://127.0.0.1:1883"), main.rows())

        // A new main screen reads the stored list, so the changes must survive a restart.
        val again = startMain()
        assertEquals(listOf("办公室 tcp://127.0.0.1:1883"), again.rows())
    }
}
