/*
 * Displays the user's feedback history from the bound view model in a vertical list. The layout
 * manager is set once. Each new list the view model publishes builds a new MqttFeedbackAdapter
 * that replaces the previous one.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.os.Bundle
import android.view.Gravity

import androidx.recyclerview.widget.LinearLayoutManager

import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.databinding.MyFeedbackActivityBinding

class MyFeedbackActivity : DataBindingActivity<MqttMyFeedbackViewModel, MyFeedbackActivityBinding>() {
    override fun getViewBindingClass(): Class<MyFeedbackActivityBinding> = MyFeedbackActivityBinding::class.java

    override fun getViewModelClass(): Class<MqttMyFeedbackViewModel> = MqttMyFeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewModel.list.observe(this) {
            // Replacing the adapter rather than updating it rebuilds the whole list on each
            // emission.
            binding.recyclerView.adapter = MqttFeedbackAdapter(it)
        }
        binding.topBar.setTitle("我的反馈")
        binding.topBar.setTitleGravity(Gravity.START)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
    }
}
