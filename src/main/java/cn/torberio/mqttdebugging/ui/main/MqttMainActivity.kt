/*
 * Runs the app's main screen: a list of saved MQTT clients, a locked side drawer holding the
 * account fragment, and an ad slot. Clients are added and edited through activity-result
 * launchers, and the results are merged into the adapter. Items are deleted through a left-swipe
 * action, and tapping an item opens its connection screen. String events from EventBus close the
 * drawer, tear down ads or open agreement pages. The fields canFinish, loadingInstlAd and instlAd
 * tie back navigation to the interstitial flow, so Back is ignored while an interstitial is
 * loading.
 */
package cn.torberio.mqttdebugging.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.commons.util.DataCleaner
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.notice.NoticeMgr
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.MarketUtil
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.BaseRecyclerAdapter
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.databinding.MainActivityBinding
import cn.torberio.mqttdebugging.helper.MqttAdHelper
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.ui.MqttWebViewActivity
import cn.torberio.mqttdebugging.ui.client.MqttAddClientActivity
import cn.torberio.mqttdebugging.ui.client.MqttUpdateClientActivity
import cn.torberio.mqttdebugging.ui.conn.MqttConnectionActivity
import cn.torberio.mqttdebugging.ui.dialog.MqttRecommendAppDialog
import cn.torberio.mqttdebugging.ui.dialog.MqttRecommendUniversalDialog
import cn.torberio.mqttdebugging.ui.mine.MqttMineFragment
import cn.torberio.mqttdebugging.ui.settings.MqttSettingsActivity
import cn.torberio.mqttdebugging.util.MqttUtils
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.recyclerView.QMUIRVItemSwipeAction
import com.qmuiteam.qmui.recyclerView.QMUISwipeAction
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.system.exitProcess

/**
 * The fields below are set in onCreate or by ad callbacks, and the ads are released in onDestroy.
 */
class MqttMainActivity : DataBindingActivity<MqttMainViewModel, MainActivityBinding>() {
    /**
     * The native ad is loaded first; if it fails, the banner loads in the same container as a
     * fallback.
     */
    private var nativeAd: NativeAd? = null
    private var bannerAd: BannerAd? = null
    private var instlAd: InstlAd? = null
    /**
     * It is false while an interstitial is being requested, so Back then does nothing; ad
     * callbacks or a 5000 ms timer set it back to true.
     */
    private var canFinish = true //用于onBackPressed方法
    /**
     * Stops showInstlAd from starting a second request while one is still pending.
     */
    private var loadingInstlAd = false
    /**
     * Public flag; when it is set, the next onResume consumes it and shows an interstitial with
     * force = true.
     */
    var waitShowInstl = false
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * A single instance is placed into leftSlideLayout in onCreate, and updateState is called on
     * it each time the drawer is opened.
     */
    private val mineFragment = MqttMineFragment()
    private lateinit var addLauncher: ActivityResultLauncher<Intent>
    lateinit var editLauncher: ActivityResultLauncher<Intent>

    /**
     * Runs on every construction of the activity, before onCreate.
     */
    init {
        System.loadLibrary("app-native")
    }

    override fun getViewBindingClass(): Class<MainActivityBinding> {
        return MainActivityBinding::class.java
    }

    override fun getViewModelClass(): Class<MqttMainViewModel> {
        return MqttMainViewModel::class.java
    }

