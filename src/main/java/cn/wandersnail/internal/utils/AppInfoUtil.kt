package cn.wandersnail.internal.utils

import android.content.Context
import android.os.Build
import cn.wandersnail.commons.base.AppHolder

/**
 * 应用自身的信息：名称、版本、渠道。不传Context时用当前Application
 */
object AppInfoUtil {
    private fun appContext(): Context = AppHolder.getInstance().context

    fun getAppName(context: Context = appContext()): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    fun getVersionName(context: Context = appContext()): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    fun getVersionCode(context: Context = appContext()): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }

    /**
     * The APP_CHANNEL of the app's BuildConfig, or null if it has none.
     */
    fun getChannel(context: Context): String? {
        return try {
            Class.forName("${context.packageName}.BuildConfig").getField("APP_CHANNEL").get(null) as String?
        } catch (e: Exception) {
            null
        }
    }
}
