/*
 * Holds one client's fast-send messages and the screen's selection and mode state. The adapter
 * reads items and manageMode, calls selectOrNot and saveSort, and relies on the initial values set
 * at construction. selectOrNot and selectAllOrNot change the CheckableItem objects in place and
 * then reassign the same list to items so observers are notified. selectedCount tracks how many
 * rows are checked and drives selectAll and manageMode. Database writes run on a MainScope that is
 * cancelled in onDestroy.
 */
package cn.torberio.mqttdebugging.ui.fast

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage
import cn.torberio.mqttdebugging.data.source.MqttFastSendMessageDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MqttFastSendViewModel(application: Application) :
    BaseAndroidViewModel(application) {
    private val dataSource: MqttFastSendMessageDataSource = MqttDataSourceManager.getFastSendMessageDataSource(application)

    /**
     * Must be set before messages is first read; the lazy block reads client.id once, so changing
     * client afterwards does not change the query.
     */
    lateinit var client: MqttClient
    /** 该客户端下的所有快速发送消息 */
    val messages: LiveData<List<MqttFastSendMessage>> by lazy { dataSource.selectByClientId(client.id) }

    /** 所有启用勾选框后的item */
    val items: MutableLiveData<List<CheckableItem<MqttFastSendMessage>>> = MutableLiveData()
    /** 管理模式 */
    val manageMode = MutableLiveData<Boolean>()
    /** 排序模式 */
    val sortMode = MutableLiveData<Boolean>()
    /** 全选 */
    val selectAll = MutableLiveData<Boolean>()
    /** 选中的数量 */
    private var selectedCount: Int = 0

    private val mainScope = MainScope()

    /**
     * These initial values let the non-null assertions on items, manageMode and sortMode hold from
     * construction on.
     */
    init {
        items.value = emptyList()
        manageMode.value = false
        sortMode.value = false
        selectAll.value = false
    }

    fun addToDb(message: MqttFastSendMessage) {
        mainScope.launch {
            dataSource.insert(message)
        }
    }

    fun updateToDb(message: MqttFastSendMessage) {
        mainScope.launch {
            dataSource.update(message)
            ToastUtils.showShort("更新成功")
        }
    }

    fun deleteSelectedItems() {
        // Checked messages are collected from a copy, so the delete coroutine works on its own
        // list rather than the LiveData value.
        val list = ArrayList(items.value!!)
        val toDelete = ArrayList<MqttFastSendMessage>()
        list.forEach {
            if (it.isChecked) {
                toDelete.add(it.data)
            }
        }
        mainScope.launch {
            dataSource.deleteBatch(toDelete)
        }
        // Manage mode is left and all checks are cleared right away, without waiting for the
        // delete; selectAllOrNot(false) also resets selectedCount to 0.
        manageMode.value = false
        // 取消全选
        selectAllOrNot(false)
    }

    /**
     * 是否有item被选中了
     */
    fun hasItemSelected(): Boolean {
        return selectedCount > 0
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        try {
            // After cancel, later launches on this scope start already cancelled.
            mainScope.cancel()
        } catch (ignore: Exception) {

        }
    }

    fun saveSort(items: List<CheckableItem<MqttFastSendMessage>>) {
        val toSave = ArrayList<MqttFastSendMessage>()
        // Each message's index is overwritten with its list position. For example, dragging the
        // third of three rows to the top gives it index 0, and the two rows before it get 1 and 2.
        items.forEachIndexed { index, it ->
            it.data.index = index
            toSave.add(it.data)
            Logger.d("saveSort", "item: name = ${it.data.topic}, index = $index")
        }
        mainScope.launch {
            dataSource.updateBatch(toSave)
        }
    }

    fun selectAllOrNot(isAll: Boolean) {
        val list = items.value!!
        list.forEach {
            it.isChecked = isAll
        }
        // With four items, passing true sets the count to 4 and selectAll to true; passing false
        // sets both back to zero and false.
        selectedCount = if (isAll) list.size else 0
        selectAll.value = isAll
        items.value = list
    }

    fun selectOrNot(position: Int) {
        val list = items.value!!
        // Out-of-range positions, such as RecyclerView's -1 for a row without a position, are
        // ignored.
        if (position >= 0 && position < list.size) {
            val checked = list[position].isChecked
            list[position].isChecked = !checked
            if (checked) {
                selectedCount --
            } else {
                selectedCount ++
            }
            // With three items, two of them checked, checking the third makes the count 3 and
            // selectAll true; unchecking any one makes it false again.
            selectAll.value = selectedCount == list.size
            items.value = list
            // The first selection turns manage mode on, but dropping back to zero selected does
            // not turn it off.
            if (manageMode.value != true && selectedCount > 0) {
                manageMode.value = true
            }
        }
    }
}
