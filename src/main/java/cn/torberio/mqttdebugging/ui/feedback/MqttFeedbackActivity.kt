/*
 * Hosts the feedback form and binds its layout to MqttFeedbackViewModel, which holds the typed
 * text and does the submit. The view model's loading flag shows or hides a blocking "submitting"
 * dialog. Its one-shot submitSuccess event opens MqttMyFeedbackActivity. The top bar has a
 * left-aligned title, a back button that finishes this screen, and a right text button that also
 * opens the feedback history.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import cn.torberio.mqttdebugging.AppResources
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.databinding.FeedbackActivityBinding
import cn.torberio.mqttdebugging.util.Utils
import cn.wandersnail.internal.entity.EventObserver
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class MqttFeedbackActivity : DataBindingActivity<MqttFeedbackViewModel, FeedbackActivityBinding>() {
    override fun getViewBindingClass(): Class<FeedbackActivityBinding> = FeedbackActivityBinding::class.java

    override fun getViewModelClass(): Class<MqttFeedbackViewModel> = MqttFeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.topBar.setTitle("建议和反馈")
        // A single dialog is built up front and reused, so each change to loading only shows or
        // dismisses it. create(false) makes it non-cancelable, so the user cannot close it while
        // the request runs.
        val dialog = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("提交中")
            .create(false)
        // A null or false value dismisses the dialog, so only an explicit true shows it.
        viewModel.loading.observe(this) {
            if (it == true) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
        // A successful submit opens the feedback history, the same screen the right-hand "my
        // feedback" button opens. EventObserver hands each submit out once, so a recreated screen
        // does not open it again.
        viewModel.submitSuccess.observe(this, EventObserver {
            Utils.startActivity(this, Intent(this, MqttMyFeedbackActivity::class.java))
        })
        // The button is given the id AppResources.Id.rightText, so other code can find it by that
        // id.
        binding.topBar.addRightTextButton("我的反馈", AppResources.Id.rightText).setOnClickListener {
            Utils.startActivity(this, Intent(this, MqttMyFeedbackActivity::class.java))
        }
        binding.topBar.setTitleGravity(Gravity.START)
        // Back only finishes this activity and leaves no result for the caller.
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
    }
}
