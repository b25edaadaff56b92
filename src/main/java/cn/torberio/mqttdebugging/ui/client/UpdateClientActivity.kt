/*
 * Shows the same form for editing an existing client. The client is read from the launching intent
 * and given to the view model. Its name, host, username and password are copied into the form
 * fields before the user edits them. When the view model signals a successful save, the saved
 * value is returned under "client" with RESULT_OK and the screen closes. The back button closes
 * without a result.
 */
package cn.torberio.mqttdebugging.ui.client

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.wandersnail.internal.entity.EventObserver
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.databinding.AddOrUpdateClientActivityBinding

class UpdateClientActivity : DataBindingActivity<MqttAddOrUpdateClientViewModel, AddOrUpdateClientActivityBinding>() {
    override fun getViewBindingClass() = AddOrUpdateClientActivityBinding::class.java
    override fun getViewModelClass() = MqttAddOrUpdateClientViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // The caller must pass an MqttClient under "client". !! throws if it is missing.
        val client = intent.getParcelableExtra<MqttClient>("client")!!
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        binding.topBar.setTitle("更新客户端")
        // Set before the fields are filled so the view model knows which client is being edited.
        viewModel.client = client
        viewModel.name.value = client.name
        viewModel.host.value = client.host
        viewModel.username.value = client.username
        viewModel.password.value = client.password
        viewModel.saveSuccess.observe(this, EventObserver {
            val intent = Intent()
            // Uses the same "client" key that the incoming extra was read from.
            intent.putExtra("client", it)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
    }
}
