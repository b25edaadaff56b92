package cn.torberio.mqttdebugging

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import cn.torberio.mqttdebugging.data.MqttAppDatabase
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.wandersnail.internal.api.API
import org.nordaren.easyads.EasyAds
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import java.io.File
import java.time.Duration

/**
 * The application under test (robolectric.properties): the program's MyApp, with the host's part
 * done first: the backend stand-in runs in this process and API is pointed at it.
 */
class TestApp : MyApp() {
    override fun onCreate() {
        // Framework code reads Robolectric's clock, the app's own code the real one.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        System.setProperty(API.BASE_URL_KEY, backend.baseUrl())
        // Each test is a new install: the data sources open a new database rather than keep the
        // last test's (SharedPreferences are new for each test already).
        MqttDataSourceManager::class.java.declaredFields.filter { it.type != MqttDataSourceManager::class.java }.forEach {
            it.isAccessible = true
            (it.get(MqttDataSourceManager) as? MqttAppDatabase)?.close()
            it.set(MqttDataSourceManager, null)
        }
        deleteDatabase("mqtt-debugging.db")
        // The view models' shared factory keeps the Application it was first made with; dropped,
        // it is made again with this one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // EasyAds starts once per process; reset, it starts again from this install's config, and
        // a start still running from the last test no longer reports to it.
        EasyAds.adProvider?.let { old -> old.javaClass.getDeclaredField("initCallback").apply { isAccessible = true }.set(old, null) }
        mapOf("initialized" to false, "initializing" to false, "initSuccess" to false, "provider" to null, "mmkv" to null).forEach { (name, value) ->
            EasyAds::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        super.onCreate()
    }

    companion object {
        /** One server for the whole run; tests use their own accounts. */
        val backend: BackendServer by lazy { BackendServer.start(0, File("stubs/backend-data.json")) }

        /** The texts a view tree shows: its visible, non-blank texts, top-bar titles included. */
        fun texts(view: View): List<String> = ArrayList<String>().also { collect(view, it) }

        private fun collect(view: View, out: MutableList<String>) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
            if (view is QMUIQQFaceView && !view.text.isNullOrBlank()) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
        }

        /** The visible text view that shows exactly [text]. */
        fun findText(view: View, text: String): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
            return null
        }

        /** Lets the main looper and the background work run until [done] holds. */
        fun waitUntil(seconds: Int = 5, done: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000L
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
        }
    }
}
