package cn.torberio.mqttdebugging.ui.mine

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.TestApp
import cn.torberio.mqttdebugging.ui.main.MainActivity
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.uicommon.login.LoginActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * What the account tests share: the main screen as the splash leaves it (API answered, policy
 * agreed), the taps a user makes, and the support side of the backend stand-in.
 */
class AccountTestHost {
    private val controllers = ArrayList<ActivityController<out Activity>>()
    lateinit var main: MainActivity

    fun startMain(): MainActivity {
        TestApp.waitUntil { MyApp.instance.apiInitResult != null }
        MyApp.instance.onPolicyAgreed()
        main = open(MainActivity::class.java, Intent(MyApp.instance, MainActivity::class.java))
        return main
    }

    /** Leaves the main screen for another and comes back to it. */
    fun pauseAndResumeMain() {
        controllers.single { it.get() === main }.pause().resume()
        TestApp.waitUntil { true }
    }

    /** Destroying the main screen ends the process, so it is only stopped and let go of. */
    fun stop() {
        controllers.reversed().forEach {
            runCatching { if (it.get() === main) it.pause().stop() else it.pause().stop().destroy() }
        }
        if (::main.isInitialized) EventBus.getDefault().unregister(main)
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers.add(controller)
        TestApp.waitUntil { true }
        return controller.get()
    }

    /** Leaves [activity] with back, as the user does. */
    fun close(activity: Activity) {
        controllers.single { it.get() === activity }.pause().stop().destroy()
    }

    /** Recreates [activity] as a configuration change does; its view models stay. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T =
        (controllers.single { it.get() === activity } as ActivityController<T>).recreate().get()

    /** Follows the screen that [from] started, as the system would. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == cls.name) { "started ${intent?.component?.className}, not ${cls.name}" }
        return open(cls, intent)
    }

    /** Signs in from the avatar with the QQ sign-in stand-in; the login result goes back to main. */
    fun signIn(): MainActivity {
        main.binding.mineMenuView.performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        check(started.intent.component?.className == LoginActivity::class.java.name)
        val login = open(LoginActivity::class.java, started.intent)
        login.findViewById<View>(R.id.accountCbAgree)!!.performClick()
        login.findViewById<View>(R.id.accountBtnQQ)!!.performClick()
        TestApp.waitUntil { login.isFinishing }
        val result = shadowOf(login)
        shadowOf(main).receiveResult(started.intent, result.resultCode, result.resultIntent)
        TestApp.waitUntil { !API.inst().isLoginRequired }
        // What main opens after a sign-in (the invite pages) is not followed here.
        while (shadowOf(main).nextStartedActivity != null) continue
        return main
    }

    /** Logged out: the prompt offers the sign-in again, and the avatar opens it. */
    fun assertLoggedOut() {
        check(main.viewModel.loginPromptText.value == "登录去广告") { main.viewModel.loginPromptText.value.toString() }
        main.binding.mineMenuView.performClick()
        check(shadowOf(main).nextStartedActivityForResult.intent.component?.className == LoginActivity::class.java.name)
    }

    fun mineFragment(): MineFragment = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()

    /** Opens the drawer from the avatar and waits for the user info and the rows. */
    fun openDrawer(): MineFragment {
        main.binding.mineMenuView.performClick()
        val mine = mineFragment()
        TestApp.waitUntil { mine.binding.recyclerView.adapter != null && !mine.viewModel.getVipState().value.isNullOrEmpty() }
        layout(mine.binding.recyclerView)
        return mine
    }

    fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    fun rowTitles(mine: MineFragment): List<String> = (0 until mine.binding.recyclerView.childCount).map {
        mine.binding.recyclerView.getChildAt(it).findViewById<TextView>(R.id.tvContent)!!.text.toString()
    }

    fun clickRow(mine: MineFragment, title: String) {
        val list: RecyclerView = mine.binding.recyclerView
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvContent)!!.text == title }
        row.performClick()
        TestApp.waitUntil { true }
    }

    fun latestDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** Taps the dialog button with [text]. */
    fun clickDialogButton(text: String) {
        val root = latestDialog()!!.window!!.decorView
        TestApp.findText(root, text)!!.performClick()
        TestApp.waitUntil { true }
    }

    fun <T : View> findView(view: View, cls: Class<T>): T? {
        if (cls.isInstance(view)) return cls.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), cls)?.let { return it }
        return null
    }

    /** Types [text] into the screen's only text field and taps the button with [button]. */
    fun typeAndTap(activity: Activity, text: String, button: String) {
        val root = activity.window.decorView
        findView(root, EditText::class.java)!!.setText(text)
        TestApp.findText(root, button)!!.performClick()
        TestApp.waitUntil { true }
    }

    fun waitForToast(text: String) = TestApp.waitUntil { ShadowToast.showedToast(text) }

    /** A call of the support side or of another user, straight to the backend stand-in. */
    fun post(path: String, body: String, token: String? = null): JsonObject {
        val request = Request.Builder().url(TestApp.backend.baseUrl() + path)
            .post(body.toRequestBody("application/json".toMediaType()))
        token?.let { request.header("token", it) }
        OkHttpClient().newCall(request.build()).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }
}
