/*
 * Opens quick send from the connected connection screen's bottom sheet, follows the activity it
 * starts, and works its list against a real broker. `stored` reads the view model's messages as
 * "topic msg" strings, so each wait checks both content and order. `fill` completes the latest
 * dialog with QoS 1 and confirms it. A peer subscribed to "q/#" receives every send. The second
 * test writes a hex row directly into the data source, then opens the screen, so the list starts
 * with a message the edit dialog could not produce.
 */
package cn.torberio.mqttdebugging.ui.conn

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage
import cn.torberio.mqttdebugging.ui.conn.MqttTestHost.Companion.waitUntil
import cn.torberio.mqttdebugging.ui.fast.MqttFastSendActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Quick send, opened from a connected connection screen on a real broker.
 */
@RunWith(RobolectricTestRunner::class)
class MqttFastSendTest {
    private val host = MqttTestHost()

    @Before
    fun setUp() = host.start()

    @After
    fun tearDown() = host.stop()

    @Test
    fun aQuickSendMessageIsAddedEditedSentReorderedAndDeleted() {
        val conn = host.openConnection()
        conn.binding.connectText.performClick()
        host.awaitLog(conn, "连接成功")
        val peer = host.peer("q/#")
        host.menu(conn, "快捷发布")
        val fast = host.next(conn, MqttFastSendActivity::class.java)
        val rv = fast.binding.rv
        // An unset message list counts as empty.
        fun stored() = fast.viewModel.messages.value.orEmpty().map { "${it.topic} ${it.msg}" }
        // Taps a title-bar item by id, then runs the main looper so the result is applied.
        fun menu(id: Int) {
            fast.binding.titleBar.findViewById<View>(id)!!.performClick()
            host.idle()
        }
        // A null topic leaves the topic field as it is, which the edit step uses.
        fun fill(topic: String?, msg: String) {
            val dialog = host.latestDialog()
            topic?.let { dialog.findViewById<EditText>(R.id.etTopic)!!.setText(it) }
            dialog.findViewById<EditText>(R.id.etMsg)!!.setText(msg)
            dialog.findViewById<RadioButton>(R.id.rbQos1)!!.isChecked = true
            dialog.findViewById<View>(R.id.btnOk)!!.performClick()
        }

        menu(R.id.add)
        fill("q/a", "one")
        waitUntil { stored() == listOf("q/a one") }
        menu(R.id.add)
        fill("q/b", "two")
        // Also waits for two laid-out rows, since the steps below take rows by position.
        waitUntil { stored() == listOf("q/a one", "q/b two") && rv.childCount == 2 }

        // Tapping a row opens the edit dialog with that message's values.
        rv.getChildAt(0).performClick()
        assertEquals("one", host.latestDialog().findViewById<EditText>(R.id.etMsg)!!.text.toString())
        fill(null, "uno")
        waitUntil { stored() == listOf("q/a uno", "q/b two") }

        // The row's send button publishes at the QoS set in fill, which the peer's message shows
        // as 1.
        rv.getChildAt(0).findViewById<View>(R.id.btnSend)!!.performClick()
        val (topic, message) = peer.next()
        assertEquals("q/a", topic)
        assertEquals("uno", String(message.payload))
        assertEquals(1, message.qos)

        // Sort: drag the second row by its handle above the first.
        menu(R.id.sort)
        val handle = rv.getChildAt(1).findViewById<View>(R.id.sortHandle)!!
        // The handle is shown only in sort mode, and it needs a width before its position means
        // anything.
        waitUntil { handle.visibility == View.VISIBLE && handle.width > 0 }
        val rvAt = IntArray(2).also { rv.getLocationInWindow(it) }
        val at = IntArray(2).also { handle.getLocationInWindow(it) }
        // The handle's centre in the list's own coordinates: its window position minus the list's,
        // plus half its size.
        val x = at[0] - rvAt[0] + handle.width / 2f
        val y = at[1] - rvAt[1] + handle.height / 2f
        val h = rv.getChildAt(1).height
        // The row's top just passes the first row's: the swap happens, and the gesture ends
        // before the list would scroll.
        host.drag(rv, x to y, x to y - 10, x to y - h * 0.6f, x to y - h * 1.1f, x to y - h * 1.1f)
        // The second row now comes first in the stored order.
        waitUntil { stored() == listOf("q/b two", "q/a uno") }
        menu(R.id.finish)

        // Select by a long press, then delete the selection.
        waitUntil { rv.childCount == 2 }
        // After the sort, row 0 is "q/b two"; a long press selects it, so the delete leaves only
        // "q/a uno".
        rv.getChildAt(0).performLongClick()
        host.idle()
        fast.binding.btnDelete.performClick()
        // Confirms the delete with the OK text.
        host.tapText(host.latestDialog(), fast.getString(R.string.ok))
        waitUntil { stored() == listOf("q/a uno") }
    }

    @Test
    fun aHexMessageIsEditedAsHexAndOneThatIsNotHexLogsTheFailure() {
        val conn = host.openConnection()
        conn.binding.connectText.performClick()
        host.awaitLog(conn, "连接成功")
        // Saved before the edit dialog kept hex messages to hex digits.
        runBlocking {
            MqttDataSourceManager.getFastSendMessageDataSource(conn).insert(MqttFastSendMessage().apply {
                clientId = conn.viewModel.client.id
                topic = "q/h"
                msg = "zz"
                // "zz" holds no hex digit, so sending it as hex cannot give bytes.
                encoding = "hex"
            })
        }
        host.menu(conn, "快捷发布")
        val rv = host.next(conn, MqttFastSendActivity::class.java).binding.rv
        waitUntil { rv.childCount == 1 }
        rv.getChildAt(0).performClick()
        val dialog = host.latestDialog()
        val msg = dialog.findViewById<EditText>(R.id.etMsg)!!
        msg.setText("a1 zb2")
        // The edit dialog drops every character that is not a hex digit.
        assertEquals("a1b2", msg.text.toString())
        // Cancelling leaves the stored "zz" unchanged for the send below.
        dialog.findViewById<View>(R.id.btnCancel)!!.performClick()

        rv.getChildAt(0).findViewById<View>(R.id.btnSend)!!.performClick()
        // Sending the stored non-hex message logs a failure line for its topic.
        waitUntil { host.shownLog(conn).any { it.startsWith("发布到[q/h]失败") } }
    }
}
