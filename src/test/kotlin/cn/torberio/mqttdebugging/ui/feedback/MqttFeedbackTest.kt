/*
 * Drives the feedback screen from a signed-in user's drawer. A text that is too short is refused
 * by a toast, and the server's feedback list stays empty. A long enough text is accepted, and the
 * screen moves on to the user's feedback list, which then shows that text. The test then closes
 * the list and recreates the feedback screen to check that recreation starts no further screen.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.widget.TextView
import cn.torberio.mqttdebugging.TestApp
import cn.torberio.mqttdebugging.ui.mine.AccountTestHost
import cn.torberio.mqttdebugging.util.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MqttFeedbackTest {
    private val host = AccountTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun feedbackIsSubmittedAndListedAndAShortOneRefused() {
        host.startMain()
        host.signIn()
        val mine = host.openDrawer()
        host.clickRow(mine, "建议和反馈")
        val page = host.next(host.main, MqttFeedbackActivity::class.java)
        // Three characters is below the ten that the toast demands, so nothing may be posted.
        host.typeAndTap(page, "太短了", "提交")
        host.waitForToast("字数需在10到500之间")
        val token = Utils.getLoginVO()!!.token!!
        // This asks the server directly with the user's token; an empty array shows the refused
        // text never reached it.
        assertEquals(0, host.post("feedback/list", "{}", token)["data"].asJsonArray.size())
        val text = "连接断开后希望能自动重连，谢谢"
        host.typeAndTap(page, text, "提交")
        host.waitForToast("提交成功")
        val list = host.next(page, MqttMyFeedbackActivity::class.java)
        // Rows get child views only after a layout pass, so each poll lays the list out before
        // searching it for the text.
        TestApp.waitUntil {
            host.layout(list.binding.recyclerView)
            TestApp.findText(list.binding.recyclerView, text) != null
        }
        assertNotNull(host.findView(list.binding.recyclerView, TextView::class.java))
        // Back from the list, then turning the screen: the list doesn't open again.
        host.close(list)
        assertNull(shadowOf(host.recreate(page)).nextStartedActivity)
    }
}
