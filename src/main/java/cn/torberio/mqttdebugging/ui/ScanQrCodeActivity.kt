/*
 * Runs a camera screen that scans only QR codes and returns the decoded text to the caller. The
 * base scan activity calls createAnalyzer and initCameraScan to set up decoding. Once a code is
 * read it calls onScanResultCallback, which stops analysis and finishes with the text as the
 * result. isContentView sets the layout and then makes the system bars transparent, so the preview
 * extends under them.
 */
package cn.torberio.mqttdebugging.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

import cn.torberio.mqttdebugging.R

import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.QRCodeAnalyzer

/**
 * 自定义扫描页面
 */
class ScanQrCodeActivity : BarcodeCameraScanActivity() {
    
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // Analysis is switched off first so that no further frame can produce a second result
        // while the activity is closing.
        getCameraScan().setAnalyzeImage(false)
        val intent = Intent()
        intent.putExtra(CameraScan.SCAN_RESULT, result.result.text)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun createAnalyzer(): Analyzer<Result>? {
        val config = DecodeConfig()
        // Decoding uses QR code hints only. It covers a region sized by the 0.8 ratio with zero
        // vertical and horizontal offset, not the full frame.
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
            .setFullAreaScan(false)
            .setAreaRectRatio(0.8f)
            .setAreaRectVerticalOffset(0)
            .setAreaRectHorizontalOffset(0)
        return QRCodeAnalyzer(config)
    }

    override fun getFlashlightId(): Int {
        // The flashlight button is wired by hand in initUI rather than through this id.
        return -1
    }
    
    private fun handleSpecialScreen() {
        // android 9刘海屏全屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            // From API 28 the window may draw into the display cutout on the short edges. The
            // attributes are copied, changed and assigned back, because the change applies on
            // assignment.
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }
    
    @Suppress("DEPRECATION")
    private fun applyTransparentStatusBar() {
        val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
        // 设置状态栏透明
        window.statusBarColor = Color.TRANSPARENT
        // 设置导航栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.navigationBarColor = Color.TRANSPARENT
            // 避免导航栏出现半透明黑色背景
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
        }
        // 没有ui控制器时使用旧版flag
        if (windowInsetsController == null) {
            val decorView = window.decorView
            // 页面全屏填充显示，内容延伸到状态栏和导航栏下方
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            // With an insets controller the window stops fitting system windows so content draws
            // edge to edge, and hidden bars reappear briefly on a swipe.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        // 刘海屏全屏适配兼容
        handleSpecialScreen()
    }

    override fun getLayoutId(): Int {
        return R.layout.scan_qr_code_activity
    }
    
    override fun isContentView(): Boolean {
        // The layout is inflated and set here, before the bars are styled, and false is returned
        // to the base class.
        setContentView(layoutInflater.inflate(R.layout.scan_qr_code_activity, null))
        applyTransparentStatusBar()
        return false
    }

    override fun initUI() {
        super.initUI()
        findViewById<View>(R.id.ivBack)!!.setOnClickListener {
            finish()
        }
        findViewById<View>(R.id.ivFlashlight)!!.setOnClickListener {
            onClickFlashlight()
            // The selected state is read back from the torch after the toggle, so the icon follows
            // the real torch state. It is unselected when cameraScan is null.
            it.isSelected = cameraScan?.isTorchEnabled == true
        }
    }

    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        // 根据需要设置CameraScan相关配置
        cameraScan.setPlayBeep(true)
        // A successful scan plays a beep and vibrates.
        cameraScan.setVibrate(true)
    }
}
