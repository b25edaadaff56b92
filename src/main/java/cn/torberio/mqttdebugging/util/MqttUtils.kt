/*
 * Shared helpers for activities: update prompts throttled by a timestamp stored in MMKV, network
 * checks that report through callbacks, charset listing and selection, login launching, VIP status
 * from cached user info, and writing files or JPEG images to shared storage. File writing uses
 * MediaStore from Android Q and a direct File below it. getSupportedCharsets feeds
 * isEncodingSupported and showSelectEncodingDialog, getMimeType feeds openOutputStream, and
 * goLogin and startActivity skip opening an activity whose class already has a live instance in
 * AppHolder.
 */
package cn.torberio.mqttdebugging.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.Gravity
import android.view.animation.OvershootInterpolator
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.IOUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.uicommon.login.LoginActivity
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.nativ.MqttNativeLib
import cn.torberio.mqttdebugging.ui.main.MqttMainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.UUID

/**
 * 工具类
 */
object MqttUtils {
    
    /**
     * 检查、提示应用更新。如果应用已更新，则每天只提示一次
     */
    fun checkAppUpdateAndPrompt(dialog: AppUpdateDialog, forcePrompt: Boolean = false) {
        // A missing key decodes to MMKV's default of 0, which is not today, so the first check
        // always goes on.
        val time = MyApp.mmkv().decodeLong("last_update_prompt_time")
        val needForceUpdate = AppConfigHelper.needForceUpdateApp()
        // The once-a-day limit applies only when neither a forced update nor forcePrompt is set,
        // so a user-triggered check (forcePrompt true) always goes on.
        if (!needForceUpdate && !forcePrompt) {
            if (DateUtils.isToday(time)) {
                return
            }
        }
        // The timestamp is written only when a dialog is actually shown, so a check that finds
        // nothing new leaves that day's prompt unused.
        if (dialog.hasNew()) {
            MyApp.mmkv().encode("last_update_prompt_time", System.currentTimeMillis())
            dialog.show()
        } else if (AppConfigHelper.marketHasNew()) {
            MyApp.mmkv().encode("last_update_prompt_time", System.currentTimeMillis())
            // Uses the fixed text when the app config, its universal section or newFeature is
            // null.
            val feature = AppConfigHelper.appConfig?.universal?.newFeature ?: "修复已知问题"
            val dlg = DefaultAlertDialog(dialog.activity)
                .setTitle(dialog.activity.getString(R.string.find_new_ver))
                .setMessage("更新内容: \n$feature").setTextGravity(Gravity.START)
            if (needForceUpdate) {
                // In forced mode the exit handler dismisses the dialog and finishes the host only
                // when the host is MqttMainActivity.
                dlg.setNegativeButton("退出") {
                    if (dialog.activity is MqttMainActivity) {
                        dlg.dismiss()
                        dialog.activity.finish()
                    }
                }
            } else {
                dlg.setNegativeButton(dialog.activity.getString(R.string.ignore)) { dlg.dismiss() }
            }
            dlg.setPositiveButton("更新") {
                MarketUtil.navigateToAppMarket(dialog.activity)
                // In forced mode the dialog stays open after going to the market, and it is not
                // cancelable, so the app cannot be used past it.
                if (!needForceUpdate) {
                    dlg.dismiss()
                }
            }.setCancelable(false).setClickDismiss(false).show()
        } else {
            if (forcePrompt) {
                ToastUtils.showShort("当前已是最新版本")
            }
        }
    }
    
    /**
     * 检查网络并警示
     */
    fun checkNetAndWarn(activity: Activity, callback: (goon: Boolean) -> Unit = {}) {
        // The warning appears only when the network is unavailable and canShowAd() is true; in
        // every other case the callback gets true at once.
        if (!MyApp.instance.standardNoNetworkChecker.isNetworkAvailable && MyApp.instance.canShowAd()) {
            // Dismisses any earlier warning before storing the new one in MyApp, so only one is
            // tracked at a time.
            MyApp.instance.noNetDialog?.dismiss()
            MyApp.instance.noNetDialog = DefaultAlertDialog(activity)
                .setTitle(R.string.waring)
                .setMessage(R.string.no_net_warn).setPositiveButton(R.string.go_settings) {
                    activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                    // goon is true when the user opens settings and false when the user ignores
                    // the warning.
                    callback(true)
                }.setNegativeButton(R.string.ignore) {
                    callback(false)
                }.setCancelable(false).show()
        } else {
            callback(true)
        }
    }
    
