/*
 * Shows a live log for one MQTT client, received as the "client" parcelable extra, with a bottom
 * sheet for subscribing, publishing, managing subscriptions, and sharing or exporting the log. The
 * view model holds the client, log list, subscriptions and connection state, and the activity
 * observes its LiveData to refresh the connect label, reconnect after subscription changes and
 * refill the list. Sharing and exporting write the log on an RxJava io thread, then return to the
 * UI thread to close the loading dialog and report the result. An interstitial is requested once
 * waitingAdShow is set, and canBack blocks the back key until the ad reports failure, show, click
 * or close.
 */
package cn.torberio.mqttdebugging.ui.conn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import cn.wandersnail.commons.util.SysShareUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.DataBindingActivity
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.data.entity.MqttSubscription
import cn.torberio.mqttdebugging.databinding.ConnectionActivityBinding
import cn.torberio.mqttdebugging.helper.AdHelper
import cn.torberio.mqttdebugging.ui.dialog.MqttSelectableTextDialog
import cn.torberio.mqttdebugging.ui.fast.MqttFastSendActivity
import cn.torberio.mqttdebugging.ui.subscription.SubscriptionMgrActivity
import cn.torberio.mqttdebugging.util.Utils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import io.reactivex.schedulers.Schedulers
import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.InterstitialAdOption
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

class MqttConnectionActivity : DataBindingActivity<MqttConnectionViewModel, ConnectionActivityBinding>() {
    /**
     * Once an ad has loaded this stays non-null, since nothing here clears it, so later calls to
     * showInstlAd request nothing.
     */
    private var instlAd: IAd? = null
    /**
     * Set while a request is pending, so a second request cannot start alongside it.
     */
    private var loadingInstlAd = false
    /**
     * One non-cancelable spinner, built on first use and shared by export and share.
     */
    private val loadDialog by lazy { QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create(false) }
    /**
     * Set by the share and export menu actions and cleared by showInstlAd when it starts a
     * request.
     */
    private var waitingAdShow = false
    /**
     * False from the ad request until the listener reports load failure, show, click or close.
     * While false, onBackPressed ignores the back key.
     */
    private var canBack = true
    /**
     * Built on first use and reused for every later "发布消息" tap.
     */
    private val publishDialog by lazy { MqttPublishDialog(this, viewModel) }
    /**
     * The dialog can't be cancelled, so the callback always runs from a button: true for keep
     * (保留), false for remove (去掉).
     */
    private fun alertTimeStamp(callback: (Boolean) -> Unit) {
        DefaultAlertDialog(this)
            .setMessage("日志是否保留时间戳？")
            .setNegativeButton("去掉", View.OnClickListener { callback(false) })
            .setPositiveButton("保留", View.OnClickListener { callback(true) })
            .setCancelable(false).show()
    }

    private fun exportLog(keepTimeStamp: Boolean) {
        loadDialog.show()
        // The name is log_ plus the fourteen-digit yyyyMMddHHmmss time of the call, then .txt.
        val logName = "log_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(System.currentTimeMillis()) + ".txt"
        try {
            // If openOutputStream returns null, the !! throws. That exception, or any other raised
            // while opening, lands in the outer catch and is reported as missing write permission.
            Utils.openOutputStream(this, "日志", logName)!!
                .also { os ->
                    var result = false
                    // The file is written inside this block and result is set before runOnUiThread
                    // reads it. A write exception closes the stream and leaves result false, which
                    // shows the failure toast.
                    Schedulers.io().scheduleDirect {
                        try {
                            // use closes the buffered stream, and with it os, even when a write
                            // throws.
                            BufferedOutputStream(os).use { out ->
                                viewModel.logList.forEach {
                                    // With timestamps kept, an entry becomes "09:15:03.042>
                                    // hello\n"; without them it becomes "hello\n".
                                    var time = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(it.time) + ">"
                                    val log = if (keepTimeStamp) "$time ${it.content}\n" else "${it.content}\n"
                                    // Kotlin's toByteArray encodes in UTF-8.
                                    out.write(log.toByteArray())
                                }
                            }
                            result = true
                        } catch (e: Exception) {
                        }
                        runOnUiThread {
                            loadDialog.dismiss()
                            if (result) {
                                DefaultAlertDialog(this)
                                    .setTitle("导出成功")
                                    .setMessage(buildString {
                                        append("文件已导出到：")
                                        append(Environment.DIRECTORY_DOWNLOADS)
                                        append('/')
                                        append(AppInfoUtil.getAppName())
                                        append("/日志/")
                                        append(logName)
                                    })
                                    .setPositiveButton(R.string.ok, null).show()
                            } else {
                                ToastUtils.showShort(R.string.export_fail)
                            }
                        }
                    }
                }
        } catch (e: Exception) {
            // Only failures before scheduling reach this point, because the io block catches its
            // own exceptions.
            loadDialog.dismiss()
            ToastUtils.showShort("${getString(R.string.export_fail)}: ${getString(R.string.no_write_permission)}")
        }
    }

