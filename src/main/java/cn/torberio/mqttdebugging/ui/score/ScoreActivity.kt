/*
 * Builds the review award screen from a config passed in the launching Intent, then sends the
 * user's chosen market and account name to the server. All the work is set up in onCreate. The
 * config is parsed once and only fills the tip and status texts, while the two buttons open a
 * market or submit. A successful submit posts an EventBus string event and closes the screen; a
 * failure keeps it open and shows the server's message.
 */
package cn.torberio.mqttdebugging.ui.score

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.appcompat.app.AppCompatActivity

import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.R
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.ScoreSubmitConfig
import cn.wandersnail.internal.utils.MarketUtil

import com.qmuiteam.qmui.widget.QMUITopBarLayout

import org.greenrobot.eventbus.EventBus

/**
 * 好评送VIP: review the app in a market, then submit the market and the account name used there
 * for checking. The "config" extra is the ScoreSubmitConfig as JSON.
 */
class ScoreActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.score_activity)
        val topBar = ActivityCompat.requireViewById<QMUITopBarLayout>(this, R.id.topBar)
        topBar.setTitle("好评送VIP")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // Without the extra, config is null. In that case the tip keeps the layout's text and the
        // status text is empty.
        val config = intent.getStringExtra("config")?.let { MyApp.gson.fromJson(it, ScoreSubmitConfig::class.java) }
        config?.awardVipDays?.let {
            ActivityCompat.requireViewById<TextView>(this, R.id.tvTips).text = "给本应用写一条好评，审核通过后即可获得${it}天VIP奖励"
        }
        // The latest review still being checked, or turned down, is shown above the button.
        val tvReason = ActivityCompat.requireViewById<TextView>(this, R.id.tvReason)
        // Only the last review record counts, e.g. records [REJECTED, PROCESSING] show 审核中. Any
        // other status, or no records at all, gives empty text.
        tvReason.text = when (config?.reviewRecords?.lastOrNull()?.status) {
            "PROCESSING" -> "已提交，审核中"
            "REJECTED" -> "审核未通过，请重新提交"
            else -> ""
        }
        ActivityCompat.requireViewById<View>(this, R.id.btnGoMarket).setOnClickListener {
            MarketUtil.navigateToAppMarket(this)
        }
        ActivityCompat.requireViewById<View>(this, R.id.btnSubmit).setOnClickListener {
            // With nothing selected, an empty market name is sent.
            val market = ActivityCompat.requireViewById<Spinner>(this, R.id.spinnerMarket).selectedItem?.toString() ?: ""
            // The text is trimmed, so input made only of spaces counts as empty and is rejected
            // below.
            val content = ActivityCompat.requireViewById<EditText>(this, R.id.etContent).text.toString().trim()
            if (content.isEmpty()) {
                ToastUtils.showShort("请填写评价时使用的账号昵称")
                return@setOnClickListener
            }
            API.inst().submitAppScore(market, content, object : SimpleRespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    if (success) {
                        ToastUtils.showShort("提交成功，请等待审核")
                        // The event is posted as a plain String, so subscribers must match this
                        // exact text.
                        EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_ON_SCORE_SUBMIT_SUCCESS")
                        // The screen closes only on success. On failure it stays, so the user can
                        // change the input and submit again.
                        finish()
                    } else {
                        ToastUtils.showShort(msg)
                    }
                }
            })
        }
    }
}
