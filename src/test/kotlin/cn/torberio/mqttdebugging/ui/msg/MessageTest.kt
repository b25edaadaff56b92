/*
 * Posts a message to the server before main starts, then follows it through the app. It checks the
 * unread dot beside the envelope, the message list with its mark-read label, and reading every
 * message to clear both. It then opens the detail page in a browser and checks the dot is gone
 * once main resumes.
 */
package cn.torberio.mqttdebugging.ui.msg

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.TestApp
import cn.torberio.mqttdebugging.ui.WebViewActivity
import cn.torberio.mqttdebugging.ui.mine.AccountTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageTest {
    private val host = AccountTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun aServerMessageShowsWithTheUnreadDotAndReadingItClearsTheDot() {
        host.post("admin/message", """{"title":"维护通知","content":"今晚服务器维护","detailUrl":"http://127.0.0.1/notice.html"}""")
        host.startMain()
        host.signIn()
        // The dot beside the envelope.
        val dot = (host.main.binding.ivMsg.parent as ViewGroup).getChildAt(1)
        TestApp.waitUntil { dot.visibility == View.VISIBLE }
        host.main.binding.ivMsg.performClick()
        val page = host.next(host.main, MessageActivity::class.java)
        TestApp.waitUntil { page.viewModel.getMessages().value?.any { it.title == "维护通知" } == true }
        host.layout(page.binding.recyclerView)
        // The title text sits two levels below the row, so its grandparent is the clickable row
        // view.
        val row = TestApp.findText(page.binding.recyclerView, "维护通知")!!.parent.parent as View
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tvMarkRead)!!.visibility)
        // The user reads every message, this one too.
        for (title in page.viewModel.getMessages().value!!.map { it.title }) {
            host.layout(page.binding.recyclerView)
            (TestApp.findText(page.binding.recyclerView, title!!)!!.parent.parent as View).performClick()
            // Each click is awaited until the view model marks that message read before the next
            // one is clicked.
            TestApp.waitUntil { page.viewModel.getMessages().value!!.single { it.title == title }.hasRead == true }
        }
        host.layout(page.binding.recyclerView)
        val readRow = TestApp.findText(page.binding.recyclerView, "维护通知")!!.parent.parent as View
        assertEquals(View.GONE, readRow.findViewById<View>(R.id.tvMarkRead)!!.visibility)
        // Its detail page can be opened in the browser.
        val web = host.next(page, WebViewActivity::class.java)
        web.findViewById<View>(R.id.openInBrowser)!!.performClick()
        TestApp.waitUntil { true }
        // Clicking the first entry in the dialog's list opens the address in a browser.
        host.findView(host.latestDialog()!!.window!!.decorView, ListView::class.java)!!.performItemClick(null, 0, 0)
        assertEquals("http://127.0.0.1/notice.html", shadowOf(web).nextStartedActivity.dataString)
        // Back on the main screen the dot is worked out again.
        host.pauseAndResumeMain()
        TestApp.waitUntil { dot.visibility == View.GONE }
    }
}
