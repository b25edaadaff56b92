/*
 * Shows a form for creating a new client. The layout is bound to the view model. A back button
 * closes the screen without returning anything. When the view model's saveSuccess event fires, the
 * saved value is returned to the caller under "client" with RESULT_OK and the screen closes.
 */
package cn.torberio.mqttdebugging.ui.client

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.wandersnail.internal.entity.EventObserver
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.databinding.AddOrUpdateClientActivityBinding

class AddClientActivity : DataBindingActivity<MqttAddOrUpdateClientViewModel, AddOrUpdateClientActivityBinding>() {
    override fun getViewBindingClass() = AddOrUpdateClientActivityBinding::class.java
    override fun getViewModelClass() = MqttAddOrUpdateClientViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the listeners so the layout's bindings read and write the view model's
        // fields.
        binding.viewModel = viewModel
        // Closing here skips setResult, so the caller receives the default RESULT_CANCELED.
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        binding.topBar.setTitle("添加客户端")
        viewModel.saveSuccess.observe(this, EventObserver {
            val intent = Intent()
            intent.putExtra("client", it)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
    }
}