    /**
     * Order of checks: an open drawer closes first. Otherwise Back acts only when canFinish is
     * true. It then finishes, unless there are recommended apps and ads and personal ads are
     * allowed, in which case the recommendation dialog is shown instead.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else if (canFinish) {
            val recommendAppList = AppConfigHelper.getAppConfig()?.universal?.recommendApps
            if (recommendAppList == null || recommendAppList.isEmpty() || !MyApp.getInstance()
                    .canShowAd()
                || !PrivacyMgr.isPersonalAdsEnabled()
            ) {
                super.onBackPressed()
            } else {
                MqttRecommendAppDialog(this, recommendAppList).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        MqttUtils.checkAppUpdateAndPrompt(
            AppUpdateDialog(this, AppConfigHelper.getNewestApkInfo()),
            false
        )
        // The drawer panel is stretched to the full screen width.
        val layoutParams = binding.leftSlideLayout.layoutParams
        layoutParams.width = UiUtils.getDisplayScreenWidth()
        binding.leftSlideLayout.layoutParams = layoutParams
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.leftSlideLayout, mineFragment)
        // commitAllowingStateLoss does not throw if the state has already been saved.
        fragmentTransaction.commitAllowingStateLoss()
        // Locked closed so swipe gestures cannot open it; only openDrawer in the avatar click
        // handler opens it.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.statusBar.layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(this)
        // Runs whatever result the login screen returns. User info is fetched, and the fetch time
        // is stored whether or not the call succeeded. If the user is now VIP, the close-ads event
        // is posted, which this activity's own onEvent handles, and the avatar is then refreshed.
        loginLauncher = registerForActivityResult(StartActivityForResult()) {
            API.inst()
                .getUserInfo(true, object : RespDataCallback<UserDetailInfo> {
                    override fun onResponse(
                        success: Boolean,
                        code: Int,
                        msg: String,
                        data: UserDetailInfo?
                    ) {
                        MyApp.mmkv()
                            .encode("last_get_user_info_millis", System.currentTimeMillis())
                        if (MqttUtils.isVip()) {
                            EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_CLOSE_ALL_ADS")
                        }
                        updateAvatar()
                    }
                })
        }
        // Logged-in users get the drawer with refreshed state; everyone else is sent to login
        // through loginLauncher.
        binding.layoutAvatar.setOnClickListener {
            if (isLoggedIn()) {
                mineFragment.updateState()
                binding.drawerLayout.openDrawer(GravityCompat.START)
            } else {
                MqttUtils.goLogin(this, loginLauncher)
            }
        }
        binding.ivSettings.setOnClickListener {
            MqttUtils.startActivity(
                this,
                Intent(this, MqttSettingsActivity::class.java)
            )
        }
        val adapter = MqttClientsRecyclerAdapter(this)
        // On RESULT_OK the returned data must carry a "client" parcelable, because the !! throws
        // otherwise. After one add the list cannot be empty, so noClient is set to false directly.
        addLauncher = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == RESULT_OK && it.data != null) {
                val client: MqttClient = it.data!!.getParcelableExtra("client")!!
                adapter.add(client)
                viewModel.noClient.value = false
            }
        }
        // Same contract as the add result, but the existing entry is replaced through
        // adapter.update.
        editLauncher = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == RESULT_OK && it.data != null) {
                val client: MqttClient = it.data!!.getParcelableExtra("client")!!
                adapter.update(client)
            }
        }
        binding.fabAdd.setOnClickListener {
            addLauncher.launch(
                Intent(
                    this,
                    MqttAddClientActivity::class.java
                )
            )
        }
        // Overrides the default row params so that each client row fills the list width and wraps
        // its height.
        binding.recyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        // Swiping is left only. The delete action removes the client from the view model and then
        // from the adapter, and recomputes the empty flag. Any other action clears the swipe
        // state, after opening the update screen when it is the edit action.
        QMUIRVItemSwipeAction(false, object : QMUIRVItemSwipeAction.Callback() {
            override fun onClickAction(
                action: QMUIRVItemSwipeAction?,
                selected: RecyclerView.ViewHolder?,
                swipeAction: QMUISwipeAction?
            ) {
                if (swipeAction == adapter.deleteAction) {
                    // getItem(pos) must run before remove(pos); in the reverse order, the position
                    // would point at the next item or go out of range.
                    val pos = selected!!.layoutPosition
                    viewModel.delete(adapter.getItem(pos))
                    adapter.remove(pos)
                    viewModel.noClient.value = adapter.itemCount == 0
                } else {
                    if (swipeAction == adapter.editAction) {
                        val pos = selected!!.layoutPosition
                        editLauncher.launch(
                            Intent(
                                this@MqttMainActivity,
                                MqttUpdateClientActivity::class.java
                            ).apply {
                                putExtra("client", adapter.getItem(pos))
                            })
                    }
                    action?.clear()
                }
            }

            override fun getSwipeDirection(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                return QMUIRVItemSwipeAction.SWIPE_LEFT
            }
        }).attachToRecyclerView(binding.recyclerView)
        // A tap passes the tapped client to the connection screen under the same "client" key that
        // the add and edit screens use.
        adapter.setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<MqttClient?> {
            override fun onItemClick(v: View, position: Int, item: MqttClient?) {
                MqttUtils.startActivity(
                    this@MqttMainActivity, Intent(
                        this@MqttMainActivity,
                        MqttConnectionActivity::class.java
                    ).apply {
                        putExtra("client", item)
                    })
            }
        })
        binding.recyclerView.adapter = adapter
        // Each emission replaces the adapter data wholesale, so the empty flag is recomputed from
        // the new item count.
        viewModel.clients.observe(this) {
            adapter.setData(it)
            viewModel.noClient.value = adapter.itemCount == 0
        }
        // Ads load once at creation; later reloads happen only through the native ad's failure
        // callback.
        loadNativeAd()
        API.inst().uploadDeviceInfo(this)
        NoticeMgr.showNotice(this)
    }

    /**
     * Ads and the subscription are released, the internal cache is cleared, then exitProcess(0)
     * ends the whole process. Any teardown work must therefore come before that last call.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        destroyBannerAd()
        instlAd?.destroy()
        EventBus.getDefault().unregister(this)
        DataCleaner.cleanInternalCache(this)
        super.onDestroy()
        exitProcess(0)
    }

    /**
     * Delivered on the main thread because every branch touches views or starts activities.
     * Strings that match no branch return without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventType: String) {
        // Both vals are assigned once per branch, and the fallback branch returns before they are
        // read, which satisfies definite assignment.
        val url: String
        val intent: Intent
        when (eventType) {
            "cn.torberio.mqttdebugging.ACTION_ON_LOGIN_REQUIRED" -> binding.drawerLayout.closeDrawer(GravityCompat.START)
            "cn.torberio.mqttdebugging.ACTION_ON_USER_INFO_GOT" -> binding.drawerLayout.closeDrawer(GravityCompat.START)
            "cn.wandersnail.spptool.ACTION_ON_BACK_FROM_CLIENT" -> showInstlAd(false)
            "cn.torberio.mqttdebugging.ACTION_CLOSE_MINE_SLIDE" -> binding.drawerLayout.closeDrawer(GravityCompat.START)
            "cn.torberio.mqttdebugging.ACTION_CLOSE_ALL_ADS" -> {
                destroyBannerAd()
                nativeAd?.destroy()
            }
            else -> {
                // Both pages open the same web view screen, with a fixed title and a URL taken
                // from the app config.
                if (eventType == "cn.wandersnail.internal.ACTION_VIEW_USER_AGREEMENT") {
                    intent = Intent(this, MqttWebViewActivity::class.java)
                    intent.putExtra("title", "用户协议")
                    url = AppConfigHelper.getUserAgreementUrl()
                } else if (eventType == "cn.wandersnail.internal.ACTION_VIEW_PRIVACY_POLICY") {
                    intent = Intent(this, MqttWebViewActivity::class.java)
                    intent.putExtra("title", "隐私政策")
                    url = AppConfigHelper.getPolicyUrl()
                } else {
                    return
                }
                intent.putExtra("url", url)
                startActivity(intent)
            }
        }
    }

    /**
     * Being logged in is defined as the API not requiring a login.
     */
    private fun isLoggedIn(): Boolean {
        return !API.inst().isLoginRequired
    }

