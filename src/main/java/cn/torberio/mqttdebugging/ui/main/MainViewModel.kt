/*
 * Backs the client list screen with LiveData. On onCreate it loads every stored client from
 * ClientDataSource. If a login is already present, it also checks the token and posts a
 * login-required EventBus event when that check fails. The tip's shown flag is kept in MMKV under
 * "clients_tip_shown" so it survives restarts, and hideTip writes both MMKV and the LiveData.
 */
package cn.torberio.mqttdebugging.ui.main

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel
import cn.torberio.mqttdebugging.data.DataSourceManager
import cn.torberio.mqttdebugging.data.entity.Client
import cn.torberio.mqttdebugging.data.source.ClientDataSource

import com.tencent.mmkv.MMKV

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class MainViewModel(application: Application): BaseAndroidViewModel(application) {
    private val dataSource: ClientDataSource = DataSourceManager.getClientDataSource(application)
    val clients = MutableLiveData<List<Client>>()
    /**
     * Starts as true, and nothing in this class sets it again.
     */
    val noClient = MutableLiveData<Boolean>().apply { value = true }
    /**
     * decodeBool returns false when the key has never been written, so the tip counts as not shown
     * until hideTip runs.
     */
    val tipShown = MutableLiveData<Boolean>().apply { value = MMKV.defaultMMKV().decodeBool("clients_tip_shown") }
    val showLoginPrompt = MutableLiveData<Boolean>().apply { value = false }

    override fun onCreate(owner: LifecycleOwner) {
        // The token check runs only when a login already exists; when one is still required, no
        // check is made here.
        if (!Api.instance().isLoginRequired) {
            //之前登录过，检查一下有效性。无效就去登录
            Api.instance().checkTokenValidity(object : RespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    // A failed request and a response that leaves login required are handled the
                    // same way: one event is posted for whatever subscriber handles it.
                    if (!success || Api.instance().isLoginRequired){
                        EventBus.getDefault().post("cn.wandersnail.bleutility.ACTION_ON_LOGIN_REQUIRED")
                    }
                }
            })
        }
        // MainScope dispatches on the main thread, so assigning clients.value directly is allowed
        // after selectAll returns.
        MainScope().launch {
            clients.value = dataSource.selectAll()
        }
    }
    
    fun delete(client: Client) {
        // Only the stored row is removed; clients keeps its old list until selectAll runs again.
        MainScope().launch {
            dataSource.delete(client)
        }
    }
    
    fun hideTip() {
        // The flag is persisted before the LiveData changes, so the saved state and the UI agree.
        MMKV.defaultMMKV().encode("clients_tip_shown", true)
        tipShown.value = true
    }
}