    /**
     * 检测网络是否可用，同步会阻塞线程
     */
    fun checkNetwork(callback: (network: Boolean) -> Unit) {
        // The probes run on the RxJava io scheduler, and the result is posted back to the main
        // thread, so callback always runs on the main thread.
        Schedulers.io().scheduleDirect {
            var network = false
            var urlConnection: HttpURLConnection? = null
            // A connect() that completes counts as online without reading a response code; any
            // exception counts as a failure.
            try {
                // 两个不同的网址
                val url = URL("https://www.baidu.com")
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.connect()
                network = true
            } catch (e: Exception) {
            }
            // Each connection is disconnected after its attempt, whether it succeeded or not.
            urlConnection?.disconnect()
            // The second URL is tried only when the first attempt failed; the result is false only
            // if both fail.
            if (!network) {
                try {
                    val url = URL("https://translate.google.cn/")
                    urlConnection = url.openConnection() as HttpURLConnection
                    urlConnection.connect()
                    network = true
                } catch (e: Exception) {
                }
                urlConnection?.disconnect()
            }
            AndroidSchedulers.mainThread().scheduleDirect { 
                callback(network)
            }
        }
    }
    
    /**
     * 通过文件名后缀获取对应的MIME类型
     */
    fun getMimeType(filename: String): String {
        // Falls back to application/octet-stream when no extension is found or the extension has
        // no known MIME type.
        val ext = MimeTypeMap.getFileExtensionFromUrl(filename) ?: return "application/octet-stream"
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/octet-stream"
    }
    
    /**
     * 获取NetConnection类型的字符串名称
     */
    fun getNetConnectionTypeString(type: Int): String {
        // For example 2 gives "UDP客户端"; any value outside 0 to 3 gives "Unknown".
        return when (type) {
            0 -> "TCP客户端"
            1 -> "TCP服务端"
            2 -> "UDP客户端"
            3 -> "UDP服务端"
            else -> "Unknown"
        }
    }
    
    /**
     * 获取支持的字符集
     */
    fun getSupportedCharsets(): MutableList<String> {
        // These four are always present and always first. "hex" is listed as a choice alongside
        // real charset names.
        val charsets = arrayListOf(
            "hex",
            "us-ascii",
            "iso-8859-1",
            "utf-8"
        )
        val charsetNames = arrayOf(
            "gbk",
            "gb2312",
            "gb18030"
        )
        // Each extra name is added, in order, only if Charset.forName accepts it; names it rejects
        // are skipped without error.
        for (name in charsetNames) {
            try {
                Charset.forName(name)
                charsets.add(name)
            } catch (e: Exception) {
            }
        }
        // A new mutable list is built on every call, so callers may change it freely.
        return charsets
    }
    
    /**
     * 登录
     */
    fun goLogin(context: Context, launcher: ActivityResultLauncher<Intent>? = null) {
        // The login screen gets its third-party app ids from the native library and its policy and
        // agreement URLs from the app config.
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("qq_appid", MqttNativeLib.getQQAppId())
        intent.putExtra("weixin_appid", MqttNativeLib.getWeiXinAppId())
        intent.putExtra("weibo_appkey", MqttNativeLib.getWeiBoAppKey())
        intent.putExtra("privacy_policy_url", AppConfigHelper.getPolicyUrl())
        intent.putExtra("user_agreement_url", AppConfigHelper.getUserAgreementUrl())
        // With a launcher, it launches only if no LoginActivity is alive; with a null launcher the
        // elvis branch uses startActivity, which applies the same check.
        launcher?.apply {
            if (AppHolder.getInstance().getActivity(LoginActivity::class.java.name) == null) {
                launch(intent)
            }
        } ?: startActivity(context, intent)
    }
    
    /**
     * 指定的编码是否支持
     */
    fun isEncodingSupported(charset: String): Boolean {
        // Exact, case-sensitive match: "utf-8" is supported but "UTF-8" returns false.
        return getSupportedCharsets().contains(charset)
    }
    