    /**
     * Refreshes the avatar on every return to this screen, then checks the daily recommendation
     * and any pending interstitial.
     */
    override fun onResume() {
        super.onResume()
        updateAvatar()
        val lastShowRecommandUniversalMillis =
            MyApp.mmkv().decodeLong("last_show_recommand_universal_millis")
        // Shown at most once per calendar day, and only for non-VIP users when the config enables
        // it and both ad checks pass.
        if (!DateUtils.isToday(lastShowRecommandUniversalMillis) && !MqttUtils.isVip()
            && AppConfigHelper.getAppConfig()?.universal?.recommendUniversalDebugging == true
            && PrivacyMgr.isPersonalAdsEnabled()
            && MyApp.getInstance().canShowAd()
        ) {
            // The timestamp is saved before the dialog shows, so ignoring or dismissing it still
            // counts as today's showing.
            MyApp.mmkv()
                .encode("last_show_recommand_universal_millis", System.currentTimeMillis())
            MqttRecommendUniversalDialog(this,
                object : MqttRecommendUniversalDialog.Callback {
                    override fun onIgnore(): Boolean {
                        return true
                    }

                    override fun onViewDetail(): Boolean {
                        // Any exception from opening the app market is swallowed, so the dialog
                        // callback always returns normally.
                        try {
                            MarketUtil.navigateToAppMarket(
                                this@MqttMainActivity,
                                "cn.wandersnail.universaldebugging",
                                "huawei,xiaomi,oppo,vivo,tencent,pp,wandoujia",
                                "https://appgallery.huawei.com/app/C105371117"
                            )
                        } catch (e: Exception) {
                        }
                        return true
                    }
                }).show()
        }
        // The flag is cleared before the ad is requested, so a single request triggers at most one
        // forced attempt.
        if (waitShowInstl) {
            waitShowInstl = false
            showInstlAd(true)
        }
    }

