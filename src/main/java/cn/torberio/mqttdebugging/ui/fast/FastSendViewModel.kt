/*
 * Keeps one client's quick-send messages and a checkable list that the UI uses for selection,
 * deletion and reordering. Set client before messages is first read, because the lazy query uses
 * its id. The selection methods change the CheckableItem objects in place, keep selectedCount in
 * step, and post the same list again so observers refresh. Database writes run in coroutines
 * launched on MainScope and are not awaited.
 */
package cn.torberio.mqttdebugging.ui.fast

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel
import cn.torberio.mqttdebugging.data.DataSourceManager
import cn.torberio.mqttdebugging.data.entity.Client
import cn.torberio.mqttdebugging.data.entity.FastSendMessage
import cn.torberio.mqttdebugging.data.source.FastSendMessageDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 快捷消息发送
 **/
class FastSendViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * 客户端
     */
    lateinit var client: Client
    private val dataSource: FastSendMessageDataSource = DataSourceManager.getFastSendMessageDataSource(getApplication())

    /**
     * Resolved on first access, so reading it before client is assigned throws for an
     * uninitialized lateinit.
     */
    val messages: LiveData<List<FastSendMessage>> by lazy { dataSource.selectByClientId(client.id) }
    val items = MutableLiveData<List<CheckableItem<FastSendMessage>>>(emptyList())
    val manageMode = MutableLiveData(false)
    val sortMode = MutableLiveData(false)
    val selectAll = MutableLiveData(false)
    /**
     * Counts checked entries. It stays correct only while checks change through selectAllOrNot and
     * selectOrNot.
     */
    private var selectedCount = 0

    fun addToDb(message: FastSendMessage) {
        MainScope().launch {
            dataSource.insert(message)
        }
    }

    fun deleteSelectedItems() {
        // The non-null assertion throws if items holds null.
        val items = ArrayList(items.value!!)
        val messages = ArrayList<FastSendMessage>()
        items.forEach { if (it.isChecked) messages.add(it.data) }
        MainScope().launch {
            dataSource.deleteBatch(messages)
        }
        manageMode.value = false
        // Clears checks and the count right after the delete is launched, possibly before the
        // database write ends.
        selectAllOrNot(false)
    }

    fun hasItemSelected(): Boolean = selectedCount > 0

    /**
     * 保存排序
     */
    fun saveSort(items: List<CheckableItem<FastSendMessage>>) {
        val messages = ArrayList<FastSendMessage>()
        // Each message's stored index becomes its position in the given list, so the third item
        // gets 2.
        items.forEachIndexed { index, item ->
            item.data.index = index
            messages.add(item.data)
            Logger.d("saveSort", "item: name = ${item.data.topic}, index = $index")
        }
        MainScope().launch {
            dataSource.updateBatch(messages)
        }
    }

    /**
     * 全选或取消全选
     */
    fun selectAllOrNot(isAll: Boolean) {
        val items = this.items.value!!
        items.forEach {
            it.isChecked = isAll
        }
        selectedCount = if (isAll) items.size else 0
        this.selectAll.value = isAll
        this.items.value = items
    }

    /**
     * 选中或取消选中条目
     */
    fun selectOrNot(position: Int) {
        val items = this.items.value!!
        if (position >= 0 && position < items.size) {
            val isChecked = items[position].isChecked
            items[position].isChecked = !isChecked
            // isChecked is the state before the toggle: with 2 of 3 checked, checking the third
            // makes 3, so selectAll turns true.
            if (isChecked) {
                selectedCount--
            } else {
                selectedCount++
            }
            selectAll.value = selectedCount == items.size
            this.items.value = items
            // Checking an item outside manage mode turns it on. Unchecking never turns it off
            // here.
            if (manageMode.value == true) {
                return
            } else if (selectedCount > 0) {
                this.manageMode.value = true
            }
        }
    }

    fun updateToDb(message: FastSendMessage) {
        MainScope().launch {
            dataSource.update(message)
            ToastUtils.showShort("更新成功")
        }
    }
}
