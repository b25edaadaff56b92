/*
 * Checks invite code entry from start to finish. A second account is made by a direct login call
 * and its code is fetched; then the signed-in user opens the code screen from the drawer. An
 * unknown code gets the invalid-code toast and leaves the screen open. The real code closes the
 * screen, marks the local login as invited and puts the invitee on the inviter's records.
 */
package cn.torberio.mqttdebugging.ui.invite

import cn.torberio.mqttdebugging.TestApp
import cn.torberio.mqttdebugging.ui.mine.AccountTestHost
import cn.torberio.mqttdebugging.util.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class InputInviteCodeTest {
    private val host = AccountTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun anotherUsersCodeIsAcceptedAndAnUnknownOneRefused() {
        // The inviter signs in on another device.
        val other = host.post("user/login/qq", """{"openId":"${UUID.randomUUID()}","nickname":"邀请人"}""")
        val token = other["data"].asJsonObject["token"].asString
        val code = host.post("invite/info", "{}", token)["data"].asJsonObject["code"].asString
        host.startMain()
        host.signIn()
        val mine = host.openDrawer()
        host.clickRow(mine, "提交邀请码")
        val page = host.next(host.main, InputInviteCodeActivity::class.java)
        host.typeAndTap(page, "ZZZZZZZZ", "提交")
        host.waitForToast("邀请码无效")
        // A refused code must not finish the screen; only an accepted one does, and the wait below
        // relies on that.
        assertFalse(page.isFinishing)
        host.typeAndTap(page, code, "提交")
        TestApp.waitUntil { page.isFinishing }
        assertTrue(Utils.getLoginVO()!!.isRegInvited!!)
        // The inviter has the invitee on record.
        val records = host.post("invite/info", "{}", token)["data"].asJsonObject["records"].asJsonArray
        assertEquals(Utils.getLoginVO()!!.userInfo!!.nickname, records.single().asJsonObject["nickname"].asString)
    }
}
