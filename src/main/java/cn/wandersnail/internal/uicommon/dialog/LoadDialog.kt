/*
 * Builds a loading dialog in code: a rounded, translucent dark panel with a spinner and an
 * optional white text line below it. setText shows that line only for non-empty text.
 */
package cn.wandersnail.internal.uicommon.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog

/**
 * 加载中弹窗：转圈和一行文字，不可取消
 */
class LoadDialog(activity: Activity) : BaseDialog<LoadDialog>(activity, LinearLayout(activity)) {
    private val tvText = TextView(activity)

    init {
        val root = view as LinearLayout
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        val padding = UiUtils.dp2px(20f)
        root.setPadding(padding, padding, padding, padding)
        root.background = GradientDrawable().apply {
            // An alpha of 200 out of 255 makes the black panel about 78% opaque.
            setColor(Color.argb(200, 0, 0, 0))
            cornerRadius = UiUtils.dp2pxF(8f)
        }
        root.addView(ProgressBar(activity))
        tvText.setTextColor(Color.WHITE)
        // The line stays hidden until setText gives it non-empty text, so by default only the
        // spinner shows.
        tvText.visibility = TextView.GONE
        root.addView(tvText)
        // The dialog stays up until the caller dismisses it.
        setCancelable(false)
    }

    fun setText(text: String) {
        tvText.text = text
        // Empty text hides the line again; for example, setText("") after a message shrinks the
        // panel back to just the spinner.
        tvText.visibility = if (text.isEmpty()) TextView.GONE else TextView.VISIBLE
    }
}
