package cn.torberio.mqttdebugging

import android.os.Looper
import android.os.SystemClock
import cn.torberio.mqttdebugging.data.MqttAppDatabase
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.wandersnail.internal.api.API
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
        super.onCreate()
    }

    companion object {
        /** One server for the whole run; tests use their own accounts. */
        val backend: BackendServer by lazy { BackendServer.start(0, File("stubs/backend-data.json")) }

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
