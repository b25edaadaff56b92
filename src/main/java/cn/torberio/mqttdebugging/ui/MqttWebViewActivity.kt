/*
 * Shows a web page inside a WebView whose root address and optional title come from the launching
 * intent's "url" and "title" extras. The client keeps the last intercepted address in currentUrl:
 * http and file links load in place, and any other scheme is handed to the system as a view
 * intent. onBackPressed compares currentUrl with rootUrl to decide between moving back in the page
 * and leaving the screen. The progress client shows or hides the bar, and the WebView is destroyed
 * along with the activity.
 */
package cn.torberio.mqttdebugging.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.wandersnail.commons.util.Logger
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.ViewBindingActivity
import cn.torberio.mqttdebugging.databinding.WebViewActivityBinding

class MqttWebViewActivity : ViewBindingActivity<WebViewActivityBinding>() {
    override fun getViewBindingClass(): Class<WebViewActivityBinding> = WebViewActivityBinding::class.java
    /**
     * Set once in onCreate; an empty value finishes the activity before anything loads.
     */
    private var rootUrl = ""
    /**
     * Updated only when a link passes through the client or back falls through to the root.
     */
    private var currentUrl = ""
    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentUrl = request?.url.toString()
            }
            // Hands off to the string overload, which records the address and does the routing.
            return shouldOverrideUrlLoading(view, request?.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            Logger.d("WebViewActivity", "currentUrl = $currentUrl")
            // The prefix check covers both http and https; super returns false, so the WebView
            // loads the page itself.
            if (currentUrl.startsWith("http") || currentUrl.startsWith("file")) {
                return super.shouldOverrideUrlLoading(view, url)
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                startActivity(intent)
            } catch (e: Exception) {
                Logger.d("WebViewActivity", "APP拉起失败")
            }
            // Returns true even when no app could be started, so the WebView never tries to load a
            // scheme it cannot render.
            return true
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // At 100 the bar is hidden, but it keeps its layout space.
            if (newProgress >= 100) {
                binding.progressBar.visibility = View.INVISIBLE
            } else {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = newProgress
            }
        }
    }

    override fun onBackPressed() {
        // Away from the root, back first steps through WebView history; with no history left it
        // reloads the root. Only at the root does back close the screen.
        if (currentUrl != rootUrl) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                currentUrl = rootUrl
                binding.webView.loadUrl(rootUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra is turned into an empty string, so the check below also covers it.
        rootUrl = intent.getStringExtra("url") ?: ""
        if (TextUtils.isEmpty(rootUrl)) {
            finish()
            return
        }
        currentUrl = rootUrl
        intent.getStringExtra("title")?.apply {
            binding.titleBar.setTitle(this)
        }
        // Clients and settings go in before loadUrl, so the first page is already routed and
        // tracked.
        initWebView(binding.webView, webViewClient, webChromeClient)
        binding.webView.loadUrl(rootUrl)
        binding.titleBar.addLeftImageButton(R.drawable.ic_close_18dp, R.id.close).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Frees the WebView's resources before the activity is torn down.
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * 初始化WebView
         * @param webView WebView控件
         * @param webViewClient 自定义WebViewClient，可以监听加载完成以及重定向等
         * @param webChromeClient 自定义WebChromeClient，可以处理进度条
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            webView.settings.javaScriptEnabled = true // 是否允许执行js
            webView.settings.allowFileAccess = true // 启用或禁止WebView访问文件数据
            //设置自适应屏幕，两者合用
            webView.settings.setSupportZoom(true)             //支持缩放
            webView.settings.useWideViewPort = true         //将图片调整到适合webview的大小
            webView.settings.domStorageEnabled = true
            webView.settings.loadWithOverviewMode = true  // 缩放至屏幕的大小
            webView.settings.builtInZoomControls = true  //设置内置的缩放控件
            webView.settings.displayZoomControls = false //隐藏原生的缩放控件
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            // An https page will not load http subresources.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // Together with the line above, this lets scripts ask for new windows through the
            // chrome client.
            webView.settings.setSupportMultipleWindows(true)
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }
}
