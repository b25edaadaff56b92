/*
 * Robolectric tests that drive the API singleton against a local BackendServer, started for each
 * test from stubs/backend-data.json. Requests answer through callbacks on the main looper. await
 * turns one such answer into a return value by polling the looper, and call and simple wrap the
 * two callback kinds into a Reply. startServer sets the base URL property before init and
 * stopServer clears it, so every test begins with a fresh server and a successful init.
 */
package cn.wandersnail.internal.api

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.InitResult
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer

    /**
     * Holds the values one callback received; for simple requests data is always null.
     */
    private class Reply<T>(val success: Boolean, val code: Int, val msg: String, val data: T?)

    /** Waits for the one answer a request gives on the main looper. */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        val results = ArrayList<T>()
        start { results.add(it) }
        /**
         * For up to 5000 ms, each round sleeps 5 ms to let the network side work and then idles
         * the main looper so posted callbacks run; the loop stops at the first answer.
         */
        val end = System.currentTimeMillis() + 5000
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        /**
         * single() throws both when no answer arrived before the deadline and when more than one
         * did, failing the test either way.
         */
        return results.single()
    }

    private fun <T : Any> call(request: (RespDataCallback<T>) -> Unit): Reply<T> = await { done ->
        request(object : RespDataCallback<T> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: T?) = done(Reply(success, code, msg, data))
        })
    }

    private fun simple(request: (SimpleRespCallback) -> Unit): Reply<Unit> = await { done ->
        request(object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) = done(Reply(success, code, msg, null))
        })
    }

    private fun init(baseUrl: String): InitResult {
        // The base URL goes in through this system property, which is set before init so that init
        // and later requests use the given server.
        System.setProperty(API.BASE_URL_KEY, baseUrl)
        return await { done -> API.inst().init(app) { done(it) } }
    }

    /**
     * data!! makes a failed login fail the test at once with an exception instead of returning an
     * empty result.
     */
    private fun login(openId: String, nickname: String): LoginVO = call<LoginVO> {
        API.inst().loginByQQ(TencentLoginReq().apply { this.openId = openId; this.nickname = nickname }, it)
    }.data!!

    @Before
    fun startServer() {
        // Port 0 is passed, and the URL actually used is read back through baseUrl(); the data
        // file path is relative to the working directory.
        server = BackendServer.start(0, File("stubs/backend-data.json"))
        assertEquals(InitResult.SUCCESS, init(server.baseUrl()))
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(API.BASE_URL_KEY)
    }

    @Test
    fun initCachesTheAppConfigFromTheDataFile() {
        val universal = API.cache().get(AppUniversal::class.java)!!
        assertEquals("${server.baseUrl()}page/policy", universal.policyUrl)
        assertEquals("GroMore", universal.adData?.requestType)
        assertTrue(universal.canPay())
        val time = await<Long> { done -> API.inst().getNetworkTime { done(it) } }
        // The server's time must be within 5000 ms of the local clock; assertEquals on doubles
        // takes that as the allowed delta.
        assertEquals(System.currentTimeMillis().toDouble(), time.toDouble(), 5000.0)
    }

    @Test
    fun initTakesTheServersIpGeoWithoutACity() {
        val data = JsonParser.parseString(File("stubs/backend-data.json").readText()).asJsonObject
        data.getAsJsonObject("ipGeo").add("127.0.0.1", JsonObject().apply { addProperty("province", "广东省") })
        server.stop()
        server = BackendServer.start(0, File.createTempFile("backend", ".json").apply { writeText(data.toString()) })
        assertEquals(InitResult.SUCCESS, init(server.baseUrl()))
        assertEquals("广东省", API.inst().ipGeoProvince)
        assertEquals("广东省", API.inst().ipGeoAddress)
    }

    @Test
    fun signInCachesTheLoginAndUserInfoThenAnswersFromTheCache() {
        assertTrue(API.inst().isLoginRequired)
        val vo = login("local-1", "Alice")
        assertEquals("QQ", vo.loginType)
        assertEquals(true, vo.newUser)
        assertFalse(API.inst().isLoginRequired)
        assertEquals(vo.token, API.cache().get(LoginVO::class.java)?.token)
        assertTrue(simple { API.inst().checkTokenValidity(it) }.success)
        val info = API.cache().get(UserDetailInfo::class.java)!!
        assertEquals(vo.userInfo?.id, info.id)

        // With the server gone, only the cache can answer.
        server.stop()
        // false lets getUserInfo answer from the cached UserDetailInfo; true asks the stopped
        // server and so fails.
        val cached = call<UserDetailInfo> { API.inst().getUserInfo(false, it) }
        assertTrue(cached.success)
        assertEquals(info.id, cached.data?.id)
        assertFalse(call<UserDetailInfo> { API.inst().getUserInfo(true, it) }.success)
    }

    @Test
    fun logoutClearsTheLoginAndTheServerRefusesItsToken() {
        val token = login("local-2", "Bob").token
        assertTrue(simple { API.inst().logout(it) }.success)
        assertNull(API.cache()[LoginVO::class.java])
        assertTrue(API.inst().isLoginRequired)

        // The old token no longer opens the account; the server's text reaches the caller.
        API.cache().cache(LoginVO().apply { this.token = token })
        val refused = simple { API.inst().checkTokenValidity(it) }
        assertFalse(refused.success)
        assertEquals(401, refused.code)
        assertEquals("登录已失效，请重新登录", refused.msg)
    }

    @Test
    fun aNewAccountHasItsBenefitPackageUntilTheAccountIsCancelled() {
        login("local-5", "Gus")
        assertEquals(1, call { API.inst().queryBenefitPackage(it) }.data!!.size)
        assertTrue(simple { API.inst().cancelAccount(it) }.success)
        assertNull(API.cache().get(LoginVO::class.java))
        assertEquals(true, login("local-5", "Gus").newUser)
    }

    @Test
    fun feedbackIsSubmittedListedAndItsReplyBecomesAMessage() {
        val userId = login("local-3", "Carol").userInfo?.id
        assertTrue(simple { API.inst().submitFeedback("连接断开后无法自动重连", it) }.success)
        val feedback = call { API.inst().getMyFeedbacks(it) }.data!!.single()
        assertEquals("连接断开后无法自动重连", feedback.content)
        assertNotNull(feedback.createTime)

        val reply = """{"feedbackId":${feedback.id},"content":"已修复"}""".toRequestBody("application/json".toMediaType())
        // The reply is posted straight to the server's admin endpoint with a plain OkHttp call,
        // outside API; execute() is synchronous and close() releases the response.
        OkHttpClient().newCall(Request.Builder().url("${server.baseUrl()}admin/feedback/reply").post(reply).build()).execute().close()
        assertEquals("已修复", call { API.inst().getMyFeedbacks(it) }.data!!.single().entries!!.single().content)
        val messages = call { API.inst().queryMessage(it) }.data!!
        // The expected list has an untargeted message with an empty target id first, then one for
        // this user.
        assertEquals(listOf("", userId), messages.map { it.targetUserId })
    }

    @Test
    fun enteringAnInviteCodeAwardsBothUsers() {
        login("inviter", "Dan")
        val code = call { API.inst().queryRegisterInviteInfo(it) }.data!!.code!!
        assertEquals("不能填写自己的邀请码", simple { API.inst().setRegisterInviteCode(code, it) }.msg)

        login("invitee", "Eve")
        assertTrue(simple { API.inst().setRegisterInviteCode(code, it) }.success)
        assertEquals("已提交过邀请码", simple { API.inst().setRegisterInviteCode(code, it) }.msg)
        // Days of VIP left are expiry minus now in ms divided by 86400000, so 259200000 ms gives
        // 3.0; the tolerance of 0.01 allows about 14 minutes.
        val vipDays = (call<UserDetailInfo> { API.inst().getUserInfo(true, it) }.data!!.vipInfo!!.expirationTime!!.time - System.currentTimeMillis()) / 86400000.0
        assertEquals(3.0, vipDays, 0.01)

        // Back as the inviter: the invitee's nickname is listed, and the award record shows 7 days
        // in total with a single record of reason 1.
        login("inviter", "Dan")
        assertEquals(listOf("Eve"), call { API.inst().queryRegisterInviteInfo(it) }.data!!.records!!.map { it.nickname })
        val awards = call { API.inst().getRegisterInviteAwardRecord(it) }.data!!
        assertEquals(7f, awards.totalDays)
        assertEquals(1, awards.records!!.single().reason)
    }

    @Test
    fun dailySignInCountsOnceADay() {
        login("local-4", "Fay")
        val first = call { API.inst().signIn(it) }
        assertTrue(first.success)
        assertEquals(1, first.data?.count)
        assertEquals(1, call { API.inst().getSignInfo(it) }.data?.record?.count)
        val again = call { API.inst().signIn(it) }
        assertFalse(again.success)
        assertEquals("今日已签到", again.msg)
    }

    @Test
    fun serverDownGivesConnectionFailed() {
        // Binds a free port and closes it at once, so nothing is listening when init connects
        // there.
        val port = ServerSocket(0).use { it.localPort }
        assertEquals(InitResult.SERVER_CONNECTION_FAILED, init("http://127.0.0.1:$port/"))
        // After the failed init, requests also go to that port and report
        // API.CODE_CONNECTION_FAILED, even though the server from setup still runs.
        val reply = call { API.inst().queryMessage(it) }
        assertFalse(reply.success)
        assertEquals(API.CODE_CONNECTION_FAILED, reply.code)
    }
}
