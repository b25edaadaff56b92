/*
 * Tests the main screen's account drawer. setUp starts main and tearDown releases it, both through
 * AccountTestHost. Most tests sign in, open the drawer, tap a row by its title and follow the
 * screen it starts. They then check toasts, dialogs, the clipboard or the local login state. Some
 * also query the server with the user's token to confirm what it stored. Rows that depend on how
 * long ago the app first ran are reached by moving the first run time in MMKV back before signing
 * in.
 */
package cn.torberio.mqttdebugging.ui.mine

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.torberio.mqttdebugging.ui.score.ScoreActivity
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.TestApp
import cn.torberio.mqttdebugging.ui.invite.InviteFriendActivity
import cn.torberio.mqttdebugging.util.Utils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.nordaren.easyads.EasyAds
import org.robolectric.RobolectricTestRunner

/**
 * The account drawer, through the main screen against the backend stand-in: sign-in, VIP, the
 * daily sign-in, the personal QR code, log out and cancelling the account.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val host = AccountTestHost()

    @Before
    fun setUp() {
        host.startMain()
    }

    @After
    fun tearDown() = host.stop()

    @Test
    fun newUserSignsInAndTheDrawerShowsTheName() {
        host.signIn()
        val mine = host.openDrawer()
        val name = mine.binding.root.findViewById<android.widget.TextView>(R.id.tvNickname)!!.text.toString()
        // A new account's nickname starts with the default prefix, and the drawer must show the
        // same name the stored login holds.
        assertTrue(name, name.startsWith("QQ用户"))
        assertEquals(name, Utils.getLoginVO()!!.userInfo!!.nickname)
    }

    @Test
    fun openingVipEndsUnpaidAndVipStaysOff() {
        host.signIn()
        val mine = host.openDrawer()
        host.clickRow(mine, "开通VIP")
        val vip = host.next(host.main, OpenVipActivity::class.java)
        // Pay is tapped only after the goods have loaded, so the tap has something to buy.
        TestApp.waitUntil { vip.viewModel.getGoods().value?.isNotEmpty() == true }
        vip.findViewById<android.view.View>(R.id.accountBtnPay)!!.performClick()
        host.waitForToast("未支付：支付服务不可用")
        assertFalse(Utils.isVip())
        // Refreshing the drawer must keep the open-VIP prompt, since no payment went through.
        mine.updateState(true)
        TestApp.waitUntil { mine.viewModel.getVipState().value == "开通VIP可去广告" }
    }

    @Test
    fun dailySignInEndsInTheNoFillMessage() {
        // The row shows for users of more than four hours.
        API.inst().mmkv.encode("first_run_time", System.currentTimeMillis() - 5 * 3600 * 1000L)
        // Passes 10 to waitUntil, since the sign-in reward depends on the ad library being ready.
        TestApp.waitUntil(10) { EasyAds.isReady }
        host.signIn()
        // The row is worked out when the drawer's page comes back to the front.
        host.pauseAndResumeMain()
        val mine = host.openDrawer()
        // signInInfo arrives later, so the rows are laid out again once it is set and the new row
        // gets a view.
        TestApp.waitUntil { mine.signInInfo != null }
        host.layout(mine.binding.recyclerView)
        // The titles are the failure message, to show which rows were there.
        assertTrue(host.rowTitles(mine).toString(), "签到送VIP" in host.rowTitles(mine))
        host.clickRow(mine, "签到送VIP")
        host.clickDialogButton("立即签到")
        host.waitForToast("签到失败，视频拉取失败，请稍后重试")
        // The request reached the ad network, which had no fill.
        assertTrue(EasyAds.MMKV.decodeLong("GroMore_no_fill_reward_landscape") > 0)
    }

    @Test
    fun personalQrCodeShows() {
        host.signIn()
        val mine = host.openDrawer()
        host.clickRow(mine, "我的二维码")
        TestApp.waitUntil { host.latestDialog()?.findViewById<ImageView>(R.id.ivQrCode)?.drawable != null }
        // A bitmap of positive width shows the code was drawn.
        val qr = host.latestDialog()!!.findViewById<ImageView>(R.id.ivQrCode)!!.drawable as BitmapDrawable
        assertTrue(qr.bitmap.width > 0)
    }

    @Test
    fun aBenefitPackageUsedGivesItsVipDays() {
        host.signIn()
        val mine = host.openDrawer()
        host.clickRow(mine, "权益包")
        val packages = host.next(host.main, BenefitPackageActivity::class.java)
        val list = packages.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The new user must have exactly one package row, and the list is laid out on each poll so
        // the row gets a view.
        TestApp.waitUntil { host.layout(list); list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.tvConsume)!!.performClick()
        // The toast comes first, and the VIP state follows once it is updated.
        host.waitForToast("已获得1天VIP")
        TestApp.waitUntil { Utils.isVip() }
    }

    @Test
    fun aReviewSubmittedForVipIsAwaitingItsCheck() {
        // The score task shows for users of more than two hours.
        API.inst().mmkv.encode("first_run_time", System.currentTimeMillis() - 3 * 3600 * 1000L)
        host.signIn()
        host.pauseAndResumeMain()
        TestApp.waitUntil { host.main.viewModel.showScoreAwardVip.value == true }
        host.main.binding.tvScoreAwardVipDetail.performClick()
        val score = host.next(host.main, ScoreActivity::class.java)
        score.findViewById<EditText>(R.id.etContent)!!.setText("mqtt用户")
        score.findViewById<View>(R.id.btnSubmit)!!.performClick()
        host.waitForToast("提交成功，请等待审核")
        assertTrue(score.isFinishing)
        // The newest review record on the server must be in the processing state.
        assertEquals("PROCESSING", host.post("score/config", "{}", Utils.getLoginVO()!!.token)["data"]
            .asJsonObject["reviewRecords"].asJsonArray.last().asJsonObject["status"].asString)
    }

    @Test
    fun contactUsShowsTheAddressThatIsCopied() {
        host.signIn()
        val mine = host.openDrawer()
        host.clickRow(mine, "联系我们")
        // The dialog must show the same address that copying later puts on the clipboard.
        assertTrue(TestApp.texts(host.latestDialog()!!.window!!.decorView).contains("contact@example.com"))
        host.clickDialogButton("复制邮箱")
        val clipboard = host.main.getSystemService(ClipboardManager::class.java)!!
        assertEquals("contact@example.com", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theInviteCodeIsCopiedOnceItHasArrived() {
        // Signed out, the server gives no code, and copying does nothing.
        val intent = Intent(host.main, InviteFriendActivity::class.java)
        host.open(InviteFriendActivity::class.java, intent).binding.copyButton.performClick()
        host.signIn()
        // A second screen, opened after sign-in, fetches the code, and the test waits for it
        // before copying.
        val invite = host.open(InviteFriendActivity::class.java, intent)
        TestApp.waitUntil { invite.viewModel.code.value != null }
        invite.binding.copyButton.performClick()
        val clipboard = host.main.getSystemService(ClipboardManager::class.java)!!
        assertEquals(invite.viewModel.code.value, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun logOutReturnsToTheLoggedOutDrawer() {
        host.signIn()
        val mine = host.openDrawer()
        mine.binding.tvLogout.performClick()
        // Logout completes asynchronously, so the drawer is checked only once login is required
        // again.
        TestApp.waitUntil { API.inst().isLoginRequired }
        host.assertLoggedOut()
    }

    @Test
    fun cancellingTheAccountReturnsToTheLoggedOutDrawer() {
        host.signIn()
        val token = Utils.getLoginVO()!!.token!!
        val mine = host.openDrawer()
        host.clickRow(mine, "注销账号")
        // Two confirmations are tapped in this order before the account is cancelled.
        host.clickDialogButton("注销")
        host.clickDialogButton("确认注销")
        host.waitForToast("账号注销成功")
        TestApp.waitUntil { API.inst().isLoginRequired }
        host.assertLoggedOut()
        // The server no longer knows the account.
        assertEquals(401, host.post("user/info", "{}", token)["code"].asInt)
    }
}