    /**
     * The prompt is visible only when ads can show and the user is either logged in or the config
     * reports that paying is possible. The text and avatar depend on login state.
     */
    fun updateAvatar() {
        viewModel.showLoginPrompt.value =
            MyApp.getInstance().canShowAd() && (isLoggedIn() || AppConfigHelper.getAppConfig()
                ?.universal?.canPay() == true)
        viewModel.loginPromptText.value = if (isLoggedIn()) {
            val loginVO = API.cache()[LoginVO::class.java]
            val imgUrl = loginVO?.userInfo?.figureUrl
            // An avatar is loaded only when the cached login data has a non-empty image URL;
            // otherwise the current image stays.
            if (loginVO != null && loginVO.userInfo != null && imgUrl != null && imgUrl.isNotEmpty()) {
                Glide.with(this).load(loginVO.userInfo!!.figureUrl).into(binding.ivAvatar)
            }
            "开通VIP去广告"
        } else {
            // When logged out, the default avatar is restored and the logged-out prompt text is
            // shown.
            binding.ivAvatar.setImageResource(R.drawable.default_avatar)
            "登录去广告"
        }
    }

    /**
     * The container is shared with the native ad, so this also removes any native ad view shown
     * there.
     */
    private fun destroyBannerAd() {
        binding.adContainer.removeAllViews()
        binding.adContainer.visibility = View.GONE
        bannerAd?.destroy()
        bannerAd = null
    }

    /**
     * Called only from the native ad's onFail. The container is shown once an ad object arrives,
     * and a dismissal or a load failure removes it again.
     */
    private fun loadBannerAd() {
        MqttAdHelper.showBannerAd(
            this,
            binding.adContainer,
            false,
            5000,
            { bannerAdBean ->
                bannerAd = bannerAdBean.ad
                if (bannerAd != null) {
                    binding.adContainer.visibility = View.VISIBLE
                }
            },
            object : AdStateListener {
                override fun onShow() {}
                override fun onClicked() {}
                override fun onDismiss() {
                    destroyBannerAd()
                }

                override fun onLoadFail() {
                    destroyBannerAd()
                }
            },
            MqttAdHelper.adProvider.latestShowAdPlatform
        )
    }

