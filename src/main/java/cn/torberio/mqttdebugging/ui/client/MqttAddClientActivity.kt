/*
 * Screen for entering a new client. It gives the layout the shared add-or-update view model, adds
 * a back button that closes without a result, and observes the view model's save event. When that
 * event arrives, the saved client goes back to the caller under the "client" extra with RESULT_OK,
 * and the screen closes.
 */
package cn.torberio.mqttdebugging.ui.client

import android.content.Intent
import android.os.Bundle
import cn.wandersnail.internal.entity.EventObserver
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.databinding.AddOrUpdateClientActivityBinding

/**
 * 添加客户端
 *
 */
class MqttAddClientActivity : DataBindingActivity<MqttAddOrUpdateClientViewModel, AddOrUpdateClientActivityBinding>() {
    override fun getViewBindingClass(): Class<AddOrUpdateClientActivityBinding> {
        return AddOrUpdateClientActivityBinding::class.java
    }

    override fun getViewModelClass(): Class<MqttAddOrUpdateClientViewModel> {
        return MqttAddOrUpdateClientViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        binding.topBar.setTitle("添加客户端")
        // Nothing here sets viewModel.client, so save builds a new client, and that client is what
        // comes back.
        viewModel.saveSuccess.observe(this, EventObserver { client ->
            val intent = Intent()
            intent.putExtra("client", client)
            setResult(RESULT_OK, intent)
            finish()
        })
    }
}
