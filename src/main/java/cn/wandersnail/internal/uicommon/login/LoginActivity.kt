/*
 * The sign-in screen. The user agrees to the user agreement and privacy policy, signs in with QQ,
 * and the QQ identity signs in to the app's server through API. On success the screen ends with
 * RESULT_OK and the boolean extra "is_new_user".
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox

import androidx.core.app.ActivityCompat
import androidx.appcompat.app.AppCompatActivity

import cn.torberio.mqttdebugging.R
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.uicommon.dialog.LoadDialog

import com.qmuiteam.qmui.widget.QMUITopBarLayout

import org.greenrobot.eventbus.EventBus

/**
 * Registers itself as the LoginCallback, so QQLogin reports cancel, failure and success back to
 * this screen on the main thread.
 */
class LoginActivity : AppCompatActivity(), LoginCallback {
    /**
     * The sign-in started by the last QQ tap; held so onActivityResult can be passed on to it, and
     * null before any tap.
     */
    private var login: AbstractLogin? = null
    /**
     * Shown while signing in; each callback that ends the attempt dismisses it.
     */
    private lateinit var loadDialog: LoadDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_login_activity)
        val topBar = ActivityCompat.requireViewById<QMUITopBarLayout>(this, R.id.accountTopBar)
        topBar.setTitle("登录")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        loadDialog = LoadDialog(this)
        loadDialog.setText("登录中...")
        // The main screen turns these events into web pages.
        ActivityCompat.requireViewById<android.view.View>(this, R.id.accountTvAgreement).setOnClickListener {
            EventBus.getDefault().post("cn.wandersnail.internal.ACTION_VIEW_USER_AGREEMENT")
        }
        ActivityCompat.requireViewById<android.view.View>(this, R.id.accountTvPolicy).setOnClickListener {
            EventBus.getDefault().post("cn.wandersnail.internal.ACTION_VIEW_PRIVACY_POLICY")
        }
        ActivityCompat.requireViewById<android.view.View>(this, R.id.accountBtnQQ).setOnClickListener {
            // Nothing starts until the agreement box is ticked.
            if (!ActivityCompat.requireViewById<CheckBox>(this, R.id.accountCbAgree).isChecked) {
                ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》")
            } else {
                // A fresh QQLogin per tap, built with the app id the caller put in the "qq_appid"
                // extra.
                val qqLogin = QQLogin(this, intent.getStringExtra("qq_appid") ?: "")
                login = qqLogin
                // Shown before the sign-in starts, so the user sees progress until a callback
                // arrives.
                loadDialog.show()
                qqLogin.login(this, this)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // QQLogin receives the results of screens it opened through this forward.
        login?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Dismissed before the screen goes, so the dialog does not outlive its window.
        loadDialog.dismiss()
        super.onDestroy()
    }

    override fun onCancel() {
        loadDialog.dismiss()
        ToastUtils.showShort("已取消登录")
    }

    override fun onAppNotInstall(appName: String) {
        loadDialog.dismiss()
        ToastUtils.showShort(appName)
    }

    override fun onError(code: Int, msg: String?) {
        loadDialog.dismiss()
        // Falls back to the numeric code when msg is null: code 3 with no msg shows "登录失败：3".
        ToastUtils.showShort("登录失败：${msg ?: code}")
    }

    override fun onQQSuccess(data: TencentLoginReq) {
        // The dialog stays up through this request too, and is dismissed only when the server
        // answers.
        API.inst().loginByQQ(data, object : RespDataCallback<LoginVO> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginVO?) {
                loadDialog.dismiss()
                if (success && data != null) {
                    // A newUser of null counts as false; the caller reads "is_new_user" from the
                    // result intent.
                    setResult(Activity.RESULT_OK, Intent().putExtra("is_new_user", data.newUser == true))
                    finish()
                } else {
                    // On failure the screen stays open, so the user can try again.
                    ToastUtils.showShort("登录失败：$msg")
                }
            }
        })
    }

    /**
     * This screen starts only QQ sign-in, so the other providers' answers are ignored.
     */
    override fun onWeiXinSuccess(data: TencentLoginReq) {
    }

    override fun onBaiDuSuccess(data: BaiDuLoginReq) {
    }

    override fun onDouYinSuccess(data: DouYinLoginReq) {
    }

    override fun onWeiBoSuccess(data: WeiBoLoginReq) {
    }
}
