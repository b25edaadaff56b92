/*
 * Shows the user's side panel: avatar, nickname, VIP status and a menu list whose rows depend on
 * payment, ad, sign-in and invite settings. When login is not required, each resume fetches the
 * paid-user count and then the sign-in configuration, and only after both replies does updateState
 * rebuild the view, so payCount and signInInfo are set before the list is built. updateState also
 * requests user details, limited by a timestamp kept in MMKV, and passes the VIP text through the
 * view model. Row taps go through the inner Adapter, which picks an action by row title. Closing
 * the panel, closing ads and reporting fetched user info all go out as action strings on the
 * default EventBus.
 */
package cn.torberio.mqttdebugging.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInInfo
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInResult
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.wandersnail.widget.dialog.DialogEventObserver
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.DataBindingFragment
import cn.torberio.mqttdebugging.databinding.MineFragmentBinding
import cn.torberio.mqttdebugging.databinding.MineItemBinding
import cn.torberio.mqttdebugging.entity.MqttMineItem
import cn.torberio.mqttdebugging.helper.AdHelper
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.ui.dialog.LoadingDialog
import cn.torberio.mqttdebugging.ui.feedback.MqttFeedbackActivity
import cn.torberio.mqttdebugging.ui.invite.InputInviteCodeActivity
import cn.torberio.mqttdebugging.ui.invite.InviteFriendActivity
import cn.torberio.mqttdebugging.util.Utils

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import com.king.zxing.util.CodeUtils

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import okhttp3.ResponseBody

import org.nordaren.easyads.RewardAdListener
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.RewardAdOption
import org.greenrobot.eventbus.EventBus

import retrofit2.Response

/**
 * The ViewModel and binding classes returned below give the base class the types it creates;
 * viewModel and binding are used from onViewCreated onward.
 */
class MineFragment: DataBindingFragment<MqttMineViewModel, MineFragmentBinding>() {
    /**
     * Paid-user count from queryPayCount. It stays 0 until a reply succeeds with a non-null value,
     * and 0 makes the VIP row drop its subtitle. It is only read when updateState builds the list.
     */
    private var payCount: Long = 0
    /**
     * Groups thousands with commas, e.g. 1234567 gives "1,234,567". A Long has no fraction, so the
     * two optional decimal places never print.
     */
    private fun formatPayCount(num: Long): String {
        return DecimalFormat("#,###.##").format(num)
    }

    override fun getViewModelClass(): Class<MqttMineViewModel> {
        return MqttMineViewModel::class.java
    }

    override fun getViewBindingClass(): Class<MineFragmentBinding> {
        return MineFragmentBinding::class.java
    }

