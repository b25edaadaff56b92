package cn.torberio.mqttdebugging.base

import android.app.Dialog
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Lets bottom dialogs draw behind the navigation bar while their content stays above it.
 */
object EdgeToEdgeHelper {

    fun applyToBottomDialog(dialog: Dialog) {
        dialog.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
    }

    /**
     * Pads the view's bottom by the navigation bar height; [consume] keeps the insets from the
     * view's children.
     */
    fun applyBottomInset(view: View, consume: Boolean) {
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom + inset)
            if (consume) WindowInsetsCompat.CONSUMED else insets
        }
    }
}
