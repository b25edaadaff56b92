/*
 * Hosts the main screen of an MQTT debugging client: a list of saved client configurations, a side
 * drawer, login and VIP prompts, and ads. The list comes from the view model's `clients` LiveData.
 * Swipe actions and two result launchers keep the adapter and the view model in step when a client
 * is added, edited or deleted. The feed and interstitial ads, the back-press gate `canFinish` and
 * the banner's visibility are coordinated through ad listener callbacks and EventBus string
 * actions handled in `onEvent`. `updateAvatar` runs on resume, after login and on several events,
 * and rebuilds the login prompt, the avatar and the score-award state each time.
 */
package cn.torberio.mqttdebugging.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.DataCleaner
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.ScoreSubmitConfig
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.uicommon.privacy.WithExplanationPermissionRequester
import cn.wandersnail.internal.utils.MarketUtil
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.BaseRecyclerAdapter
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.databinding.MainActivityBinding
import cn.torberio.mqttdebugging.helper.AdHelper
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.ui.WebViewActivity
import cn.torberio.mqttdebugging.ui.client.MqttAddClientActivity
import cn.torberio.mqttdebugging.ui.client.MqttUpdateClientActivity
import cn.torberio.mqttdebugging.ui.conn.MqttConnectionActivity
import cn.torberio.mqttdebugging.ui.dialog.HighRecommendAppDialog
import cn.torberio.mqttdebugging.ui.dialog.MqttRecommendAppDialog
import cn.torberio.mqttdebugging.ui.invite.InputInviteCodeActivity
import cn.torberio.mqttdebugging.ui.invite.InviteFriendActivity
import cn.torberio.mqttdebugging.ui.mine.BenefitPackageActivity
import cn.torberio.mqttdebugging.ui.mine.MineFragment
import cn.torberio.mqttdebugging.ui.msg.MessageActivity
import cn.torberio.mqttdebugging.ui.score.ScoreActivity
import cn.torberio.mqttdebugging.ui.settings.MqttSettingsActivity
import cn.torberio.mqttdebugging.util.Utils
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.recyclerView.QMUIRVItemSwipeAction
import com.qmuiteam.qmui.recyclerView.QMUISwipeAction
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.system.exitProcess

/**
 * Gets `binding` and `viewModel` from the base class for the two types returned by
 * `getViewBindingClass` and `getViewModelClass`.
 */
class MainActivity : DataBindingActivity<MqttMainViewModel, MainActivityBinding>() {
    /**
     * Assigned in onCreate. It is passed to `Utils.goLogin` so the login result comes back to the
     * callback registered there.
     */
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds the feed ad between its onCreate callback and its close, dislike or failure. `onEvent`
     * only restores the banner while this is non-null.
     */
    private var feedAd: IAd? = null
    /**
     * Holds a loaded interstitial that has not been shown yet. It is cleared on show, close and
     * failure so that a later load request can run again.
     */
    private var interstitialAd: IAd? = null
    /**
     * Stays true from the start of an interstitial load until onLoad or onLoadFail. Together with
     * `interstitialAd`, it blocks overlapping loads.
     */
    private var adLoading = false
    /**
     * Set only from a successful score-config response. It is passed to ScoreActivity as the
     * "config" extra, and may still be null there if no response has arrived yet.
     */
    private var scoreSubmitConfigJson: String? = null
    /**
     * When false, onBackPressed ignores the back press (the drawer still closes). It is false
     * while an interstitial is on screen and for 3 seconds after showAd.
     */
    private var canFinish = true

    private fun isLoggedIn(): Boolean {
        // Counts the user as logged in exactly when the API reports that login is not required.
        return !API.inst().isLoginRequired
    }