    /**
     * Share and export both check this first, so an empty log never produces a file.
     */
    private fun hasLog(): Boolean {
        if (viewModel.logList.isEmpty()) {
            ToastUtils.showShort(R.string.no_log)
            return false
        }
        return true
    }

    private fun showBottomSheet() {
        // Each item's tag equals its title, and the click handler dispatches on that tag.
        val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
            .addItem("订阅", "订阅")
            .addItem("订阅管理", "订阅管理")
        // Publishing entries are only offered while connected
        if (viewModel.isConnected()) {
            builder.addItem("发布消息", "发布消息").addItem("快捷发布", "快捷发布")
        }
        builder.addItem("分享日志", "分享日志")
            .addItem("导出日志", "导出日志")
            .setOnSheetItemClickListener { dialog, _, _, tag ->
                dialog.dismiss()
                when (tag) {
                    "订阅" -> {
                        MqttSubscribeDialog(this, viewModel.client.id).show()
                    }
                    "发布消息" -> {
                        publishDialog.show()
                    }
                    "快捷发布" -> {
                        // Both MqttFastSendActivity and SubscriptionMgrActivity receive the
                        // current client under the "client" key.
                        val intent = Intent(this, MqttFastSendActivity::class.java)
                        intent.putExtra("client", viewModel.client)
                        Utils.startActivity(this, intent)
                    }
                    "订阅管理" -> {
                        val intent = Intent(this, SubscriptionMgrActivity::class.java)
                        intent.putExtra("client", viewModel.client)
                        Utils.startActivity(this, intent)
                    }
                    "分享日志" -> {
                        if (hasLog()) {
                            // The timestamp question and everything after it are passed as the
                            // callback to Utils.checkNetAndWarn.
                            Utils.checkNetAndWarn(this) {
                                alertTimeStamp {
                                    // No ad is requested here. The flag is left for the next
                                    // onResume, which calls showInstlAd.
                                    waitingAdShow = true
                                    shareLog(it)
                                }
                            }
                        }
                    }
                    "导出日志" -> {
                        if (hasLog()) {
                            Utils.checkNetAndWarn(this) {
                                alertTimeStamp {
                                    waitingAdShow = true
                                    // The ad request starts before the export begins writing, so
                                    // the two run side by side.
                                    showInstlAd()
                                    exportLog(it)
                                }
                            }
                        }
                    }
                }
            }.build().show()
    }

    private fun shareLog(keepTimeStamp: Boolean) {
        // The file name is the app name, _log_ and the fourteen-digit time; any cache file with
        // that name is deleted first.
        loadDialog.show()
        Schedulers.io().scheduleDirect {
            val name = "${AppInfoUtil.getAppName()}_log_${SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(System.currentTimeMillis())}.txt"
            val logFile = File(cacheDir, name)
            if (logFile.exists()) {
                logFile.delete()
            }
            try {
                BufferedOutputStream(FileOutputStream(logFile)).use { out ->
                    viewModel.logList.forEach {
                        var time = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(it.time) + ">"
                        val log = if (keepTimeStamp) "$time ${it.content}\n" else "${it.content}\n"
                        out.write(log.toByteArray())
                    }
                }
            } catch (e: Exception) {
                // A file that could not be written whole is not offered.
                logFile.delete()
            }
            runOnUiThread {
                loadDialog.dismiss()
                // Whether the file exists is the only success signal: the catch deletes it after a
                // failed write.
                if (logFile.exists()) {
                    SysShareUtils.shareFile(this, getString(R.string.share), logFile)
                } else {
                    ToastUtils.showShort(R.string.sharing_failed)
                }
            }
        }
    }

    private fun showInstlAd() {
        // All three conditions must hold. Clearing waitingAdShow and setting loadingInstlAd stop a
        // repeat request, and canBack locks the back key until a listener callback releases it.
        if (waitingAdShow && instlAd == null && !loadingInstlAd) {
            waitingAdShow = false
            canBack = false
            loadingInstlAd = true
            AdHelper.showInterstitial(this, InterstitialAdOption().apply { vertical = true; setListener(object : SimpleAdListener() {
                override fun onLoad(ad: IAd) {
                    // canBack stays false on load alone. It is released only by show, click, close
                    // or failure.
                    instlAd = ad
                    loadingInstlAd = false
                }

                override fun onClicked(ad: IAd) {
                    canBack = true
                }

                override fun onClose(ad: IAd) {
                    canBack = true
                    instlAd?.destroy()
                }

                override fun onLoadFail(ad: IAd?) {
                    canBack = true
                }

                override fun onShow(ad: IAd) {
                    canBack = true
                }
            }) })
        }
    }

