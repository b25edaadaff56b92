/*
 * Shows a bottom-anchored privacy consent sheet that back presses and outside taps cannot cancel,
 * with links that open the policy and the user agreement in WebViewActivity. Construction looks up
 * the views and wires the two link texts. Calling setCallback is what gives the agree and refuse
 * buttons any behavior, and each button reports its choice before dismissing. show fills the
 * notice text from the app config or a built-in fallback, then caps the content height once the
 * text has been laid out.
 */
package cn.torberio.mqttdebugging.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.wandersnail.widget.listener.RejectFastViewClickListener
import cn.wandersnail.widget.listener.RejectableViewClickCallback
import cn.torberio.mqttdebugging.AppResources
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.ui.WebViewActivity

class MqttPrivacyPolicyDialog(activity: Activity) : BaseDialog<MqttPrivacyPolicyDialog>(activity, AppResources.Layout.privacy_policy_dialog) {
    /**
     * Each view lookup is asserted non-null, so a layout missing any of these ids fails as soon as
     * the dialog is constructed.
     */
    private val tvPolicy: TextView = view.findViewById(AppResources.Id.tvPolicy)!!
    private val tvTip: TextView = view.findViewById(AppResources.Id.tvTip)!!
    private val tvUserAgreement: TextView = view.findViewById(AppResources.Id.tvUserAgreement)!!
    private val btnAgree: TextView = view.findViewById(AppResources.Id.btnAgree)!!
    private val btnRefuse: TextView = view.findViewById(AppResources.Id.btnRefuse)!!
    private val contentContainer: View = view.findViewById(AppResources.Id.content)!!

    init {
        // The sheet spans the full screen width and its height follows the content.
        setSize(UiUtils.getDisplayScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // With cancelling disabled, the agree and refuse buttons are the only ways to close the
        // sheet, which is why setCallback has to be called before showing.
        setCancelable(false)
        setGravity(Gravity.BOTTOM)
        setAnimation(AppResources.Style.DialogAnimFromBottom)
        view.background = SolidDrawableBuilder().apply {
            setNormalColor(Color.WHITE)
            round(UiUtils.dp2pxF(18f), UiUtils.dp2pxF(18f))
        }.build()
        // Clicks go through a listener configured with 1000 ms. Calls that reach onAccept open
        // WebViewActivity with a title and a URL that AppConfigHelper reads at tap time.
        tvPolicy.setOnClickListener(RejectFastViewClickListener(1000, object : RejectableViewClickCallback {
            override fun onAccept(v: View) {
                activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("title", "隐私政策")
                    putExtra("url", AppConfigHelper.getPolicyUrl())
                })
            }

            override fun onReject(v: View) {

            }
        }))
        tvUserAgreement.setOnClickListener(RejectFastViewClickListener(1000, object : RejectableViewClickCallback {
            override fun onAccept(v: View) {
                activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("title", "用户协议")
                    putExtra("url", AppConfigHelper.getUserAgreementUrl())
                })
            }

            override fun onReject(v: View) {

            }
        }))
    }

    /**
     * Each call replaces the button listeners. The callback runs before dismiss, so the dialog is
     * still showing while it runs.
     */
    fun setCallback(callback: (agree: Boolean) -> Unit) {
        btnAgree.setOnClickListener {
            callback(true)
            dismiss()
        }
        btnRefuse.setOnClickListener {
            callback(false)
            dismiss()
        }
    }

    override fun show(): MqttPrivacyPolicyDialog {
        // A non-blank configured text is shown as is; a blank or missing one is replaced by the
        // built-in notice.
        tvTip.text = (AppConfigHelper.getAppConfig()?.universal?.policyDialogContent ?: "").ifBlank {
            "我们在向您提供服务时需要使用您的相关信息：读取剪切板以保证复制粘贴功能使用，" +
                "获取您的设备标识符（Android ID、GUID、OAID等相关信息）以便识别您的设备用于用户量统计和广告内容的正常展示，" +
                "获取您的安装程序列表以便我们可以确认您是否安装了我们所推广的软件，我们使用的一些第三方SDK会获取运行中的进程用来检测是否有作弊软件运行。" +
                "以上信息在您同意《隐私政策》后，可能在任意情况下获取，包括静默状态或后台。" +
                "详情请查看《隐私政策》和《用户协议》，" +
                "请务必在仔细阅读后，返回点击“同意”按钮才能继续使用本应用。本应用运行时会向您申请必要的系统权限，具体权限使用说明请查看《隐私政策》。\n" +
                "声明：本应用严格遵守合规要求，不会在用户不同意情况下收集任何个人信息。"
        }
        tvTip.post {
            val contentParams = contentContainer.layoutParams
            // This runs after layout, so tvTip.height has been measured. The content area takes
            // the text height but no more than 70% of the screen height; for example, a 1600 px
            // text on a 2000 px screen gives 1400 px.
            contentParams.height = tvTip.height.coerceAtMost((UiUtils.getDisplayScreenHeight() * 0.7).toInt())
            contentContainer.layoutParams = contentParams
        }
        return super.show()
    }
}