    private fun loadFeedAd() {
        AdHelper.showFeed(this, binding.adContainer, FeedAdOption().apply {
            // Sizes the feed to the screen width less 8dp of margin.
            width = UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(8f)
            setListener(object : SimpleAdListener() {
                override fun onClose(ad: IAd) {
                    // Closing, disliking and failing all take the same teardown path: empty and
                    // hide the container, drop the reference, and destroy the ad.
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    feedAd = null
                    ad.destroy()
                }

                override fun onCreate(ad: IAd) {
                    feedAd = ad
                    binding.adContainer.visibility = View.VISIBLE
                }

                override fun onDislike(ad: IAd, reason: String?) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    feedAd = null
                    ad.destroy()
                }

                override fun onLoadFail(ad: IAd?) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    feedAd = null
                    ad?.destroy()
                }

                override fun onShow(ad: IAd) {
                    // Waits 500 ms so the ad view can populate, then measures it with unspecified
                    // specs (0, 0). The container height is capped at 1.2 × screen width. For
                    // example, on a 1080 px wide screen the cap is 1296 px, so a 1500 px measured
                    // height becomes 1296. Shorter ads keep their layout height unchanged.
                    binding.adContainer.postDelayed({
                        binding.adContainer.measure(0, 0)
                        val param = binding.adContainer.layoutParams
                        val max = UiUtils.getDisplayScreenWidth() * 1.2
                        if (binding.adContainer.measuredHeight > max) {
                            param.height = max.toInt()
                            binding.adContainer.layoutParams = param
                        }
                    }, 500)
                }
            })
        })
    }

    private fun loadInterstitialAd() {
        // Does nothing while a load is in flight or an unshown interstitial is already held.
        if (!adLoading && interstitialAd == null) {
            adLoading = true
            AdHelper.showInterstitial(this, InterstitialAdOption().apply {
                vertical = true
                // Only loads the ad here; it is displayed later by showAd from onResume.
                loadOnly = true
                setListener(object : SimpleAdListener() {
                    override fun onClose(ad: IAd) {
                        ad.destroy()
                        interstitialAd = null
                        canFinish = true
                        // Tells `onEvent` to show the banner again, which it does only if a feed
                        // ad still exists.
                        EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_RESTORE_BANNER_AFTER_INTERSTITIAL")
                    }

                    override fun onCreate(ad: IAd) {
                        interstitialAd = ad
                    }

                    override fun onLoad(ad: IAd) {
                        adLoading = false
                    }

                    override fun onLoadFail(ad: IAd?) {
                        // The failed ad is dropped, so a later call can load again.
                        ad?.destroy()
                        interstitialAd = null
                        adLoading = false
                        canFinish = true
                    }

                    override fun onShow(ad: IAd) {
                        // Clears the reference on show, so the ad cannot be shown twice and a new
                        // load is allowed.
                        interstitialAd = null
                        canFinish = false
                        // Handled in `onEvent`, which hides the banner while the interstitial
                        // covers the screen.
                        EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_HIDE_BANNER_FOR_INTERSTITIAL")
                    }
                })
            })
        }
    }

    private fun queryAppScoreConfig() {
        API.inst().queryAppScoreConfig(object : RespDataCallback<ScoreSubmitConfig> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: ScoreSubmitConfig?) {
                // A null response body leaves the award flag and the cached JSON unchanged.
                if (data != null) {
                    // Shows the award only when the feature is enabled and nothing has been
                    // submitted yet. On top of that, the user must either pass the long-term check
                    // with a 2-hour threshold (7,200,000 ms) or have a review record still in the
                    // PROCESSING status.
                    val showScoreAward =
                        data.enabled == true && data.successfullySubmitted != true
                                && (Utils.isLongTermUser(2 * 60 * 60 * 1000L)
                                ||
                                data.reviewRecords?.indexOfFirst {
                                    it.status == "PROCESSING"
                                } != -1)
                    // Writes the LiveData only on a change, so observers are not re-notified with
                    // the same value.
                    if (showScoreAward != viewModel.showScoreAwardVip.value) {
                        viewModel.showScoreAwardVip.value = showScoreAward
                    }
                    scoreSubmitConfigJson = MyApp.gson.toJson(data)
                }
            }
        })
    }

    private fun showAd() {
        interstitialAd?.let {
            if (AppConfigHelper.canAdShow() && it.isReady) {
                canFinish = false
                it.show()
                binding.adContainer.postDelayed({
                    canFinish = true
                }, 3000)
            }
        }
    }

    fun updateAvatar() {
        // Because `&&` binds tighter than `||`, this reads as (logged out and ads allowed) or
        // (logged in and ads allowed and paying allowed).
        viewModel.showLoginPrompt.value = !isLoggedIn()
                && AppConfigHelper.canAdShow() || isLoggedIn() && AppConfigHelper.canAdShow() && AppConfigHelper.canPay()
        if (isLoggedIn()) {
            val loginVO = API.cache().get(LoginVO::class.java)
            if (loginVO?.userInfo != null) {
                loginVO.userInfo?.let {
                    // An empty or missing avatar URL leaves whatever image is already shown.
                    if (it.figureUrl != null && it.figureUrl!!.isNotEmpty()) {
                        Glide.with(this).load(it.figureUrl).into(binding.ivAvatar)
                    }
                }
            }
            // The tvPrompt click handler dispatches on this exact text, so the two prompt strings
            // here must match the cases there.
            viewModel.loginPromptText.value = "开通VIP去广告"
            // Only logged-in users refresh the score config. Logged-out users get the award flag
            // forced off below.
            queryAppScoreConfig()
        } else {
            viewModel.showScoreAwardVip.value = false
            binding.ivAvatar.setImageResource(R.drawable.default_avatar)
            viewModel.loginPromptText.value = "登录去广告"
        }
    }

    override fun getViewBindingClass(): Class<MainActivityBinding> = MainActivityBinding::class.java

    override fun getViewModelClass(): Class<MqttMainViewModel> = MqttMainViewModel::class.java

    override fun onBackPressed() {
        // Checks run in order: close an open drawer, then block while an ad is showing, then fall
        // back to a normal back press when there are no recommendations or ads cannot be shown.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START)
            return
        }
        if (!canFinish) {
            return
        }
        val recommends = AppConfigHelper.appConfig?.universal?.recommendApps
        if (recommends.isNullOrEmpty() || !MyApp.instance.canShowAd() || !PrivacyMgr.isPersonalAdsEnabled) {
            super.onBackPressed()
            return
        }
        // The first highly recommended app with details gets its own dialog, and both of its
        // buttons finish the activity. Otherwise the whole list goes to the general recommend
        // dialog, and the back press itself does not finish.
        recommends.find { it.highlyRecommended == true && it.detail != null }?.let {
            HighRecommendAppDialog(this, it, object : HighRecommendAppDialog.Callback {
                override fun onIgnore(): Boolean {
                    finish()
                    return true
                }

                override fun onViewDetail(): Boolean {
                    MarketUtil.navigateToAppMarket(this@MainActivity, it.pkgName!!, it.detailUrl, it.defaultDetailUrl)
                    finish()
                    return true
                }
            }).show()
        } ?: MqttRecommendAppDialog(this, recommends).show()
    }

    private val permissionsRequester: WithExplanationPermissionRequester by lazy { WithExplanationPermissionRequester(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // Guards against a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        Utils.checkAppUpdateAndPrompt(AppUpdateDialog(this, AppConfigHelper.newestApkInfo), false)
        // The drawer panel spans the full screen width.
        binding.leftSlideLayout.updateLayoutParams<ViewGroup.LayoutParams> { width = UiUtils.getDisplayScreenWidth() }
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.leftSlideLayout, mineFragment)
            commitAllowingStateLoss()
        }
        // Swiping cannot open the drawer. Only the mine menu click opens it, and only for
        // logged-in users.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.statusBar.layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(this) + UiUtils.dp2px(10f)
        // Reassigning the same params object is needed so the height change above triggers a new
        // layout.
        binding.statusBar.layoutParams = binding.statusBar.layoutParams!!
        // The Activity Result API requires launchers to be registered before the activity is
        // started, which is why every launcher is registered in onCreate.
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                AppConfigHelper.appConfig?.universal?.let { universal ->
                    if (universal.inviteCodePromotion == true) {
                        val loginVO = Utils.getLoginVO()
                        val disabled = MyApp.mmkv().decodeBool("invite_friend_page_shown" + loginVO?.userInfo?.id, false)
                        if (loginVO?.isRegInvited == false) {
                            if (it.data!!.getBooleanExtra("is_new_user", false)) {
                                Utils.startActivity(this, InputInviteCodeActivity::class.java)
                            } else if (!disabled && AppConfigHelper.canPay()) {
                                Utils.startActivity(this, InviteFriendActivity::class.java)
                            }
                        } else if (!disabled && AppConfigHelper.canPay()) {
                            Utils.startActivity(this, InviteFriendActivity::class.java)
                        }
                    }
                }
                // Messages and benefit packages are fetched only after a successful login.
                viewModel.pullMsgFromServer()
                viewModel.queryBenefitPackage()
            }
            // Runs for every login result, including a cancel. It stores the fetch time, closes
            // all ads for VIP users, and rebuilds the avatar and prompt.
            API.inst().getUserInfo(true, object : RespDataCallback<UserDetailInfo> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: UserDetailInfo?) {
                    MyApp.mmkv().encode("last_get_user_info_millis", System.currentTimeMillis())
                    if (Utils.isVip()) {
                        EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_CLOSE_ALL_ADS")
                    }
                    updateAvatar()
                }
            })
        }
        // Shows a non-cancelable reminder with a shortcut to the benefit package page.
        viewModel.hasBenefitPackage.observe(this, EventObserver {
            AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("您有权益包待使用，为避免过期请尽快使用")
                .setPositiveButton("查看") { _, _ ->
                    Utils.startActivity(this, BenefitPackageActivity::class.java)
                }
                .setNegativeButton("知道了", null)
                .setCancelable(false)
                .show()
        })
        binding.mineMenuView.setOnClickListener {
            if (isLoggedIn()) {
                // Refreshes the drawer fragment before opening it, so it shows the current login
                // state.
                mineFragment.updateState()
                binding.drawerLayout.openDrawer(Gravity.START)
            } else {
                Utils.goLogin(this, loginLauncher)
            }
        }
        binding.tvPrompt.setOnClickListener {
            when (viewModel.loginPromptText.value) {
                "登录去广告" -> Utils.goLogin(this, loginLauncher)
                "开通VIP去广告" -> Utils.goOpenVip(this)
            }
        }
        binding.ivSettings.setOnClickListener {
            Utils.startActivity(this, Intent(this, MqttSettingsActivity::class.java))
        }
        val adapter = MqttClientsRecyclerAdapter(this)
        // The add screen returns the new client under "client". It is appended to the adapter, and
        // the empty-state flag is cleared.
        addLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val client = result.data!!.getParcelableExtra<MqttClient>("client")!!
                adapter.add(client)
                viewModel.noClient.value = false
            }
        }
        // The edit screen returns the changed client under "client", which replaces the matching
        // adapter row.
        editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val client = result.data!!.getParcelableExtra<MqttClient>("client")!!
                adapter.update(client)
            }
        }
        binding.fabAdd.setOnClickListener {
            addLauncher.launch(Intent(this, MqttAddClientActivity::class.java))
        }
        binding.tvScoreAwardVipDetail.setOnClickListener {
            Utils.startActivity(this, Intent(this, ScoreActivity::class.java).apply {
                putExtra("config", scoreSubmitConfigJson)
            })
        }
        binding.ivMsg.setOnClickListener {
            Utils.startActivity(this, MessageActivity::class.java)
        }
        binding.recyclerView.layoutManager = object : LinearLayoutManager(this) {
            // Makes rows fill the list width and wrap their content height.
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        QMUIRVItemSwipeAction(false, object : QMUIRVItemSwipeAction.Callback() {
            override fun onClickAction(action: QMUIRVItemSwipeAction?, holder: RecyclerView.ViewHolder?, button: QMUISwipeAction?) {
                // Delete removes the client from the view model and the adapter at the row's
                // layout position, then recomputes the empty state. It returns before
                // `action.clear()`.
                if (button == adapter.deleteAction) {
                    val position = holder!!.layoutPosition
                    viewModel.delete(adapter.getItem(position))
                    adapter.remove(position)
                    viewModel.noClient.value = adapter.itemCount == 0
                    return
                } else if (button == adapter.editAction) {
                    val position = holder!!.layoutPosition
                    // Edit sends the row's client to the update screen. The result arrives through
                    // `editLauncher`.
                    editLauncher.launch(Intent(this@MainActivity, MqttUpdateClientActivity::class.java).apply {
                        putExtra("client", adapter.getItem(position))
                    })
                }
                action?.clear()
            }

            override fun getSwipeDirection(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Swiping left is the only gesture that reveals the actions.
                return QMUIRVItemSwipeAction.SWIPE_LEFT
            }

        }).attachToRecyclerView(binding.recyclerView)
        adapter.itemClickListener = object : BaseRecyclerAdapter.OnItemClickListener<MqttClient> {
            override fun onItemClick(v: View, position: Int, item: MqttClient) {
                Utils.startActivity(this@MainActivity, Intent(this@MainActivity, MqttConnectionActivity::class.java).apply {
                    putExtra("client", item)
                })
            }
        }
        binding.recyclerView.adapter = adapter
        viewModel.clients.observe(this) {
            // On the first empty list, a sample client is created with the current time in
            // milliseconds as its id. The stored "example_added" flag is set before the add, so
            // the sample is added only once while that flag stays in storage.
            if (it.isNullOrEmpty() && !MyApp.mmkv().decodeBool("example_added")) {
                MyApp.mmkv().encode("example_added", true)
                val client = MqttClient().apply {
                    id = System.currentTimeMillis()
                    name = "示例"
                    host = "tcp://broker.emqx.io:1883"
                }
                viewModel.add(client)
                adapter.add(client)
                viewModel.noClient.value = false
            } else {
                // Any other emission replaces the adapter data and recomputes the empty state from
                // the adapter count.
                adapter.data = it
                viewModel.noClient.value = adapter.itemCount == 0
            }
        }
        loadFeedAd()
        if (!MyApp.instance.isDebugMode) {
            // Device info is uploaded only outside debug mode.
            API.inst().uploadDeviceInfo(this)
        }
    }

    override fun onDestroy() {
        // Both ads are destroyed and EventBus is unregistered before the internal cache is
        // cleared.
        feedAd?.destroy()
        interstitialAd?.destroy()
        EventBus.getDefault().unregister(this)
        DataCleaner.cleanInternalCache(this)
        super.onDestroy()
        // Runs after `super.onDestroy()`, so the normal lifecycle finishes before the whole
        // process is ended.
        exitProcess(0)
    }

    /**
     * Receives the plain-string actions posted on the default EventBus, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "cn.torberio.mqttdebugging.ACTION_ON_LOGIN_REQUIRED", "cn.torberio.mqttdebugging.ACTION_CLOSE_MINE_SLIDE" -> {
                binding.drawerLayout.closeDrawer(Gravity.START)
                updateAvatar()
            }

            "cn.torberio.mqttdebugging.ACTION_ON_SCORE_SUBMIT_SUCCESS" -> queryAppScoreConfig()

            "cn.torberio.mqttdebugging.ACTION_LOAD_MAIN_PAGE_INTERSTITIAL_AD" -> loadInterstitialAd()

            "cn.torberio.mqttdebugging.ACTION_HIDE_BANNER_FOR_INTERSTITIAL" -> binding.adContainer.visibility = View.GONE

            "cn.torberio.mqttdebugging.ACTION_RESTORE_BANNER_AFTER_INTERSTITIAL" -> if (feedAd != null) {
                // A feed ad that was closed, disliked or failed has already cleared `feedAd`, so
                // its container stays hidden.
                binding.adContainer.visibility = View.VISIBLE
            }

            "cn.wandersnail.internal.ACTION_VIEW_USER_AGREEMENT" -> {
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("title", "用户协议")
                    putExtra("url", AppConfigHelper.userAgreementUrl)
                })
            }

            "cn.wandersnail.internal.ACTION_VIEW_PRIVACY_POLICY" -> {
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("title", "隐私政策")
                    putExtra("url", AppConfigHelper.policyUrl)
                })
            }

            "cn.torberio.mqttdebugging.ACTION_ON_USER_INFO_GOT" -> updateAvatar()
        }
    }

    /**
     * Initialized when the activity is constructed, so it already exists when onCreate places it
     * in the drawer.
     */
    private val mineFragment = MineFragment()

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so changes made on other screens show up here.
        updateAvatar()
        // Shows a preloaded interstitial, if there is one.
        showAd()
        AppConfigHelper.run {
            if (isBlacklist()) {
                // The blacklist dialog cannot be dismissed, and its only button finishes the
                // activity. The message says account or device depending on `isBlacklistUser`.
                AlertDialog.Builder(this@MainActivity)
                    .setTitle("提示")
                    .setMessage("检测到当前${if (isBlacklistUser()) "账号" else "设备"}可能违反了我们的使用协议，我们已禁止了您的使用权限，如有疑问，请联系客服。")
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        finish()
                    }
                    .show()
            }
        }
    }

    /**
     * Assigned in onCreate. The swipe-edit action and the fab use them only after that point.
     */
    private lateinit var editLauncher: ActivityResultLauncher<Intent>
    private lateinit var addLauncher: ActivityResultLauncher<Intent>
}
