package cn.torberio.mqttdebugging

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the program as a user would, under Robolectric: the manifest's launcher with TestApp (the
 * program's MyApp and the backend stand-in), and prints what the screen shows after each step.
 * Run it with: mvn -B -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartRunner {

    private fun show(step: String, activity: Activity) {
        println("== $step: ${activity.javaClass.simpleName}${if (activity.isFinishing) " (closing)" else ""}")
        val lines = ArrayList(TestApp.texts(activity.window.decorView))
        ShadowDialog.getShownDialogs().filter(Dialog::isShowing).forEach { dialog ->
            lines.add("[dialog]")
            dialog.window?.decorView?.let { lines.addAll(TestApp.texts(it)) }
        }
        lines.forEach { println("   ${it.replace("\n", " ")}") }
    }

    /** Follows the activity that [from] started, as the system would. */
    private fun next(from: Activity): Activity? {
        val intent = shadowOf(from).nextStartedActivity ?: return null
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<MyApp>()
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Activity::class.java.classLoader!!
            .loadClass(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        TestApp.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true || shadowOf(splash).peekNextStartedActivity() != null }
        show("first start", splash)
        ShadowDialog.getLatestDialog()?.findViewById<View>(AppResources.Id.btnAgree)?.performClick()
        println("-- agree to the privacy policy")
        TestApp.waitUntil(20) { shadowOf(splash).peekNextStartedActivity() != null }
        show("after the splash", splash)
        val main = next(splash)!!
        TestApp.waitUntil { main.findViewById<ViewGroup>(AppResources.Id.recyclerView)!!.childCount > 0 }
        show("main screen", main)
    }
}
