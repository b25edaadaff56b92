/*
 * Checks the dialog that appears when Back is pressed on the main screen. Before each test it
 * waits for the app config, then marks the policy agreed. `pressBack` starts MainActivity, calls
 * onBackPressed and returns the new dialog. The first test reads the recommended apps from the
 * config as it stands. The second replaces the cached AppUniversal with a copy that holds one
 * highly recommended app, then puts the original back in a finally block.
 */
package cn.torberio.mqttdebugging.ui.dialog

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.TestApp
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.ui.main.MainActivity
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.RecommendApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Back on the main screen with recommended apps in the config: the recommend dialog, and its exit. */
@RunWith(RobolectricTestRunner::class)
class ExitRecommendTest {

    @Before
    fun agreedAndConfigured() {
        // The dialog's app list comes from the config, so it must be loaded before any test
        // starts.
        TestApp.waitUntil { AppConfigHelper.isReady }
        MyApp.instance.onPolicyAgreed()
    }

    /** Starts the main screen, presses Back and returns the dialog that shows. */
    private fun pressBack(): Pair<MainActivity, Dialog> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Remembers the latest dialog, so the wait below accepts only a dialog that Back opened.
        val before = ShadowDialog.getLatestDialog()
        main.onBackPressed()
        TestApp.waitUntil { ShadowDialog.getLatestDialog().let { it != before && it.isShowing } }
        return main to ShadowDialog.getLatestDialog()
    }

    @Test
    fun exitShowsTheRecommendedAppsAndExitCloses() {
        val (main, dialog) = pressBack()
        val apps = dialog.findViewById<RecyclerView>(R.id.rvApps)!!
        // The list's rows appear only after layout, so the test waits before reading their texts.
        TestApp.waitUntil { apps.childCount > 0 }
        assertTrue(TestApp.texts(apps).contains("串口调试工具"))
        dialog.findViewById<View>(R.id.btnExit)!!.performClick()
        // The exit button finishes the main screen.
        assertTrue(main.isFinishing)
    }

    @Test
    fun exitShowsAHighlyRecommendedAppWithItsScreenshots() {
        // The server's config, with one highly recommended app in it; the original comes back after.
        val original = API.cache().get(AppUniversal::class.java)!!
        // A gson round trip makes a separate copy, so changing it leaves the original object
        // intact for the restore.
        val universal = MyApp.gson.fromJson(MyApp.gson.toJson(original), AppUniversal::class.java)
        universal.recommendApps = listOf(RecommendApp().apply {
            name = "串口调试工具"
            pkgName = "com.example.serialtool"
            highlyRecommended = true
            detail = RecommendApp.Detail().apply {
                introduction = "串口收发"
                // The image URLs point at the test backend, so the banner loads from it.
                imageUrls = listOf(TestApp.backend.baseUrl() + "page/1.png", TestApp.backend.baseUrl() + "page/2.png")
            }
        })
        API.cache().cache(universal)
        try {
            val (main, dialog) = pressBack()
            val shown = TestApp.texts(dialog.window!!.decorView)
            // The title joins a fixed phrase with the app's name.
            assertTrue(shown.contains("推荐一款很实用的APP——串口调试工具"))
            assertTrue(shown.contains("串口收发"))
            val banner = dialog.findViewById<ViewGroup>(R.id.bannerView)!!.getChildAt(0) as ViewPager2
            // The banner's first child is a ViewPager2 with one page per image URL, here 2.
            assertEquals(2, banner.adapter!!.itemCount)
            dialog.findViewById<View>(R.id.ignoreButton)!!.performClick()
            assertTrue(main.isFinishing)
        } finally {
            // Restoring in finally means later tests see the original config even when an
            // assertion fails.
            API.cache().cache(original)
        }
    }
}
