/*
 * Hosts the invite-code submission screen. It binds the view model to the layout, adds a
 * back-arrow title bar and fills the tips text from MqttNativeLib. A LoadDialog follows the view
 * model's loading flag. The screen closes itself on back, on cancel, or when the view model posts
 * a submitSuccess event.
 */
package cn.torberio.mqttdebugging.ui.invite

import android.os.Bundle
import android.view.Gravity
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.databinding.InputInviteCodeActivityBinding
import cn.torberio.mqttdebugging.nativ.MqttNativeLib

/**
 * 输入邀请码页面
 */
class InputInviteCodeActivity : DataBindingActivity<InputInviteCodeViewModel, InputInviteCodeActivityBinding>() {
    override fun getViewBindingClass() = InputInviteCodeActivityBinding::class.java

    override fun getViewModelClass() = InputInviteCodeViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.topBar.setTitle("提交邀请码")
        binding.topBar.setTitleGravity(Gravity.START)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val loadDialog = LoadDialog(this)
        loadDialog.setText("提交中...")
        viewModel.loading.observe(this) {
            // Only true shows the dialog; false or null dismisses it.
            if (it == true) loadDialog.show() else loadDialog.dismiss()
        }
        binding.tipsText.text = MqttNativeLib.getInputInviteCodeTipsText()
        viewModel.submitSuccess.observe(this, EventObserver {
            finish()
        })
        binding.cancelButton.setOnClickListener { finish() }
    }
}
