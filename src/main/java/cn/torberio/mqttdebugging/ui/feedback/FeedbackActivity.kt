/*
 * Lets the user submit feedback through the bound view model and reach the feedback history. The
 * view model's loading flag drives a single blocking tip dialog. A one-shot submit-success event
 * and the top-bar text button both open the history screen.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.content.Intent
import android.os.Bundle
import android.view.Gravity

import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.databinding.FeedbackActivityBinding
import cn.torberio.mqttdebugging.util.Utils
import cn.wandersnail.internal.entity.EventObserver

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class FeedbackActivity : DataBindingActivity<MqttFeedbackViewModel, FeedbackActivityBinding>() {
    override fun getViewBindingClass(): Class<FeedbackActivityBinding> = FeedbackActivityBinding::class.java

    override fun getViewModelClass(): Class<MqttFeedbackViewModel> = MqttFeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.topBar.setTitle("建议和反馈")
        // Built once and reused by the observer below, so each change of loading shows or hides
        // the same dialog instead of creating new ones.
        val dialog = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("提交中").create(false)
        viewModel.loading.observe(this) {
            // Comparing with true treats a null value like false, so the dialog stays hidden until
            // loading is set to true.
            if (it == true) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
        // Runs once for each new Event set by the view model, which happens only after a
        // successful submit, so a recreated screen does not open the history again.
        viewModel.submitSuccess.observe(this, EventObserver {
            Utils.startActivity(this, Intent(this, MqttMyFeedbackActivity::class.java))
        })
        // Opens the history at any time, whether or not a submit has happened.
        binding.topBar.addRightTextButton("我的反馈", R.id.rightText).setOnClickListener { Utils.startActivity(this, Intent(this, MqttMyFeedbackActivity::class.java)) }
        binding.topBar.setTitleGravity(Gravity.START)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
    }
}
