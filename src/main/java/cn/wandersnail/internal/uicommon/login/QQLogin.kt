/*
 * Runs QQ sign-in through the Tencent SDK and turns the result into a filled TencentLoginReq
 * handed to onQQSuccess. login checks that QQ is installed and starts authorization with
 * loginListener, and onActivityResult feeds the returned result back to that same listener. On
 * success the listener stores the token and openid on the shared tencent client. Every later step
 * reads them from that client: user info lookup, choosing an avatar URL on a worker thread, and a
 * union id lookup that tries the SDK first and falls back to HTTP. So the token must be set before
 * any of these run.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.http.converter.StringResponseConverter
import cn.wandersnail.internal.api.entity.req.TencentLoginReq

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tencent.connect.UnionInfo
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import java.net.HttpURLConnection
import java.net.URL

import kotlin.concurrent.thread

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

@Keep
class QQLogin(context: Context, private val appId: String) : AbstractLogin(context) {
    /**
     * One client per instance. The token and openId that loginListener sets on it are read later
     * by getUserInfo, both union id lookups and handleUserInfo. The third argument is built from
     * the package name.
     */
    private val tencent = Tencent.createInstance(appId, context.applicationContext, context.packageName + ".MyFileProvider")
    /**
     * The same listener object receives the result both from tencent.login and from
     * Tencent.onActivityResultData in onActivityResult.
     */
    private val loginListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            when (response) {
                null -> {
                    Logger.e("QQLogin", "登录失败：response为空")
                    onError(-1, "登录失败")
                }
                else -> {
                    // The SDK may deliver the result as a JSON string or as a JSONObject. Any
                    // other type fails the cast and throws.
                    val res = if (response is String) JSONObject(response) else response as JSONObject
                    val openId = res.optString("openid")
                    val expireTime = res.optString("expires_in")
                    val token = res.optString("access_token")
                    // optString returns "" for a missing key, so one absent field, such as no
                    // "expires_in", fails the whole login here.
                    if (openId.isNotEmpty() && expireTime.isNotEmpty() && token.isNotEmpty()) {
                        // These must be stored before getUserInfo, because UserInfo and UnionInfo
                        // are built from tencent.qqToken and the HTTP lookup reads
                        // tencent.accessToken.
                        tencent.setAccessToken(token, expireTime)
                        tencent.openId = openId
                        getUserInfo(context)
                    } else {
                        Logger.e("QQLogin", "登录失败：openid等为空")
                        onError(-1, "登录失败")
                    }
                }
            }
        }

        override fun onError(e: UiError?) {
            onError(e!!.errorCode, e.errorDetail)
        }

        override fun onWarning(code: Int) {
        }

        override fun onCancel() {
            this@QQLogin.onCancel()
        }
    }

    init {
        Tencent.setIsPermissionGranted(true)
    }

    private fun getUnionIdByHttp(callback: (unionId: String?) -> Unit) {
        // The token is read when this is called, so it reflects whatever loginListener last
        // stored.
        val url = "https://graph.qq.com/oauth2.0/me?access_token=${tencent.accessToken}&unionid=1&fmt=json"
        EasyHttp.getRequester().apply {
            this.url = url
            configuration = Configuration().apply {
                callTimeout = 5
            }
            converter = StringResponseConverter()
        }.enqueue(object : RequestCallback<String> {
            override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: String?) {
                // A null or empty body, a missing "unionid" key and a parse error all end in
                // callback(null). The return stops a second invoke after a successful parse.
                if (!successBody.isNullOrEmpty()) {
                    try {
                        // The safe call makes an absent "unionid" key give null rather than throw.
                        callback.invoke(JsonParser.parseString(successBody).asJsonObject["unionid"]?.asString)
                        return
                    } catch (e: Throwable) {
                    }
                }
                callback.invoke(null)
            }

            override fun onError(e: Throwable) {
                //其他异常
                Logger.e("QQLogin", "获取unionid失败 = ${e.message}")
                callback.invoke(null)
            }
        })
    }

    /**
     * 使用sdk获取unionid
     * @param context
     * @param callback 结果中取不到unionid时会返回null
     */
    private fun getUnionIdBySdk(context: Context, callback: (unionId: String?) -> Unit) {
        UnionInfo(context, tencent.qqToken).getUnionId(object : IUiListener {
            override fun onComplete(response: Any?) {
                val res = if (response is String) JSONObject(response) else response as JSONObject
                Logger.d("QQLogin", "QQ授权获取到unionid = ${Gson().toJson(res)}")
                try {
                    // getString throws when "unionid" is missing. That becomes null, which makes
                    // handleUserInfo try the HTTP lookup.
                    callback.invoke(res.getString("unionid"))
                } catch (e: Exception) {
                    callback.invoke(null)
                }
            }

            override fun onError(e: UiError?) {
                Logger.e("QQLogin", "获取unionid失败 = ${e?.errorDetail}")
            }

            override fun onCancel() {
            }

            override fun onWarning(code: Int) {
            }
        })
    }

    private fun getUserInfo(context: Context) {
        UserInfo(context, tencent.qqToken).getUserInfo(object : IUiListener {
            override fun onComplete(response: Any?) {
                when (response) {
                    null -> {
                        Logger.e("QQLogin", "获取用户信息失败：response为空")
                        onError(-1, "获取用户信息失败")
                    }
                    else -> {
                        val res = if (response is String) JSONObject(response) else response as JSONObject
                        Logger.d("QQLogin", "QQ授权获取到用户信息 = ${Gson().toJson(res)}")
                        // figureurl_qq_2 is preferred and figureurl is the fallback. Either may be
                        // "" when the key is absent.
                        val figureurl2 = res.optString("figureurl_qq_2")
                        val figureurl = res.optString("figureurl")
                        // Probing the avatar URL makes a blocking HTTP call, so it runs off the
                        // calling thread. handleUserInfo is then called from this worker thread.
                        thread {
                            if (figureurl2.isEmpty()) {
                                handleUserInfo(context, res, figureurl)
                            } else {
                                var conn: HttpURLConnection? = null
                                try {
                                    conn = URL(figureurl2).openConnection() as HttpURLConnection
                                    // Reading responseCode performs the request. Only a 200 keeps
                                    // figureurl2; any other code, such as 404, or any exception
                                    // uses figureurl instead.
                                    val responseCode = conn.responseCode
                                    conn.disconnect()
                                    if (responseCode == HttpURLConnection.HTTP_OK) {
                                        handleUserInfo(context, res, figureurl2)
                                    } else {
                                        handleUserInfo(context, res, figureurl)
                                    }
                                } catch (e: Exception) {
                                    conn?.disconnect()
                                    handleUserInfo(context, res, figureurl)
                                }
                            }
                        }
                    }
                }
            }

            override fun onError(e: UiError?) {
                onError(e!!.errorCode, e.errorDetail)
            }

            override fun onCancel() {
                this@QQLogin.onCancel()
            }

            override fun onWarning(code: Int) {
            }
        })
    }

    private fun handleUserInfo(
        context: Context,
        userInfo: JSONObject,
        figureUrl: String,
    ) {
        // Copies profile fields from the user info JSON. Missing keys become "" through optString.
        val req = TencentLoginReq()
        req.city = userInfo.optString("city")
        req.province = userInfo.optString("province")
        // Only the exact strings 男 and 女 set sex to 1 and 2. Any other value leaves sex at
        // TencentLoginReq's default.
        when (userInfo.optString("gender")) {
            "男" -> {
                req.sex = 1
            }
            "女" -> {
                req.sex = 2
            }
        }
        req.nickname = userInfo.optString("nickname")
        req.figureUrl = figureUrl
        // openId comes from the value loginListener stored on the client. clientId is the appId
        // passed to the constructor.
        req.openId = tencent.openId
        req.clientId = appId
        // The SDK lookup runs first and the HTTP lookup only when it yields null. If both fail,
        // onAuthSuccess still runs with a null unionId.
        getUnionIdBySdk(context) {
            if (it != null) {
                onAuthSuccess(req, it)
            } else {
                //用SDK获取不到unionid，换个方式
                getUnionIdByHttp {
                    onAuthSuccess(req, it)
                }
            }
        }
    }

    private fun onAuthSuccess(req: TencentLoginReq, unionId: String?) {
        // Whatever the lookups yielded, including null, is written to the request before it is
        // logged and passed to onQQSuccess.
        req.unionId = unionId
        Logger.d("QQLogin", "QQ授权处理后用户信息 = ${Gson().toJson(req)}")
        onQQSuccess(req)
    }

    override fun login(activity: Activity, callback: LoginCallback) {
        // The base login runs first on both branches, so it has run even when QQ is missing and
        // onAppNotInstall is reported.
        super.login(activity, callback)
        if (!tencent.isQQInstalled(activity)) {
            onAppNotInstall("QQ未安装")
        } else {
            //开始授权
            tencent.login(activity, "get_user_info", loginListener)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with these two request codes reach the SDK. Results for any other request
        // code are ignored here.
        if (requestCode == 10102 || requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
    }

    /**
     * QQ退出登录
     */
    fun logout() {
        // Logs out through the shared client, using the context held by AbstractLogin.
        tencent.logout(context)
    }

    override fun loginType(): String {
        return "QQ"
    }
}
