/*
 * Drives the connection screen against a Moquette broker that MqttTestHost starts before each test
 * and stops after it. Each test opens the screen for a new client with a random id and acts
 * through binding clicks, bottom-sheet entries found by their text, and dialog views. It then
 * waits for expected lines in the screen's log list. Test-side peers publish to the app or receive
 * what it sends, so both directions cross the broker. Downloads is a small ContentProvider
 * registered under MediaStore's authority so that the export has a row to write to.
 */
package cn.torberio.mqttdebugging.ui.conn

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.torberio.mqttdebugging.ui.conn.MqttTestHost.Companion.waitUntil
import cn.torberio.mqttdebugging.ui.subscription.SubscriptionMgrActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The connection screen on a real broker: connect, the log, subscribe, filter, publish, export.
 */
@RunWith(RobolectricTestRunner::class)
class MqttConnectionTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host with a freshly
     * chosen free port.
     */
    private val host = MqttTestHost()

    @Before
    fun setUp() = host.start()

    @After
    fun tearDown() = host.stop()

    /**
     * The connect text toggles between connect and disconnect; awaitLog fails with the whole shown
     * log if the success line never appears.
     */
    private fun connect(activity: MqttConnectionActivity) {
        activity.binding.connectText.performClick()
        host.awaitLog(activity, "连接成功")
    }

    /** Saves a subscription through the bottom sheet's "订阅" dialog. */
    private fun subscribe(activity: MqttConnectionActivity, topic: String) {
        host.menu(activity, "订阅")
        val dialog = host.latestDialog()
        dialog.findViewById<EditText>(R.id.etTopic)!!.setText(topic)
        dialog.findViewById<View>(R.id.tvSave)!!.performClick()
        // The dialog closes only when the save is accepted; a refused topic leaves it showing, as
        // mistakesAreRefusedWithTheirMessage checks.
        waitUntil { !dialog.isShowing }
    }

    @Test
    fun connectingAndDisconnectingAreLogged() {
        val conn = host.openConnection()
        connect(conn)
        // While connected, the same view shows the disconnect label.
        assertEquals("断开", conn.binding.connectText.text.toString())

        conn.binding.connectText.performClick()
        host.awaitLog(conn, "连接已断开")
        assertEquals("连接", conn.binding.connectText.text.toString())

        // A line opens in the detail dialog, which can drop its time.
        conn.binding.logList.performItemClick(null, 0, 0)
        val detail = host.latestDialog()
        // A line in the detail dialog has the time with milliseconds, then "> " and the content,
        // e.g. "12:34:56.789> 连接...".
        assertTrue(host.texts(detail).any { Regex("""\d\d:\d\d:\d\d\.\d{3}> 连接\.\.\.""").matches(it) })
        host.tapText(detail, "去掉时间戳")
        // After the tap the same dialog stays open and shows the content alone.
        waitUntil { detail.isShowing && host.texts(detail).contains("连接...") }

        conn.binding.clearButton.performClick()
        waitUntil { host.shownLog(conn).isEmpty() }
    }

    @Test
    fun theLogIsSharedAsAFile() {
        val conn = host.openConnection()
        connect(conn)
        host.menu(conn, "分享日志")
        host.tapText(host.latestDialog(), "保留")
        // Peeking waits for the chooser without taking it off the queue; the next line then takes
        // it.
        waitUntil { shadowOf(conn).peekNextStartedActivity() != null }
        val chooser = shadowOf(conn).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The path of the shared Uri is used as a file path, so the test reads the file the share
        // wrote.
        val file = File(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.path!!)
        val lines = file.readLines()
        // One file line per log entry.
        assertEquals(conn.viewModel.logList.size, lines.size)
        // lines[1] is the second entry, after the "连接..." line that the detail test finds at
        // position 0.
        assertTrue(Regex("""\d\d:\d\d:\d\d\.\d{3}> 连接成功""").matches(lines[1]))

        // A cache folder that can't take the file: the share says it failed.
        val cache = conn.cacheDir
        // With the cache folder replaced by a plain file at the same path, no file can be created
        // under it, so the share has to report failure through the toast.
        cache.deleteRecursively()
        cache.writeText("")
        host.menu(conn, "分享日志")
        host.tapText(host.latestDialog(), "保留")
        waitUntil { ShadowToast.showedToast(conn.getString(R.string.sharing_failed)) }
    }

    @Test
    fun aBrokerThatIsNotThereLogsTheFailure() {
        // freePort opens a socket and closes it again, so nothing listens on that port and the
        // connect attempt fails.
        val conn = host.openConnection("tcp://127.0.0.1:${MqttTestHost.freePort()}")
        conn.binding.connectText.performClick()
        waitUntil { host.shownLog(conn).any { it.startsWith("连接失败：") } }
        assertEquals("连接", conn.binding.connectText.text.toString())
    }

    @Test
    fun aStoredSubscriptionIsSubscribedOnConnectAndItsMessagesAreLoggedInUtf8AndHex() {
        val conn = host.openConnection()
        subscribe(conn, "s/1")
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast())
        // Counts stored rows for this client and topic; 1 means the save stored exactly one.
        val stored = runBlocking { MqttDataSourceManager.getSubscriptionDataSource(host.app).count(conn.viewModel.client.id, "s/1") }
        assertEquals(1, stored)

        connect(conn)
        // Stored subscriptions are subscribed on connect, and the log names the topics in
        // brackets.
        host.awaitLog(conn, "[s/1]订阅成功")
        val peer = host.peer()
        peer.publish("s/1", "hello")
        host.awaitLog(conn, "[收][s/1]: hello")

        // The encoding button changes how received payloads are shown; "hi" is bytes 0x68 0x69,
        // shown as "68 69".
        conn.binding.encodingButton.performClick()
        host.idle()
        assertEquals("HEX", conn.binding.encodingButton.text.toString())
        peer.publish("s/1", "hi")
        host.awaitLog(conn, "[收][s/1]: 68 69")
    }

    @Test
    fun theTopicFilterShowsOnlyItsTopicUntilCleared() {
        val conn = host.openConnection()
        connect(conn)
        // With no subscription yet, the topic area subscribes and filters on the new topic.
        conn.binding.topicLayout.performClick()
        val dialog = host.latestDialog()
        dialog.findViewById<EditText>(R.id.etTopic)!!.setText("f/a")
        dialog.findViewById<View>(R.id.tvSave)!!.performClick()
        waitUntil { conn.viewModel.filterTopic.value == "f/a" }
        host.awaitLog(conn, "[f/a]订阅成功")
        subscribe(conn, "f/b")
        // After the second save, the log names both topics in one line.
        host.awaitLog(conn, "[f/a, f/b]订阅成功")

        val peer = host.peer()
        peer.publish("f/b", "b1")
        peer.publish("f/a", "a1")
        // b1 is sent first, so waiting for a1 gives it time to arrive; its absence then shows the
        // filter at work.
        host.awaitLog(conn, "[收][f/a]: a1")
        assertFalse(host.shownLog(conn).any { it.contains("b1") })

        conn.binding.cancelFilterText.performClick()
        peer.publish("f/b", "b2")
        // Once the filter is cleared, f/b messages are shown again.
        host.awaitLog(conn, "[收][f/b]: b2")
    }

    @Test
    fun publishedMessagesReachASubscriberAsSent() {
        val conn = host.openConnection()
        connect(conn)
        // "p/#" matches every topic under p/, so the one peer sees each round below.
        val peer = host.peer("p/#")
        host.menu(conn, "发布消息")
        val dialog = host.latestDialog()
        val topic = dialog.findViewById<EditText>(R.id.topicInput)!!
        val content = dialog.findViewById<EditText>(R.id.contentInput)!!

        // QoS 0 and 2 are tried here; QoS 1 is used in the hex send below.
        for ((radio, qos) in listOf(R.id.qos0Radio to 0, R.id.qos2Radio to 2)) {
            topic.setText("p/$qos")
            dialog.findViewById<RadioButton>(radio)!!.isChecked = true
            content.setText("qos $qos")
            // The toast count is taken before sending, so the wait needs a new "发布成功" toast rather
            // than the one left by the previous round.
            val toasts = ShadowToast.shownToastCount()
            dialog.findViewById<View>(R.id.sendButton)!!.performClick()
            val (t, m) = peer.next()
            assertEquals("p/$qos", t)
            assertEquals("qos $qos", String(m.payload))
            assertEquals(qos, m.qos)
            waitUntil { ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast() == "发布成功" }
        }

        // HEX: only hex digits are taken, and the digits are sent as bytes.
        dialog.findViewById<View>(R.id.encodingButton)!!.performClick()
        topic.setText("p/1")
        dialog.findViewById<RadioButton>(R.id.qos1Radio)!!.isChecked = true
        dialog.findViewById<CheckBox>(R.id.retainCheck)!!.isChecked = true
        content.setText("a1 zb2")
        // The input keeps only hex digits: "a1 zb2" loses the space and the z and becomes "a1b2".
        assertEquals("a1b2", content.text.toString())
        dialog.findViewById<View>(R.id.sendButton)!!.performClick()
        val (t1, m1) = peer.next()
        assertEquals("p/1", t1)
        // The digits are sent as bytes, "a1b2" as 0xA1 0xB2, and logged in upper case with spaces.
        assertEquals(listOf(0xA1.toByte(), 0xB2.toByte()), m1.payload.toList())
        assertEquals(1, m1.qos)
        host.awaitLog(conn, "[发][p/1]: A1 B2")

        // Retained: a subscriber that comes later still gets it.
        val late = host.peer("p/1")
        // The retained message is delivered to the new subscriber as soon as it subscribes.
        val (_, kept) = late.next()
        assertEquals(listOf(0xA1.toByte(), 0xB2.toByte()), kept.payload.toList())
    }

    @Test
    fun theExportedLogHoldsTheLines() {
        val conn = host.openConnection()
        connect(conn)
        // Disconnecting first puts the third of the lines checked below into the log.
        conn.binding.connectText.performClick()
        host.awaitLog(conn, "连接已断开")
        // Downloads is a provider on the device: here one that hands out the rows, and the test
        // holds the stream of the row the export gets.
        Robolectric.setupContentProvider(Downloads::class.java, MediaStore.AUTHORITY)
        // Collects the bytes the export writes to ROW.
        val file = ByteArrayOutputStream()
        // Robolectric's resolver hands out this stream when ROW is opened for writing, and the
        // provider's insert returns ROW.
        shadowOf(conn.contentResolver).registerOutputStream(Downloads.ROW, file)

        host.menu(conn, "导出日志")
        // With "去掉" chosen, the file lines are the entries' content without times, which the
        // comparison with logList contents checks.
        host.tapText(host.latestDialog(), "去掉")
        // Waits for a showing dialog that has a TextView with the success title.
        waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && findTitle(it.window!!.decorView) } }
        // Empty lines, such as one after a final newline, are dropped before comparing.
        val lines = String(file.toByteArray()).lines().filter { it.isNotEmpty() }
        assertEquals(conn.viewModel.logList.map { it.content }, lines)
        assertTrue(lines.containsAll(listOf("连接...", "连接成功", "连接已断开")))
        val insert = shadowOf(conn.contentResolver).insertStatements.last()
        assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH).endsWith("/日志"))
        // The name is "log_", 14 digits, an underscore, one or more digits, and ".txt".
        assertTrue(Regex("""log_\d{14}_\d+\.txt""").matches(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)))
    }

    /**
     * Every insert returns ROW whatever values it gets; the other calls return null or 0, and
     * onCreate returns true so the provider counts as ready.
     */
    class Downloads : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?) = ROW
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

        companion object {
            /**
             * The Downloads external content Uri with "1" appended.
             */
            val ROW: Uri = Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1")
        }
    }

    /**
     * Depth-first search of the view tree; true at the first TextView whose text is the success
     * title.
     */
    private fun findTitle(root: View): Boolean =
        root is android.widget.TextView && root.text.toString() == "导出成功" ||
            root is android.view.ViewGroup && (0 until root.childCount).any { findTitle(root.getChildAt(it)) }

    @Test
    fun mistakesAreRefusedWithTheirMessage() {
        val conn = host.openConnection()
        host.menu(conn, "订阅")
        var dialog = host.latestDialog()
        // Saving with an empty topic is refused with a toast, and the dialog stays open.
        dialog.findViewById<View>(R.id.tvSave)!!.performClick()
        host.idle()
        assertEquals("主题不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // The refused save leaves the dialog showing, so it is closed by hand before the next
        // step.
        dialog.dismiss()

        subscribe(conn, "twice")
        host.menu(conn, "订阅")
        dialog = host.latestDialog()
        dialog.findViewById<EditText>(R.id.etTopic)!!.setText("twice")
        dialog.findViewById<View>(R.id.tvSave)!!.performClick()
        // A topic already stored is refused, and the count below stays at 1.
        waitUntil { ShadowToast.getTextOfLatestToast() == "不能重复订阅" }
        assertTrue(dialog.isShowing)
        val stored = runBlocking { MqttDataSourceManager.getSubscriptionDataSource(host.app).count(conn.viewModel.client.id, "twice") }
        assertEquals(1, stored)

        connect(conn)
        host.menu(conn, "发布消息")
        dialog = host.latestDialog()
        dialog.findViewById<EditText>(R.id.contentInput)!!.setText("x")
        // Publishing content without a topic is refused with the same empty-topic message.
        dialog.findViewById<View>(R.id.sendButton)!!.performClick()
        host.idle()
        assertEquals("主题不能为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSubscriptionIsDeletedInTheManagerAndPickedAsTheFilter() {
        val conn = host.openConnection()
        subscribe(conn, "m/keep")
        subscribe(conn, "m/drop")
        connect(conn)
        host.awaitLog(conn, "[m/keep, m/drop]订阅成功")

        host.menu(conn, "订阅管理")
        // next takes the intent the connection screen started, checks its class and builds that
        // activity from it.
        val mgr = host.next(conn, SubscriptionMgrActivity::class.java)
        val list = mgr.binding.recyclerView
        waitUntil { list.childCount == 2 }
        // Swipe the second row left to show its delete action, then tap the action.
        val row = list.getChildAt(1)
        val y = row.top + row.height / 2f
        // A leftward drag from the right edge of the second row swipes it and reveals its delete
        // action.
        host.drag(list, row.width - 10f to y, row.width * 0.6f to y, row.width * 0.2f to y, 10f to y)
        // Draws the list once, as a frame would, before the tap on the revealed action.
        host.draw(list)
        // A down and an up at the same point near the right edge act as a tap on the action.
        host.drag(list, row.width - 10f to y, row.width - 10f to y)
        waitUntil { list.adapter!!.itemCount == 1 }
        val left = runBlocking {
            val source = MqttDataSourceManager.getSubscriptionDataSource(host.app)
            // The store delete may land after the list changes, so the count is polled until the
            // dropped topic is gone.
            waitUntil { runBlocking { source.count(conn.viewModel.client.id, "m/drop") } == 0 }
            source.count(conn.viewModel.client.id, "m/keep")
        }
        assertEquals(1, left)
        // The broker keeps the session over the reconnect, so the deleted topic is unsubscribed.
        waitUntil { host.shownLog(conn).last() == "[m/keep]订阅成功" }
        val peer = host.peer()
        peer.publish("m/drop", "gone")
        peer.publish("m/keep", "kept")
        host.awaitLog(conn, "[收][m/keep]: kept")
        assertFalse(host.shownLog(conn).any { it.contains("gone") })

        // The topic area picks the filter from the manager in select mode.
        conn.binding.topicLayout.performClick()
        // Peeking leaves the request queued; returnResult takes it later to deliver the result.
        val intent = shadowOf(conn).peekNextStartedActivityForResult().intent
        assertTrue(intent.getBooleanExtra("select_mode", false))
        val picker = host.open(SubscriptionMgrActivity::class.java, intent)
        waitUntil { picker.binding.recyclerView.childCount == 1 }
        // Tapping a row in select mode finishes the picker with that topic; returnResult checks it
        // is finishing, then hands the result to the connection screen.
        picker.binding.recyclerView.getChildAt(0).performClick()
        host.returnResult(picker, conn)
        assertEquals("m/keep", conn.viewModel.filterTopic.value)
    }
}
