/*
 * Screen for editing a client that arrives as the "client" parcelable extra. It loads that client
 * and its fields into the shared view model before the form is used. save then updates that same
 * object instead of making a new one. The saved client goes back to the caller with RESULT_OK, and
 * the screen closes.
 */
package cn.torberio.mqttdebugging.ui.client

import android.content.Intent
import android.os.Bundle
import cn.wandersnail.internal.entity.EventObserver
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.databinding.AddOrUpdateClientActivityBinding

/**
 * 更新客户端
 *
 */
class MqttUpdateClientActivity : DataBindingActivity<MqttAddOrUpdateClientViewModel, AddOrUpdateClientActivityBinding>() {
    override fun getViewBindingClass(): Class<AddOrUpdateClientActivityBinding> {
        return AddOrUpdateClientActivityBinding::class.java
    }

    override fun getViewModelClass(): Class<MqttAddOrUpdateClientViewModel> {
        return MqttAddOrUpdateClientViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // The caller must supply this extra, because a missing one throws here.
        val client: MqttClient = intent.getParcelableExtra("client")!!
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        binding.topBar.setTitle("更新客户端")
        // With client set, save keeps the client's existing id unless that id is zero.
        viewModel.client = client
        viewModel.name.value = client.name
        viewModel.host.value = client.host
        viewModel.username.value = client.username
        viewModel.password.value = client.password
        viewModel.saveSuccess.observe(this, EventObserver { saved ->
            val intent = Intent()
            intent.putExtra("client", saved)
            setResult(RESULT_OK, intent)
            finish()
        })
    }
}
