/*
 * Shows a recommendation dialog that cannot be cancelled and has two buttons. Each button asks the
 * caller's Callback what to do, and the dialog closes only when the callback returns true.
 */
package cn.torberio.mqttdebugging.ui.dialog

import android.app.Activity
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.torberio.mqttdebugging.databinding.RecommendUniversalDialogBinding

class MqttRecommendUniversalDialog(
    activity: Activity,
    callback: Callback,
    binding: RecommendUniversalDialogBinding = RecommendUniversalDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<MqttRecommendUniversalDialog>(activity, binding.root) {

    interface Callback {
        // 忽略后，返回true可调用dismiss
        fun onIgnore(): Boolean

        // 查看后，返回true可调用dismiss
        fun onViewDetail(): Boolean
    }

    init {
        // Sized from the screen: on a 1080-pixel-wide display the width is 972 pixels, and the
        // height is 75% of the screen height.
        setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), (UiUtils.getDisplayScreenHeight() * 0.75).toInt())
        setCancelable(false)
        binding.btnIgnore.setOnClickListener {
            if (callback.onIgnore()) {
                dismiss()
            }
        }
        binding.btnDetail.setOnClickListener {
            if (callback.onViewDetail()) {
                dismiss()
            }
        }
    }
}