    /**
     * An ad already in the container is kept, and the call returns early. Otherwise any older
     * native ad is destroyed before a new one is requested.
     */
    private fun loadNativeAd() {
        if (binding.adContainer.childCount > 0) {
            return
        }
        nativeAd?.destroy()
        // Width in pixels: a 1080 px screen at density 3 gives 1080 - 24 = 1056.
        val width: Int = UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(8f)
        MqttAdHelper.showNativeAd(this,
            width,
            false,
            1,
            5000,
            { nativeAdBean -> nativeAd = nativeAdBean.ad },
            object : NativeAd.Listener {
                override fun onShow(view: View) {
                    // After 500 ms the container is measured with unspecified specs, and its
                    // height is capped at 1.05 times the screen width. For example, a 1080 px
                    // screen caps it at 1134 px.
                    binding.adContainer.postDelayed({
                        binding.adContainer.measure(0, 0)
                        if (binding.adContainer.measuredHeight > UiUtils.getDisplayScreenWidth() * 1.05) {
                            val layoutParams = binding.adContainer.layoutParams
                            layoutParams.height = (UiUtils.getDisplayScreenWidth() * 1.05).toInt()
                            binding.adContainer.layoutParams = layoutParams
                        }
                    }, 500)
                }

                // A click, like a close, hides the container and removes its content.
                override fun onClicked(view: View) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                }

                override fun onFail() {
                    loadBannerAd()
                }

                override fun onLoad(ads: List<NativeAd.Ad>) {}
                // The container becomes visible only when the ad view is cached, and the ad then
                // renders into it.
                override fun onCached(view: View) {
                    binding.adContainer.visibility = View.VISIBLE
                    nativeAd?.show(binding.adContainer, view)
                }

                override fun onClosed(view: View) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                }
            },
            MqttAdHelper.adProvider.latestShowAdPlatform
        )
    }

    /**
     * Skipped unless forced or the last showing was more than 21,600,000 ms ago. For example, a
     * showing 5 h ago gives 18,000,000 ms, so the ad is skipped. Both instlAd and the loading flag
     * must also be clear.
     */
    private fun showInstlAd(force: Boolean) {
        val lastShowAdMillis =
            MyApp.mmkv().decodeLong("last_file_main_inst_ad_showing_millis")
        //六小时内不再重复展示
        if ((force || System.currentTimeMillis() - lastShowAdMillis > 6 * 60 * 60 * 1000) && instlAd == null && !loadingInstlAd) {
            // Back is blocked while loading. The 5000 ms timer restores both flags even if no
            // callback ever arrives.
            canFinish = false
            loadingInstlAd = true
            binding.adContainer.postDelayed({
                canFinish = true
                loadingInstlAd = false
            }, 5000)
            MqttAdHelper.showInterstitialAd(this,
                false,
                true,
                false,
                5000,
                { instAdBean ->
                    instlAd = instAdBean.ad
                    // Receiving the ad object ends the loading state. From then on, instlAd being
                    // non-null stops further requests until the ad is dismissed or fails.
                    loadingInstlAd = false
                },
                object : AdStateListener {
                    // The timestamp is written only on an actual showing, so failed loads do not
                    // restart the interval.
                    override fun onShow() {
                        canFinish = true
                        MyApp.mmkv().encode(
                            "last_file_main_inst_ad_showing_millis",
                            System.currentTimeMillis()
                        )
                    }

                    // Destroying and nulling the ad lets a later call request a new interstitial.
                    override fun onDismiss() {
                        canFinish = true
                        instlAd?.destroy()
                        instlAd = null
                    }

                    // Clearing the ad after a failure lets the next trigger retry at once if force
                    // is set or the interval has passed.
                    override fun onLoadFail() {
                        canFinish = true
                        instlAd = null
                    }

                    override fun onClicked() {
                        canFinish = true
                    }
                },
                MqttAdHelper.adProvider.latestShowAdPlatform
            )
        }
    }
}
