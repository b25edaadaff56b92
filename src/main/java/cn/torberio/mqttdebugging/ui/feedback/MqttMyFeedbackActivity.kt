/*
 * Shows the user's feedback history. The layout manager is fixed once. Each value emitted by the
 * view model's list replaces the adapter with a new MqttFeedbackAdapter, so the RecyclerView
 * always shows the latest list in full.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.databinding.MyFeedbackActivityBinding

class MqttMyFeedbackActivity : DataBindingActivity<MqttMyFeedbackViewModel, MyFeedbackActivityBinding>() {
    override fun getViewBindingClass(): Class<MyFeedbackActivityBinding> = MyFeedbackActivityBinding::class.java

    override fun getViewModelClass(): Class<MqttMyFeedbackViewModel> = MqttMyFeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewModel.list.observe(this) {
            // The observer only fires once list holds a value, so the RecyclerView stays empty
            // until the request returns data.
            binding.recyclerView.adapter = MqttFeedbackAdapter(it)
        }
        binding.topBar.setTitle("我的反馈")
        binding.topBar.setTitleGravity(Gravity.START)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
    }
}
