/*
 * Lists a client's subscriptions in one of two modes chosen by the intent. In select mode, tapping
 * a row returns it to the caller as the result. Otherwise, rows can be swiped left to reveal a
 * delete action that removes the subscription from storage and from the list. The activity hands
 * the intent's client to the view model before observing its list, and it recomputes the empty
 * flag after each data change.
 */
package cn.torberio.mqttdebugging.ui.subscription

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.torberio.mqttdebugging.base.BaseRecyclerAdapter
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.data.entity.MqttSubscription
import cn.torberio.mqttdebugging.databinding.SubscriptionMgrActivityBinding
import com.qmuiteam.qmui.recyclerView.QMUIRVItemSwipeAction
import com.qmuiteam.qmui.recyclerView.QMUISwipeAction

/**
 * 订阅主题管理
 */
class SubscriptionMgrActivity : DataBindingActivity<MqttSubscriptionMgrViewModel, SubscriptionMgrActivityBinding>() {
    override fun getViewBindingClass(): Class<SubscriptionMgrActivityBinding> {
        return SubscriptionMgrActivityBinding::class.java
    }

    override fun getViewModelClass(): Class<MqttSubscriptionMgrViewModel> {
        return MqttSubscriptionMgrViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        binding.topBar.setTitle("订阅管理")
        binding.topBar.setTitleGravity(Gravity.START)
        binding.viewModel = viewModel
        // A missing select_mode extra falls back to management mode; the client extra is required,
        // and a missing one throws on the next line.
        val select = intent.getBooleanExtra("select_mode", false)
        val client = intent.getParcelableExtra<MqttClient>("client")!!
        // Must happen before viewModel.subscriptions is observed below, because that lazy query
        // reads the client.
        viewModel.client = client
        binding.recyclerView.layoutManager = object : LinearLayoutManager(this) {
            // Makes rows fill the width by default and size their height to their content.
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        }
        val adapter = SubscriptionsRecyclerAdapter(this)
        binding.recyclerView.adapter = adapter
        if (select) {
            adapter.itemClickListener = object : BaseRecyclerAdapter.OnItemClickListener<MqttSubscription> {
                override fun onItemClick(itemView: View, position: Int, item: MqttSubscription) {
                    val intent = Intent()
                    // The caller reads the chosen subscription back from the "subscription" extra.
                    intent.putExtra("subscription", item)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        } else {
            QMUIRVItemSwipeAction(false, object : QMUIRVItemSwipeAction.Callback() {
                override fun getSwipeDirection(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                    return QMUIRVItemSwipeAction.SWIPE_LEFT
                }

                override fun onClickAction(action: QMUIRVItemSwipeAction?, holder: RecyclerView.ViewHolder?, clickedAction: QMUISwipeAction?) {
                    // Compares against the adapter's single delete action instance, which every
                    // row shares.
                    if (clickedAction == adapter.deleteAction) {
                        // The row is deleted from storage and removed from the adapter at once,
                        // without waiting for the observer, and then the empty flag is updated;
                        // for example, deleting the only remaining row sets noItem to true.
                        val layoutPosition = holder!!.layoutPosition
                        viewModel.delete(adapter.getItem(layoutPosition))
                        adapter.remove(layoutPosition)
                        viewModel.noItem.value = adapter.itemCount == 0
                    } else {
                        // Any other tap on the swiped row closes the swipe.
                        action?.clear()
                    }
                }
            }).attachToRecyclerView(binding.recyclerView)
        }
        // Each emitted list replaces the adapter's data, and the empty flag follows the new item
        // count.
        viewModel.subscriptions.observe(this) {
            adapter.setData(it)
            viewModel.noItem.value = adapter.itemCount == 0
        }
    }
}
