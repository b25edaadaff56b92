/*
 * Builds the account side panel: the cached user's avatar and nickname, a VIP or login-type status
 * line, and a list of actions for VIP, feedback, customer service and account cancellation. When
 * login is not required, each resume queries the pay count and then calls updateState. updateState
 * rereads the cached login, requests user details and rebuilds the list adapter. Outcomes are sent
 * as EventBus string events that close the panel, close ads or announce that user info arrived.
 * The view model holds the loading, nickname and VIP text, and its loading flag drives a tip
 * dialog.
 */
package cn.torberio.mqttdebugging.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.DataBindingFragment
import cn.torberio.mqttdebugging.databinding.MineFragmentBinding
import cn.torberio.mqttdebugging.databinding.MineItemBinding
import cn.torberio.mqttdebugging.entity.MqttMineItem
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.ui.feedback.MqttFeedbackActivity
import cn.torberio.mqttdebugging.util.MqttUtils
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class MqttMineFragment : DataBindingFragment<MqttMineViewModel, MineFragmentBinding>() {
    /**
     * Pay count from the last successful queryPayCount, kept across resumes; updateState adds a
     * count subtitle to the VIP item only when it is above 0.
     */
    private var payCount = 0L

    override fun getViewModelClass(): Class<MqttMineViewModel> = MqttMineViewModel::class.java

    override fun getViewBindingClass(): Class<MineFragmentBinding> = MineFragmentBinding::class.java

    override fun onResume() {
        super.onResume()
        // When isLoginRequired is true, resuming skips both the pay count query and the refresh
        // that follows, so the panel keeps its current content.
        if (!API.inst().isLoginRequired) {
            API.inst().queryPayCount(null, object : RespDataCallback<Long> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: Long?) {
                    if (success && data != null) {
                        payCount = data
                    }
                    // This runs even when the query fails, so the list is built with the previous
                    // payCount, which starts at 0 and shows no count. A fragment that has lost its
                    // view by then has nothing to update.
                    if (view != null) updateState()
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.ivClose.setOnClickListener {
            // The panel does not close itself; it posts this string event and leaves closing to an
            // EventBus subscriber.
            EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_CLOSE_MINE_SLIDE")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.tvLogout.setOnClickListener {
            viewModel.logout()
        }
        // Gives the placeholder view the device's status bar height so the content starts below
        // it.
        binding.statusBar.layoutParams.height =
            QMUIStatusBarHelper.getStatusbarHeight(
                requireContext()
            )
        // One dialog per view; observing with viewLifecycleOwner stops the loading updates once
        // the view is destroyed.
        val loadingDialog = QMUITipDialog.Builder(requireActivity())
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .create(false)
        viewModel.getLoading().observe(viewLifecycleOwner, Observer {
            if (it == true) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        })
    }

    /**
     * Uses binding, requireContext and requireActivity, so it needs an attached fragment with a
     * live view; onResume's callback checks view before calling it.
     */
    fun updateState() {
        val loginVO = API.cache().get(LoginVO::class.java)
        // With no cached login or no user info, the avatar and nickname stay as they were; an
        // empty figureUrl also keeps the current avatar.
        loginVO?.apply {
            userInfo?.apply {
                if (!figureUrl.isNullOrEmpty()) {
                    Glide.with(requireContext()).load(figureUrl).into(binding.ivAvatar)
                }
                viewModel.getNickname().value = nickname
            }
        }
        // Read before the network call, so the adapter built below uses this value and not any VIP
        // state the callback later receives.
        val vip = MqttUtils.isVip()
        val config = AppConfigHelper.getAppConfig()?.universal
        // MMKV returns 0 for a missing key, so on first run the difference is large and force is
        // true.
        val lastGetUserInfoTime =
            MyApp.mmkv().decodeLong("last_get_user_info_millis")
        // refresh from the server at most every 30 minutes
        val force =
            System.currentTimeMillis() - lastGetUserInfoTime > 1800000L
        API.inst().getUserInfo(force, object : RespDataCallback<UserDetailInfo> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: UserDetailInfo?
            ) {
                // The timestamp is saved whenever a forced request returns, even a failed one, so
                // the next forced fetch still waits 30 minutes.
                if (force) {
                    MyApp.mmkv().encode(
                        "last_get_user_info_millis",
                        System.currentTimeMillis()
                    )
                }
                val action: String
                if (success) {
                    //vip有效期
                    val validDate = data?.vipInfo?.expirationTime?.time ?: 0L
                    // For example, with payment enabled and an expiry two hours ahead, the
                    // formatted expiry is shown in gold and ads are told to close; an expiry in
                    // the past or payment disabled goes to the else branch.
                    if (config != null && config.canPay() && validDate - System.currentTimeMillis() > 0) {
                        val dateStr =
                            SimpleDateFormat(
                                "yyyy-MM-dd HH:mm",
                                Locale.ENGLISH
                            ).format(validDate)
                        viewModel.getVipState().value = "VIP于${dateStr}到期"
                        binding.tvVipState.setTextColor(Color.parseColor("#FFBB12"))
                        EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_CLOSE_ALL_ADS")
                    } else {
                        // With payment and ads both enabled the line invites opening VIP;
                        // otherwise it names the cached login type, and an unknown or missing type
                        // gives an empty string.
                        viewModel.getVipState().value =
                            if (config != null && config.canPay() && config.canShowAd == true) "开通VIP可去广告" else when (loginVO?.loginType) {
                                "QQ" -> "QQ登录"
                                "微信" -> "微信登录"
                                "微博" -> "微博登录"
                                "抖音" -> "抖音登录"
                                "百度" -> "百度登录"
                                "邮箱" -> "邮箱登录"
                                else -> ""
                            }
                        binding.tvVipState.setTextColor(Color.parseColor("#80FFFFFF"))
                    }
                    action = "cn.torberio.mqttdebugging.ACTION_ON_USER_INFO_GOT"
                } else {
                    // A failure while login is not required returns without posting anything; only
                    // when login is required does a failure close the panel.
                    if (!API.inst().isLoginRequired) {
                        return
                    }
                    action = "cn.torberio.mqttdebugging.ACTION_CLOSE_MINE_SLIDE"
                }
                EventBus.getDefault().post(action)
            }
        })
        // The list is built at once, not in the callback, so it reflects payCount and vip as they
        // are at this call.
        val list: MutableList<MqttMineItem> = ArrayList()
        if (config != null && config.canPay()) {
            // Both branches choose the same title for the same vip value; payCount only decides
            // the subtitle. For example, payCount 120 and not VIP gives the open-VIP title with a
            // count of 120.
            val item: MqttMineItem = if (payCount > 0) {
                val title = if (!vip) "开通VIP" else "续费VIP"
                MqttMineItem(title, R.drawable.ic_vip, "已有${payCount}人开通")
            } else {
                val title = if (vip) "续费VIP" else "开通VIP"
                MqttMineItem(title, R.drawable.ic_vip)
            }
            list.add(item)
        }
        list.add(MqttMineItem("建议和反馈", R.drawable.ic_feedback))
        list.add(MqttMineItem("联系我们", R.drawable.ic_kefu))
        list.add(MqttMineItem("注销账号", R.drawable.ic_canncel_user))
        // Each call replaces the adapter; the vip flag decides which cancellation warning the
        // adapter shows.
        binding.recyclerView.adapter = Adapter(requireActivity(), list, vip)
    }

    /**
     * 适配器
     */
    private inner class Adapter(private val activity: Activity, val list: List<MqttMineItem>, private val isVip: Boolean) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.item = item
            holder.itemBinding.iconView.setImageResource(item.resId)
            // Only the last row has no divider; with 4 items, positions 0 to 2 show one.
            holder.itemBinding.showDivider = position != list.size - 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding: MineItemBinding = MineItemBinding.inflate(activity.layoutInflater, parent, false)
            // The item is read from the binding at click time, so a recycled holder acts on the
            // row it is bound to now.
            itemBinding.root.setOnClickListener {
                val item = itemBinding.item

                // Matching is by title text, so these strings must equal the titles set in
                // updateState; an unmatched title does nothing, and the !! throws if a row is
                // clicked before it is bound.
                when (item!!.title) {
                    "联系我们" -> {
                        MqttCustomerServiceDialog(activity).show()
                    }
                    "注销账号" -> {
                        val msg = if (isVip) "账号注销将清除您的所有数据，包括回收您已开通的VIP，这是一个不可逆的操作！"
                        else "账号注销将清除您的所有数据，这是一个不可逆的操作！"
                        // Cancelling takes two confirmations: the first dialog's positive button
                        // opens a second one, and only that dialog's positive button calls
                        // cancelAccount.
                        DefaultAlertDialog(activity)
                            .setTitle("警告")
                            .setMessage(msg)
                            .setPositiveButton("注销") {
                                DefaultAlertDialog(activity)
                                    .setMessage("请再次确认是否注销账号")
                                    .setPositiveButton("确认注销") {
                                        viewModel.cancelAccount()
                                    }
                                    .setNegativeButton("取消", null)
                                    .show()
                            }
                            .setNegativeButton("取消", null)
                            .show()
                    }
                    "建议和反馈" -> {
                        MqttUtils.startActivity(activity, Intent(activity, MqttFeedbackActivity::class.java))
                    }
                    "续费VIP", "开通VIP" -> {
                        MqttUtils.startActivity(activity, Intent(activity, OpenVipActivity::class.java))
                    }
                }
            }
            return ViewHolder(itemBinding)
        }

    }

    /**
     * Keeps the item binding so onBindViewHolder can set the row's data and the click listener can
     * read the bound item.
     */
    private class ViewHolder(val itemBinding: MineItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