    override fun onResume() {
        super.onResume()
        // While the API reports that login is required, nothing is queried, so the panel is not
        // rebuilt from here.
        if (!API.inst().isLoginRequired()) {
            API.inst().queryPayCount(
                null,
                object : RespDataCallback<Long> {
                    override fun onOriginResponse(response: Response<ResponseBody>?) {
                        super.onOriginResponse(response)
                    }

                    override fun onResponse(
                        success: Boolean,
                        statusCode: Int,
                        msg: String,
                        data: Long?
                    ) {
                        // After a failure or a null count the previous payCount is kept, and the
                        // sign-in query below still runs.
                        if (success && data != null) {
                            payCount = data
                        }
                        //查询签到配置
                        API.inst().getSignInfo(object : RespDataCallback<ContinuousSignInInfo> {
                            override fun onOriginResponse(response: Response<ResponseBody>?) {
                                super.onOriginResponse(response)
                            }

                            override fun onResponse(
                                success: Boolean,
                                statusCode: Int,
                                respMsg: String,
                                data: ContinuousSignInInfo?
                            ) {
                                // A failed or empty reply stores null here, which hides the
                                // sign-in entry on this rebuild. A fragment that has lost its
                                // view by then has nothing to update.
                                signInInfo = data
                                if (view != null) updateState()
                            }
                        })
                    }

                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.ivClose.setOnClickListener {
            // The panel is not closed here; whatever subscriber handles this action string does
            // the closing.
            EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_CLOSE_MINE_SLIDE")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.tvLogout.setOnClickListener {
            viewModel.logout()
        }
        // 沉浸式，状态栏占位高度
        binding.statusBar.layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(requireContext())
        // One non-cancelable loading tip is made per view and shown or hidden by the view model's
        // loading flag. Observing with viewLifecycleOwner ties the observer to this view's
        // lifetime.
        val dialog = QMUITipDialog.Builder(requireActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .create(false)
        viewModel.getLoading().observe(
            viewLifecycleOwner
        ) { loading: Boolean? ->
            if (loading == true) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
    }

    /**
     * Rebuilds the whole panel from cached login data, app settings and the fields that onResume
     * fills in. It touches binding, so it needs a live view. forceReload makes getUserInfo refresh
     * even inside the 30-minute window.
     */
    fun updateState(forceReload: Boolean = false) {
        // Without a cached LoginVO the avatar and nickname stay as they are, but the user info
        // request and the list below still run.
        val loginVO = API.cache().get(LoginVO::class.java)
        if (loginVO != null) {
            //头像
            loginVO.userInfo?.figureUrl?.let {
                // An empty avatar URL leaves whatever image the view already shows.
                if (it.isNotEmpty()) {
                    Glide.with(requireContext()).load(loginVO.userInfo!!.figureUrl)
                        .into(binding.ivAvatar)
                }
            }
            //昵称
            if (loginVO.userInfo?.nickname.isNullOrEmpty()) {
                // For email or username accounts, the bound account marked currentLogin supplies
                // its identifier; for other types it supplies its nickname. If no account is
                // marked, or its nickname is null, the text falls back to "无昵称".
                viewModel.getNickname().value = loginVO.boundAccounts?.firstOrNull {
                    it.currentLogin == true
                }?.let {
                    if (it.identityType == "email" || it.identityType == "username") {
                        it.identifier
                    } else {
                        it.nickname ?: "无昵称"
                    }
                } ?: run {
                    "无昵称"
                }
            } else {
                viewModel.getNickname().value = loginVO.userInfo!!.nickname
            }
        }

        val isVip = Utils.isVip()
        // Epoch millis of the last refreshing request. A missing key decodes as 0, which makes
        // isRecent false and forces a refresh.
        val lastGetUserInfoTime =
            MyApp.mmkv().decodeLong("last_get_user_info_millis")
        val isRecent =
            System.currentTimeMillis() - lastGetUserInfoTime <= 30 * 60 * 1000//如果三十分钟内请求过一次，那避免短时间重复请求，除非明确指定是强制刷新
        // Example: a call 10 minutes after the stored time has isRecent true, so refresh is false
        // unless forceReload is set. At 31 minutes refresh is true.
        val refresh = !isRecent || forceReload
        API.inst().getUserInfo(refresh, object : RespDataCallback<UserDetailInfo> {
            override fun onOriginResponse(response: Response<ResponseBody>?) {
                super.onOriginResponse(response)
            }

            override fun onResponse(
                success: Boolean,
                statusCode: Int,
                respMsg: String,
                data: UserDetailInfo?
            ) {
                // The timestamp is written on every reply to a refreshing request, whether it
                // succeeded or not, so a failed refresh also starts a new 30-minute window.
                if (refresh) {
                    MyApp.mmkv().encode(
                        "last_get_user_info_millis",
                        System.currentTimeMillis()
                    )
                }
                // A failure while login is required closes the panel. Other failures leave the VIP
                // text unchanged.
                if (!success) {
                    if (API.inst().isLoginRequired()) {
                        EventBus.getDefault()
                            .post("cn.torberio.mqttdebugging.ACTION_CLOSE_MINE_SLIDE")
                    }
                } else {
                    //Vip到期时间
                    val vipInfoExpirationTime = data?.vipInfo?.expirationTime?.time ?: 0L
                    // The non-VIP text is used when the user is not VIP and payment is off, or
                    // when the expiry is missing (0) or already past. Example: with payment on and
                    // an expiry one hour ahead, both parts are false, so the else branch shows the
                    // date.
                    if ((!isVip && !AppConfigHelper.canPay()) || vipInfoExpirationTime - System.currentTimeMillis() <= 0) {
                        // With both payment and ads enabled, the text prompts the user to open
                        // VIP. Otherwise it names the cached login type, and an unknown or missing
                        // type gives an empty string.
                        viewModel.getVipState().value = if (
                            AppConfigHelper.canPay() && AppConfigHelper.canAdShow()
                        ) {
                            "开通VIP可去广告"
                        } else when (loginVO?.loginType) {
                            "QQ" -> "QQ登录"
                            "微信" -> "微信登录"
                            "微博" -> "微博登录"
                            "抖音" -> "抖音登录"
                            "百度" -> "百度登录"
                            "邮箱" -> "邮箱登录"
                            else -> ""
                        }
                        binding.tvVipState.setTextColor(Color.parseColor("#80FFFFFF"))
                    } else {//vip时间还没到期
                        // The expiry is formatted in the device's default time zone.
                        // Locale.ENGLISH only fixes the digits and symbols.
                        val expiryText = SimpleDateFormat(
                            "yyyy-MM-dd HH:mm", Locale.ENGLISH
                        ).format(vipInfoExpirationTime)
                        viewModel.getVipState().value = "VIP于${expiryText}到期"
                        binding.tvVipState.setTextColor(Color.parseColor("#FFBB12"))
                        // While the VIP is unexpired, every successful reply posts the
                        // close-all-ads action again.
                        EventBus.getDefault()
                            .post("cn.torberio.mqttdebugging.ACTION_CLOSE_ALL_ADS")
                    }
                    // Posted after every successful reply, whichever branch set the VIP text.
                    EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_ON_USER_INFO_GOT")
                }
            }
        })

        // The list is built right away and does not wait for the user info reply, so the VIP row
        // uses the isVip value read before that reply.
        val list = ArrayList<MqttMineItem>()
        list.add(MqttMineItem("我的二维码", R.drawable.ic_qr_code))
        //开启了支付才加入【续费VIP】和【开通VIP】
        if (AppConfigHelper.canPay()) {
            // Example: payCount 1500 gives the subtitle "已有1,500人开通". A count of 0 shows the same
            // row with no subtitle.
            if (payCount > 0) {
                list.add(
                    MqttMineItem(
                        if (isVip) "续费VIP" else "开通VIP",
                        R.drawable.ic_vip,
                        "已有${formatPayCount(payCount)}人开通"
                    )
                )
            } else {
                list.add(MqttMineItem(if (isVip) "续费VIP" else "开通VIP", R.drawable.ic_vip))
            }
        }
        list.add(
            MqttMineItem(
                "权益包",
                R.drawable.ic_benefit_pkg
            )
        )
        val universal = AppConfigHelper.appConfig?.universal
        val hasValidOrders = loginVO?.hasValidOrders == true
        // Reads signInInfo as last stored by onResume. Null, meaning no reply yet or a failed one,
        // counts as disabled.
        val signInEnabled = signInInfo?.config?.enabled == true
        //签到开启、广告可用，且是长期用户、VIP或有有效订单的用户时显示，调试模式下总是显示
        if ((signInEnabled && EasyAds.isReady && (
                    Utils.isLongTermUser(4 * 3600 * 1000L)//长期用户
                            || isVip//或者是VIP用户
                            || hasValidOrders))// 有有效订单的用户
            || MyApp.getInstance().isDebugMode()
        ) {
            // In debug mode the row can appear with no sign-in info, and then shows 0 days.
            val count = signInInfo?.record?.count ?: 0
            list.add(
                MqttMineItem(
                    "签到送VIP",
                    R.drawable.ic_sign_in,
                    "已连续签到${count}天"
                )
            )
        }
        val inviteFriendModuleEnable = universal?.inviteCodePromotion == true//邀请好友活动已开启
        if (AppConfigHelper.canPay() && inviteFriendModuleEnable) {//开启了支付且邀请有奖活动为开启时，显示【邀请有奖】
            list.add(MqttMineItem("邀请有奖", R.drawable.ic_invite_friend))
        }
        // isRegInvited must be exactly false. A null flag or a null login result hides the
        // submit-code row.
        if (inviteFriendModuleEnable && Utils.getLoginVO()?.isRegInvited == false) {//邀请有奖活动开启且注册时未被邀请时，显示【提交邀请码】
            list.add(MqttMineItem("提交邀请码", R.drawable.ic_invite_code))
        }
        list.add(
            MqttMineItem(
                "建议和反馈",
                R.drawable.ic_feedback
            )
        )
        list.add(
            MqttMineItem(
                "联系我们",
                R.drawable.ic_kefu
            )
        )
        list.add(
            MqttMineItem(
                "注销账号",
                R.drawable.ic_canncel_user
            )
        )
        // Each call replaces the adapter with a new one. isVip is captured here for the
        // account-deletion warning.
        binding.recyclerView.adapter = Adapter(requireActivity(), list, isVip)
    }

    /**
     * Sign-in configuration and record from the latest getSignInfo reply. It is read when the list
     * is built and again when the sign-in row is tapped.
     */
    var signInInfo: ContinuousSignInInfo? = null

    /**
     * Declared inner so row handlers can reach the fragment's viewModel, updateState and
     * signInInfo.
     */
    inner class Adapter(
        private val activity: Activity, val list: List<MqttMineItem>, private val isVip: Boolean
    ) : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.item = item
            holder.itemBinding.iconView.setImageResource(item.resId)
            // Every row except the last shows a divider.
            holder.itemBinding.showDivider = position != list.size - 1
            holder.itemBinding.iconView.setColorFilter(Color.parseColor("#969CB2"))
            // Applies the pending binding now, so the recycled row shows its new item before it is
            // drawn.
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = MineItemBinding.inflate(activity.layoutInflater, parent, false)
            // The listener reads the item bound at click time, so one listener per holder serves
            // every position the holder is recycled to. Rows are matched by title, so a title
            // changed in updateState must also be changed in these branches.
            binding.root.setOnClickListener {
                val item = binding.item!!
                when (item.title) {
                    "签到送VIP" -> {
                        // A tap does nothing while signInInfo is null.
                        signInInfo?.let {
                            handleSignIn(it)
                        }
                    }
                    "我的二维码" -> {
                        //个人二维码
                        val qrLink = AppConfigHelper.generatePersonalQrCode()
                        if (qrLink != null) {
                            // The QR bitmap is made on the app executor and the dialog is shown
                            // back on the UI thread. A null link or a null bitmap shows nothing.
                            // The size is 70% of screen width, e.g. 756 pixels on a
                            // 1080-pixel-wide display.
                            MyApp.getInstance().executor.execute {
                                val qrCode = CodeUtils.createQRCode(
                                    qrLink,
                                    (UiUtils.getDisplayScreenWidth() * 0.7).toInt()
                                )
                                if (qrCode != null) {
                                    activity.runOnUiThread {
                                        val dialog = PersonalQrCodeDialog(activity, qrCode).show()
                                        dialog.registerEventObserver(object : DialogEventObserver {
                                            override fun onDismiss() {
                                                dialog.unregisterEventObserver(this)
                                                // Closing the QR dialog forces a user info refresh.
                                                // The observer removes itself first so it runs only
                                                // once.
                                                updateState(true)
                                            }
                                        })
                                    }
                                }
                            }
                        }
                    }
                    "权益包" -> {
                        Utils.startActivity(requireContext(), BenefitPackageActivity::class.java)
                    }

                    "续费VIP", "开通VIP" -> Utils.goOpenVip(activity)
                    "邀请有奖" -> Utils.startActivity(
                        requireContext(),
                        InviteFriendActivity::class.java
                    )
                    "提交邀请码" -> Utils.startActivity(
                        requireContext(),
                        InputInviteCodeActivity::class.java
                    )
                    "建议和反馈" -> Utils.startActivity(
                        activity,
                        Intent(activity, MqttFeedbackActivity::class.java)
                    )
                    "联系我们" -> MqttCustomerServiceDialog(activity).show()
                    "注销账号" -> {
                        // The warning mentions losing VIP only if the user was VIP when the list
                        // was built.
                        val message = if (isVip) {
                            "账号注销将清除您的所有数据，包括回收您已开通的VIP，这是一个不可逆的操作！"
                        } else "账号注销将清除您的所有数据，这是一个不可逆的操作！"
                        // Deletion needs two confirmations. The warning's positive button opens a
                        // second dialog, and only that dialog's confirm button calls
                        // cancelAccount.
                        DefaultAlertDialog(activity).setTitle("警告")
                            .setMessage(message)
                            .setPositiveButton("注销") {
                                DefaultAlertDialog(activity).setMessage("请再次确认是否注销账号")
                                    .setPositiveButton("确认注销") {
                                        viewModel.cancelAccount()
                                    }
                                    .setNegativeButton("取消", null)
                                    .show()
                            }
                            .setNegativeButton("取消", null)
                            .show()
                    }
                }
            }
            return ViewHolder(binding)
        }

        /**
         * If the user already signed in today, only a toast is shown. Otherwise an explanation
         * dialog opens, its button plays a rewarded ad, and the sign-in request is sent only after
         * the reward arrives.
         */
        private fun handleSignIn(signInfo: ContinuousSignInInfo) {
            // A missing record counts as 0, which is not today, so the dialog opens without the
            // last sign-in line.
            val lastTime = signInfo.record?.lastSignInTime ?: 0L
            if (DateUtils.isToday(lastTime)) {
                ToastUtils.showShort("今日已签到")
            } else {
                // Prints the award days with at most two decimals, e.g. 1.5 prints as "1.5"; a
                // null award prints as 0.
                val decimalFormat = DecimalFormat("#.##")
                val dialog = DefaultAlertDialog(requireActivity())
                    .setTitle("签到说明")
                    .setMessage("通过完整观看视频完成签到，连续签到${signInfo.config?.signInDays}天可获得${decimalFormat.format(signInfo.config?.awardVipDays ?: 0)}天VIP奖励。\n\n注意：中途不能中断，否则重新计数。")
                if (lastTime > 0L) {
                    dialog.setSubMessage("上次签到：${DateUtils.formatDate(lastTime, "yyyy-MM-dd HH:mm")}")
                }
                dialog.setPositiveButton(
                    "立即签到"
                ) {
                    AdHelper.showReward(
                        requireActivity(), RewardAdOption().apply {
                            loadingMask = LoadingDialog(requireActivity())
                            forceShow = true
                            ignoreLimit = true
                            listener = object : RewardAdListener {
                                // Every failure path shows a toast and destroys the ad, and none
                                // of them sends a sign-in request.
                                override fun onLoadFail(ad: IAd?) {
                                    ToastUtils.showLong("签到失败，视频拉取失败，请稍后重试")
                                    ad?.destroy()
                                }

                                // The ad is destroyed as soon as the request is sent, without
                                // waiting for the reply.
                                override fun onRewardArrived(ad: IAd) {
                                    API.inst().signIn(object :
                                        RespDataCallback<ContinuousSignInResult> {
                                        override fun onOriginResponse(response: Response<ResponseBody>?) {
                                            super.onOriginResponse(response)
                                        }

                                        override fun onResponse(
                                            success: Boolean,
                                            statusCode: Int,
                                            respMsg: String,
                                            data: ContinuousSignInResult?
                                        ) {
                                            if (success) {
                                                // Only an awarded sign-in rebuilds the panel with a
                                                // forced refresh, so the VIP text can show the
                                                // award. A plain success just shows a toast, and the
                                                // day count updates on a later rebuild.
                                                if (data?.awarded == true) {
                                                    DefaultAlertDialog(requireActivity()).setMessage(
                                                        "恭喜你，你已获得VIP天数奖励，签到天数已重置。"
                                                    ).setPositiveButton(
                                                        "知道了",
                                                        null
                                                    ).show()
                                                    updateState(true)
                                                } else {
                                                    ToastUtils.showShort("签到成功")
                                                }
                                            } else {
                                                ToastUtils.showLong("签到失败，$respMsg")
                                            }
                                        }

                                    })
                                    ad.destroy()
                                }

                                override fun onSkip(ad: IAd) {
                                    ToastUtils.showLong("签到失败，未看完视频")
                                    ad.destroy()
                                }

                                override fun onVideoError(ad: IAd) {
                                    ToastUtils.showLong("签到失败，视频播放失败，请稍后重试")
                                    ad.destroy()
                                }

                                override fun onCreate(ad: IAd) {}
                            }
                        })
                }.setNegativeButton("取消", null).show()
            }
        }
    }

    /**
     * Holds the item binding so onBindViewHolder and the click listener can reach the row's views
     * and its bound item.
     */
    class ViewHolder(val itemBinding: MineItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
