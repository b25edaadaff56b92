/*
 * A dialog built from its own layout resource; the init block sizes it and fills its image and
 * close views once, when it is created.
 */
package cn.torberio.mqttdebugging.ui.mine

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.ViewCompat

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.torberio.mqttdebugging.R

/**
 * 我的二维码: shows the personal QR code bitmap; the close icon dismisses it.
 */
class PersonalQrCodeDialog(activity: Activity, qrCode: Bitmap) : BaseDialog<PersonalQrCodeDialog>(activity, R.layout.personal_qr_code_dialog) {
    init {
        // The width is 80% of the screen, e.g. 720 px gives 576 px, and the height wraps the
        // content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        ViewCompat.requireViewById<ImageView>(view, R.id.ivQrCode).setImageBitmap(qrCode)
        ViewCompat.requireViewById<View>(view, R.id.ivClose).setOnClickListener { dismiss() }
    }
}
