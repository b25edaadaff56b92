package cn.torberio.mqttdebugging.ui.conn

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import cn.torberio.mqttdebugging.TestApp
import cn.torberio.mqttdebugging.data.entity.MqttClient
import io.moquette.BrokerConstants
import io.moquette.broker.Server
import org.eclipse.paho.android.service.MqttService
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket
import java.util.Properties
import java.util.concurrent.LinkedBlockingQueue
import kotlin.random.Random
import org.eclipse.paho.client.mqttv3.MqttClient as PahoClient

/**
 * What the tests of the connection screens share: a Moquette broker on 127.0.0.1 (a free port),
 * the host's part of Paho's bound service (Robolectric binds no service by itself), MQTT peers
 * that talk to the broker from the test, and the taps a user makes.
 */
class MqttTestHost {
    val app: Application = ApplicationProvider.getApplicationContext()
    val port = freePort()
    val url = "tcp://127.0.0.1:$port"
    private val broker = Server()
    private val controllers = ArrayList<ActivityController<out Activity>>()
    private val peers = ArrayList<PahoClient>()

    fun start() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        broker.startServer(Properties().apply {
            setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1")
            setProperty(BrokerConstants.PORT_PROPERTY_NAME, port.toString())
            setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND)
            setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false")
            setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true")
            // Acks leave in batches every 20 ms, as over a network: Paho's service records a
            // publish only after handing it on, and forgets its delivery if the ack comes first.
            setProperty(BrokerConstants.BUFFER_FLUSH_MS_PROPERTY_NAME, "20")
        })
        val service = Robolectric.setupService(MqttService::class.java)
        val intent = Intent(app, MqttService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), service.onBind(intent))
    }

    fun stop() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        idle()
        peers.forEach { runCatching { it.disconnectForcibly(100, 100); it.close() } }
        broker.stopServer()
    }

    /** The connection screen for a new client, as the client list opens it. */
    fun openConnection(host: String = url): MqttConnectionActivity {
        val client = MqttClient().apply { id = Random.nextLong(1, Long.MAX_VALUE); name = "local"; this.host = host }
        return open(MqttConnectionActivity::class.java, Intent(app, MqttConnectionActivity::class.java).putExtra("client", client))
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers.add(controller)
        idle()
        return controller.get()
    }

    /** Follows the screen that [from] started, as the system would. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity!!
        check(intent.component!!.className == cls.name) { "started ${intent.component}" }
        return open(cls, intent)
    }

    /** Finishes [activity] with its result back to [caller], as the system would. */
    fun returnResult(activity: Activity, caller: Activity) {
        check(activity.isFinishing)
        val forResult = shadowOf(caller).nextStartedActivityForResult
        shadowOf(caller).receiveResult(forResult.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        idle()
    }

    /** A client of the broker on the test's side, subscribed to [topics] at QoS 2. */
    fun peer(vararg topics: String): Peer {
        val client = PahoClient(url, "peer" + System.nanoTime(), MemoryPersistence())
        client.connect()
        peers.add(client)
        val peer = Peer(client)
        topics.forEach { topic -> client.subscribe(topic, 2) { t, m -> peer.received.add(t to m) } }
        return peer
    }

    class Peer(val client: PahoClient) {
        val received = LinkedBlockingQueue<Pair<String, MqttMessage>>()

        fun publish(topic: String, text: String) = client.publish(topic, text.toByteArray(), 1, false)

        /** The next message that arrives, waiting while the app runs. */
        fun next(): Pair<String, MqttMessage> {
            waitUntil { received.isNotEmpty() }
            return received.poll()!!
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The log lines the connection screen shows. */
    fun shownLog(activity: MqttConnectionActivity): List<String> {
        val adapter = activity.binding.logList.adapter
        return (0 until adapter.count).map { (adapter.getItem(it) as MqttRealtimeLogListAdapter.Item).content }
    }

    fun awaitLog(activity: MqttConnectionActivity, line: String) {
        runCatching { waitUntil { shownLog(activity).contains(line) } }
            .onFailure { throw AssertionError("\"$line\" not in ${shownLog(activity)}", it) }
    }

    /** Taps the "more" image and then the entry [item] of the bottom sheet. */
    fun menu(activity: MqttConnectionActivity, item: String) {
        activity.binding.moreImage.performClick()
        idle()
        tapText(latestDialog(), item)
    }

    fun latestDialog(): Dialog {
        idle()
        return ShadowDialog.getLatestDialog().also { check(it.isShowing) }
    }

    fun tapText(dialog: Dialog, text: String) = tapText(dialog.window!!.decorView, text)

    /** Taps the view that shows [text], or the nearest of its parents that takes a tap. */
    fun tapText(root: View, text: String) {
        var view: View? = TestApp.findText(root, text) ?: throw AssertionError("'$text' is not shown")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    /** The texts [dialog] shows. */
    fun texts(dialog: Dialog): List<String> = TestApp.texts(dialog.window!!.decorView)

    /**
     * Sends a touch gesture to [target]: down at the first point, moves through the rest, up at
     * the last, 20 ms apart; the main looper runs after it.
     */
    fun drag(target: View, vararg points: Pair<Float, Float>) {
        val down = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.size - 1 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val event = MotionEvent.obtain(down, down + i * 20L, action, x, y, 0)
            target.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
    }

    /** Draws [view] once, as a frame on the screen would. */
    fun draw(view: View) = view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))

    companion object {
        fun freePort() = ServerSocket(0).use { it.localPort }

        fun waitUntil(done: () -> Boolean) = TestApp.waitUntil(15, done)
    }
}