    /**
     * 是否UUID
     */
    fun isUuid(string: String): Boolean {
        // Any value UUID.fromString rejects gives false instead of an exception.
        return try {
            UUID.fromString(string)
            true
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 是否会员
     */
    fun isVip(): Boolean {
        // No cached info, no vip info or no expiration time all give 0, which means not VIP; an
        // expiration equal to now also counts as expired.
        val detailInfo = API.cache().get(UserDetailInfo::class.java)
        val vipEndTime = detailInfo?.vipInfo?.expirationTime?.time ?: 0L
        return vipEndTime - System.currentTimeMillis() > 0
    }
    
    /**
     * 打开输出流
     */
    @Throws(FileNotFoundException::class)
    fun openOutputStream(context: Context, parent: String, fileName: String): OutputStream? {
        // From Q on, a MediaStore Downloads entry is created under Downloads/<app name>/<parent>,
        // and the display name gets the current time in whole seconds before the suffix to keep
        // names distinct; the result is null if the insert fails.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val path = "${Environment.DIRECTORY_DOWNLOADS}/${AppInfoUtil.getAppName(context)}/$parent"
            val resolver = context.contentResolver
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "${FileUtils.getFileName(fileName, true)}_${System.currentTimeMillis() / 1000}.${FileUtils.getSuffix(fileName)}")
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, path)
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(fileName))
            resolver.insert(collection, values)?.let {
                resolver.openOutputStream(it)
            }
        } else {
            // 手机 > 内部存储 > 下载目录
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 
                "${AppInfoUtil.getAppName(context)}/$parent/$fileName"
            )
            // Below Q the given fileName is kept as is and missing parent directories are created
            // first; FileOutputStream throws FileNotFoundException if the file cannot be opened.
            if (!file.parentFile!!.exists()) {
                file.parentFile!!.mkdirs()
            }
            FileOutputStream(file)
        }
    }

    /**
     * Copies input into a new JPEG, in the primary-volume Images collection from Q on or in the
     * public DCIM folder below Q. The result is true only when the whole copy finishes. input and
     * the output stream are closed on both success and failure. file stays null on Q and later, so
     * the media scan runs only for the direct-file path.
     */
    @Throws(FileNotFoundException::class)
    fun saveJpgImage(context: Context, input: InputStream, filename: String): Boolean {
        val outputStream: FileOutputStream
        var file: File? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val imageDetail = ContentValues()
            imageDetail.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename)
            imageDetail.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            imageDetail.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
            val uri = context.applicationContext.contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), imageDetail)!!
            outputStream = context.applicationContext.contentResolver.openOutputStream(uri)!! as FileOutputStream
        } else {
            val sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            file = File(sdCard, filename)
            outputStream = FileOutputStream(file)
        }
        return try {
            val buffer = ByteArray(1024)
            var len = 0
            // Reads in 1024-byte chunks and writes only the len bytes actually read, until read
            // returns -1 at end of stream.
            while (input.read(buffer).also { len = it } != -1) {
                outputStream.write(buffer, 0, len)
            }
            IOUtils.close(input, outputStream)
            if (file != null) {
                MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)
            }
            true
        } catch (e: Exception) {
            IOUtils.close(input, outputStream)
            false
        }
    }
    
    /**
     * 显示选择数据编码的对话框
     */
    fun showSelectEncodingDialog(activity: Activity, current: String, callback: (encoding: String) -> Unit) {
        val list = getSupportedCharsets()
        // indexOf gives -1 when current is not in the list, and that value is passed on as the
        // preselected index.
        val lastIndex = list.indexOf(current)
        val charsets = list.toTypedArray()
        MqttDialogHelper.showSingleChoice(activity, "数据编码", charsets, lastIndex) {
            // The index is mapped back through the same array, so the callback receives the chosen
            // charset name.
            callback(charsets[it])
        }
    }
    
    /**
     * Returns without doing anything when the intent has no explicit component; otherwise it
     * starts the activity only if no live instance of that class is registered in AppHolder.
     */
    fun startActivity(context: Context, intent: Intent) {
        val component = intent.component ?: return
        val className = component.className ?: return
        if (AppHolder.getInstance().getActivity(className) == null) {
            context.startActivity(intent)
        }
    }
    
    /**
     * 开启一个带动画效果的值的变化
     */
    fun startAnimator(start: Int, end: Int, func: (Int) -> Unit) {
        // OvershootInterpolator(1f) goes briefly past end before settling over the 200 ms, so func
        // may receive values beyond end; for example, animating from 0 to 100 can report a value a
        // little above 100.
        ValueAnimator.ofInt(start, end).also {
            it.interpolator = OvershootInterpolator(1f)
            it.addUpdateListener { anim ->
                func(anim.animatedValue as Int)
            }
            it.duration = 200
        }.start()
    }
}