    private fun updateMenu() {
        // The label names the action the button will take: disconnect (断开) when connected, connect
        // (连接) otherwise.
        binding.connectText.text = if (viewModel.isConnected()) "断开" else "连接"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // The client extra is required; without it the !! throws and the activity fails to start.
        val client = intent.getParcelableExtra<MqttClient>("client")!!
        viewModel.client = client
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        // A named client shows its name with the host as subtitle; an unnamed one shows only the
        // host.
        if (client.name.isNotEmpty()) {
            binding.topBar.setTitle(client.name)
            binding.topBar.setSubTitle(client.host)
        } else {
            binding.topBar.setTitle(client.host)
        }
        binding.topBar.setTitleGravity(Gravity.START)
        binding.moreImage.setOnClickListener {
            showBottomSheet()
        }
        // The launcher is registered inside onCreate because result launchers must be registered
        // before the activity starts. A missing subscription extra leaves the filter unchanged.
        val filterResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val subscription = result.data?.getParcelableExtra<MqttSubscription>("subscription") ?: return@registerForActivityResult
                viewModel.filterTopic.value = subscription.topic
            }
        }
        binding.topicLayout.setOnClickListener {
            val subscriptions = viewModel.subscriptions.value
            // Only a non-null, empty list opens the subscribe dialog, whose callback sets the
            // filter. A null or non-empty list opens SubscriptionMgrActivity in select mode
            // instead.
            if (subscriptions != null && subscriptions.isEmpty()) {
                MqttSubscribeDialog(this, client.id, {
                    viewModel.filterTopic.value = it
                }).show()
            } else {
                val intent = Intent(this, SubscriptionMgrActivity::class.java)
                intent.putExtra("select_mode", true)
                intent.putExtra("client", client)
                filterResultLauncher.launch(intent)
            }
        }
        binding.cancelFilterText.setOnClickListener {
            viewModel.filterTopic.value = ""
        }
        binding.connectText.setOnClickListener {
            if (viewModel.isConnected()) {
                viewModel.disconnect(this@MqttConnectionActivity)
            } else {
                viewModel.connect(this@MqttConnectionActivity)
            }
        }
        // The label is refreshed only when a disconnected event arrives.
        viewModel.disconnected.observe(this) {
            updateMenu()
        }
        binding.pauseButton.setOnClickListener {
            // The !! assumes pause already holds a value.
            viewModel.pause.value = !viewModel.pause.value!!
        }
        // Any emitted change to the subscription list while connected forces a reconnect. The
        // broker keeps the session, so a topic deleted from the list is unsubscribed first.
        viewModel.subscriptions.observe(this) { list ->
            if (viewModel.isConnected()) {
                (viewModel.subscriptionMap.keys - list.map { it.topic }.toSet()).forEach { viewModel.unsubscribe(it) }
                viewModel.disconnect(this, true)
            }
        }
        val adapter = MqttRealtimeLogListAdapter(this)
        binding.logList.setAdapter(adapter)
        // A tap on a line opens it in the log detail dialog, with and without its time.
        val textDialog = MqttSelectableTextDialog(this)
        binding.logList.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position)
            textDialog.show(SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(item.time) + "> " + item.content, item.content)
        }
        // Each event refills the adapter from the full log list. Events arriving after the
        // activity starts finishing are skipped.
        viewModel.onDataSetChangeEvent.observe(this, EventObserver {
            if (!isDestroyed && !isFinishing) {
                val count = adapter.count
                adapter.clear(false)
                adapter.addAll(viewModel.logList)
                // Scrolling needs autoScroll true and a changed size. For example, 50 rows growing
                // to 51 jumps to row 50, but an equal count leaves the scroll position alone.
                if (viewModel.autoScroll.value == true && count != viewModel.logList.size) {
                    binding.logList.setSelection(adapter.count - 1)
                }
            }
        })
        // The cast assumes menuLayout sits in a FrameLayout. The status bar height is added as top
        // margin so the menu sits below the status bar.
        binding.menuLayout.layoutParams = (binding.menuLayout.layoutParams as FrameLayout.LayoutParams).also {
            it.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this)
        }
    }

    override fun onDestroy() {
        // The ad is destroyed and the client disconnected before super.onDestroy runs.
        instlAd?.destroy()
        viewModel.disconnect(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back presses are swallowed while an ad request holds canBack false.
        if (!canBack) {
            return
        }
        if (viewModel.isConnected()) {
            // A connected session asks for confirmation first. Exiting itself doesn't disconnect;
            // that happens later in onDestroy.
            DefaultAlertDialog(this).setMessage("确定断开并退出吗？")
                .setPositiveButton("退出") {
                    super.onBackPressed()
                }
                .setNegativeButton("取消", null)
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume retries the ad, which acts only if waitingAdShow is still set, as it is
        // after choosing share.
        showInstlAd()
    }

    override fun getViewModelClass(): Class<MqttConnectionViewModel> {
        return MqttConnectionViewModel::class.java
    }

    override fun getViewBindingClass(): Class<ConnectionActivityBinding> {
        return ConnectionActivityBinding::class.java
    }
}
