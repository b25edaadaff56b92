package cn.wandersnail.internal.uicommon.privacy

import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * 申请权限前先说明用途。须在页面STARTED之前创建（注册了权限申请的结果回调）
 */
class WithExplanationPermissionRequester(private val activity: ComponentActivity) {
    private var callback: ((Boolean) -> Unit)? = null
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        callback?.invoke(result.values.all { it })
        callback = null
    }

    /**
     * Granted permissions answer true at once. Otherwise the explanation is shown first; the user
     * may refuse there (false) or go on to the system request.
     */
    fun request(info: PermissionInfo, callback: (granted: Boolean) -> Unit) {
        if (info.permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(true)
            return
        }
        AlertDialog.Builder(activity)
            .setTitle("申请${info.name}")
            .setMessage(info.description)
            .setNegativeButton("拒绝") { _, _ -> callback(false) }
            .setPositiveButton("去授权") { _, _ ->
                this.callback = callback
                launcher.launch(info.permissions.toTypedArray())
            }
            .setCancelable(false)
            .show()
    }
}
