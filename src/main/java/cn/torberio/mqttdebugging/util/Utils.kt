/*
 * Groups the app's shared helpers: update and network prompts, login and VIP checks that read the
 * API cache, activity launches that skip duplicates, charset lists, and writes of files and images
 * into shared storage. Update prompting reads and writes a stored last-prompt timestamp, so
 * whether the daily check fires depends on that value. The no-network dialog is kept on the
 * application instance, so each new warning replaces the last one. File writes branch on Android
 * Q: from Q onward they insert MediaStore rows, and below Q they write straight into public
 * directories.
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
import android.os.Handler
import android.os.Looper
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
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.uicommon.login.LoginActivity
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.nativ.MqttNativeLib
import cn.torberio.mqttdebugging.ui.main.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.UUID

object Utils {

     /**
      * Prompts at most once per calendar day unless a forced update is configured or the check is
      * manual. The store-market dialog wins when the brand channel matches and the market has a
      * newer build; otherwise the updater dialog's own result is used. The timestamp is stored
      * only when a prompt is actually shown, so a day with nothing new does not suppress later
      * checks.
      */
     fun checkAppUpdateAndPrompt(dialog: AppUpdateDialog, isManual: Boolean = false) {
         val lastPromptTime = MyApp.mmkv().decodeLong("last_update_prompt_time")
         val force = AppConfigHelper.needForceUpdateApp()
         if (force || isManual || !DateUtils.isToday(lastPromptTime)) {
             if (MarketUtil.isBrandChannelMatched(dialog.activity, AppInfoUtil.getChannel(dialog.activity))
                 && AppConfigHelper.marketHasNew()
             ) {
                 MyApp.mmkv().encode("last_update_prompt_time", System.currentTimeMillis())
                 val newFeature = AppConfigHelper.getAppConfig()?.universal?.newFeature
                 val alert = DefaultAlertDialog(dialog.activity)
                     .setTitle(dialog.activity.getString(R.string.find_new_ver))
                     .setMessage("更新内容: \n${if ((newFeature?.length ?: 0) > 0) newFeature else "修复已知问题"}")
                     .setTextGravity(Gravity.START)
                 // In forced mode the exit button only dismisses and finishes when the host is
                 // MainActivity, and the update button leaves the dialog open. Because cancel and
                 // click-dismiss are disabled, the user cannot get past the prompt.
                 if (force) {
                     alert.setNegativeButton("退出") {
                         if (dialog.activity is MainActivity) {
                             alert.dismiss()
                             dialog.activity.finish()
                         }
                     }
                 } else {
                     alert.setNegativeButton(dialog.activity.getString(R.string.ignore)) {
                         alert.dismiss()
                     }
                 }
                 alert.setPositiveButton("更新") {
                     MarketUtil.navigateToAppMarket(dialog.activity, true)
                     if (!force) {
                         alert.dismiss()
                     }
                 }.setCancelable(false).setClickDismiss(false).show()
             } else if (dialog.hasNew()) {
                 MyApp.mmkv().encode("last_update_prompt_time", System.currentTimeMillis())
                 dialog.show()
             } else if (isManual) {
                 ToastUtils.showShort("当前已是最新版本")
             }
         }
    }

    /**
     * Warns only when the network checker reports no connection and canShowAd() is true; in every
     * other case the callback gets true at once. In the dialog, going to settings reports true and
     * ignoring reports false.
     */
    fun checkNetAndWarn(activity: Activity, callback: (Boolean) -> Unit = {}) {
        if (!MyApp.getInstance().standardNoNetworkChecker.isNetworkAvailable && MyApp.getInstance().canShowAd()) {
            // Dismisses any earlier warning first so dialogs do not stack, since only the newest
            // is stored.
            MyApp.getInstance().noNetDialog?.dismiss()
            MyApp.getInstance().noNetDialog = DefaultAlertDialog(activity).setTitle(R.string.waring)
                .setMessage(R.string.no_net_warn)
                .setPositiveButton(R.string.go_settings) { 
                    activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                    callback(true) 
                }
                .setNegativeButton(R.string.ignore) { callback(false) }.setCancelable(false).show()
        } else {
            callback(true)
        }
    }

    /**
     * Runs on the app executor and treats a successful connect() as connectivity, without reading
     * a response. The second URL is tried only when the first fails. The result is posted back to
     * the main looper, so callers can touch UI in the callback.
     */
    fun checkNetwork(callback: (Boolean) -> Unit) {
        MyApp.getInstance().executor.execute {
            var connection: HttpURLConnection? = null
            var hasNet = try {
                connection = URL("https://www.baidu.com").openConnection() as HttpURLConnection
                connection.connect()
                true
            } catch (e: Exception) {
                false
            }
            if (!hasNet) {
                // Releases the first connection object, if one was created, before the variable is
                // reused for the fallback.
                connection?.disconnect()
                hasNet = try {
                    connection = URL("https://translate.google.cn/").openConnection() as HttpURLConnection
                    connection.connect()
                    true
                } catch (e: Exception) {
                    false
                }
            }
            connection?.disconnect()
            Handler(Looper.getMainLooper()).post { callback(hasNet) }
        }
    }

    /** 是否是UUID格式 */
    fun isUuid(string: String): Boolean {
        return try {
            UUID.fromString(string)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Counts as VIP only when the cached expiration time lies in the future. A missing user, VIP
     * info or expiration falls back to 0, which gives false.
     */
    fun isVip(): Boolean {
        val userDetailInfo = API.cache().get(UserDetailInfo::class.java)
        return (userDetailInfo?.vipInfo?.expirationTime?.time ?: 0L) - System.currentTimeMillis() > 0
    }

    /**
     * The JVM name keeps this getter from clashing with the explicit getLoginVO() function below,
     * which would otherwise share its signature.
     */
    @get:JvmName("loginVO")
    val loginVO: LoginVO?
        get() = API.cache().get(LoginVO::class.java)

    fun getLoginVO(): LoginVO? = loginVO

    /** 长期用户，即首次启动时间在某个值以上 */
    fun isLongTermUser(delay: Long): Boolean {
        // A first-run time of zero or less counts as unknown and yields false. For example, with
        // delay 86400000 the user qualifies only after more than a day has passed.
        val firstRunTime = API.inst().firstRunTime()
        return firstRunTime > 0 && System.currentTimeMillis() - firstRunTime > delay
    }

    /**
     * Skips the launch when AppHolder already tracks an activity with this class name, which
     * prevents duplicate screens.
     */
    fun startActivity(context: Context, clazz: Class<*>) {
        if (AppHolder.getInstance().getActivity(clazz.name) == null) {
            context.startActivity(Intent(context, clazz))
        }
    }

    /**
     * Intents without an explicit component class are never started, because the duplicate check
     * needs a class name.
     */
    fun startActivity(context: Context, intent: Intent) {
        intent.component?.className?.let {
            if (AppHolder.getInstance().getActivity(it) == null) {
                context.startActivity(intent)
            }
        }
    }

    /**
     * With a launcher, the result-returning launch gets the same duplicate guard on LoginActivity.
     * Without one, it goes through the guarded startActivity(Context, Intent).
     */
    fun goLogin(context: Context, launcher: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("privacy_policy_url", AppConfigHelper.getPolicyUrl())
        intent.putExtra("user_agreement_url", AppConfigHelper.getUserAgreementUrl())
        intent.putExtra("support_email_register", false)
        if (launcher != null) {
            if (AppHolder.getInstance().getActivity(LoginActivity::class.java.name) == null) {
                launcher.launch(intent)
            }
        } else {
            startActivity(context, intent)
        }
    }

    fun goOpenVip(context: Context) {
        val intent = Intent(context, OpenVipActivity::class.java)
        // The payment tips text comes from the native library at call time.
        intent.putExtra("pay_tips", MqttNativeLib.getOpenVipTipsText())
        startActivity(context, intent)
    }

    /**
     * Rebuilt on every access. The first four entries are always present, and "hex" is a display
     * option rather than a JVM charset name. The GB-family names are added only when this runtime
     * resolves them.
     */
    val supportedCharsets: List<String>
        get() {
            val charsets = mutableListOf("hex", "us-ascii", "iso-8859-1", "utf-8")
            for (charset in arrayOf("gbk", "gb2312", "gb18030")) {
                try {
                    Charset.forName(charset)
                    charsets.add(charset)
                } catch (ignore: Exception) {
                }
            }
            return charsets
        }

    fun getMimeType(filename: String): String {
        // The suffix is expected to include its dot, which substring(1) removes: "a.txt" gives
        // ".txt", then "txt" is looked up. Unknown or missing suffixes fall back to the binary
        // type.
        val suffix = FileUtils.getSuffix(filename) ?: return "application/octet-stream"
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.substring(1)) ?: "application/octet-stream"
    }

    /**
     * An exact, case-sensitive match against the list, so "UTF-8" returns false while "utf-8"
     * returns true.
     */
    fun isEncodingSupported(charset: String): Boolean {
        return supportedCharsets.contains(charset)
    }

    /**
     * On Q and above, a seconds timestamp goes between the base name and the suffix, for example
     * "log.txt" becomes "log_1234567890.txt", and null is returned if the insert fails. Below Q
     * the given name is used as is, so an existing file is overwritten.
     */
    fun openOutputStream(context: Context, parent: String, fileName: String): OutputStream? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val dir = Environment.DIRECTORY_DOWNLOADS + "/" + AppInfoUtil.getAppName(context) + "/" + parent
            val resolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "${FileUtils.getFileName(fileName, true)}_${System.currentTimeMillis() / 1000}${FileUtils.getSuffix(fileName)}")
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(fileName))
            val uri = resolver.insert(collection, contentValues)
            uri?.let { resolver.openOutputStream(it) }
        } else {
            val saveFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "${AppInfoUtil.getAppName(context)}/$parent/$fileName")
            val parentDir = saveFile.parentFile
            // Creates the app and parent folders under Downloads before opening the stream, since
            // opening into a missing folder would fail.
            if (!parentDir.exists()) {
                saveFile.parentFile.mkdirs()
            }
            FileOutputStream(saveFile)
        }
    }

    /**
     * 保存jpg图片
     *
     * @param context 上下文
     * @param input 图片源
     * @param filename 文件名
     */
    fun saveJpgImage(context: Context, input: InputStream, filename: String): Boolean {
        // Takes ownership of input and closes it together with the output on both success and
        // failure.
        val fos: FileOutputStream
        val file: File?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename)
                put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
            }
            // Inserts a row into the primary external images collection on Q and above. On older
            // versions the image goes directly into DCIM under the given name.
            val external = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val uri = context.applicationContext.contentResolver.insert(external, values)
            fos = context.applicationContext.contentResolver.openOutputStream(uri!!) as FileOutputStream
            file = null
        } else {
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            file = File(path, filename)
            fos = FileOutputStream(file)
        }
        try {
            var len: Int
            val bytes = ByteArray(1024)
            // Copies in 1024-byte chunks until read() returns -1.
            while (input.read(bytes).also { len = it } != -1) {
                fos.write(bytes, 0, len)
            }
            IOUtils.close(input, fos)
            // Only the file written directly below Q is passed to the media scanner; the
            // MediaStore rows are not scanned.
            file?.let {
                MediaScannerConnection.scanFile(context, arrayOf(it.absolutePath), arrayOf("image/jpeg"), null)
            }
            return true
        } catch (e: Exception) {
            IOUtils.close(input, fos)
            return false
        }
    }

    /** 显示选择编码的弹框 */
    fun showSelectEncodingDialog(activity: Activity, current: String, callback: (charset: String) -> Unit) {
        val items = supportedCharsets.toTypedArray()
        // Stays -1 when current is not in the list, and that value is passed as the preselected
        // index.
        var index = -1
        for (i in items.indices) {
            if (items[i] == current) {
                index = i
                break
            }
        }
        MqttDialogHelper.showSingleChoice(activity, "数据编码", items, index) {
            callback(items[it])
        }
    }

    /**
     * Animates the integer over 200 ms with an overshoot tension of 1, so values may briefly pass
     * end before settling. func is called with each frame's value on the animator's thread.
     */
    fun startAnimator(start: Int, end: Int, func: (value: Int) -> Unit) {
        val valueAnimator = ValueAnimator.ofInt(start, end)
        valueAnimator.interpolator = OvershootInterpolator(1f)
        valueAnimator.addUpdateListener { animator ->
            func(animator.animatedValue as Int)
        }
        valueAnimator.duration = 200
        valueAnimator.start()
    }
}
