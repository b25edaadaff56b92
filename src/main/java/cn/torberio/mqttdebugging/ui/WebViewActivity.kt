/*
 * Shows the web page whose address arrives in the "url" intent extra, titled from the "title"
 * extra, and closes at once if that address is empty. The WebViewClient and WebChromeClient are
 * attached through initWebView. They keep currentUrl in step with navigation, send links that are
 * neither http nor file to other apps, fold new windows back into the one WebView and drive the
 * progress bar. onBackPressed compares currentUrl with rootUrl to choose between page history,
 * reloading the root and leaving.
 */
package cn.torberio.mqttdebugging.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import cn.wandersnail.commons.util.Logger
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.base.ViewBindingActivity
import cn.torberio.mqttdebugging.databinding.WebViewActivityBinding

/**
 * 网页界面
 */
class WebViewActivity : ViewBindingActivity<WebViewActivityBinding>() {
    /**
     * The start address, set once in onCreate, serves as the home page for back navigation and for
     * the browser option.
     */
    private var rootUrl = ""

    /**
     * Holds the last address seen by the clients or set by back navigation. onBackPressed leaves
     * the screen only when it equals rootUrl.
     */
    var currentUrl = ""

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Pages with history show their own title. At the root page with no history the intent
            // title is restored, and in any other case the title stays as it is.
            if (view != null && view.canGoBack()) {
                binding.titleBar.setTitle(view.title)
            } else if (TextUtils.equals(url, rootUrl)) {
                binding.titleBar.setTitle(intent.getStringExtra("title"))
            }
            currentUrl = url ?: ""
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            Logger.d("WebViewActivity", "currentUrl = $currentUrl")
            //非http和file的链接交给外部APP打开
            if (!currentUrl.startsWith("http") && !currentUrl.startsWith("file")) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl)))
                } catch (e: Exception) {
                    Logger.d("WebViewActivity", "APP拉起失败")
                }
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            currentUrl = request?.url.toString()
            // Routes the request form to the string form so that both share the scheme check.
            return shouldOverrideUrlLoading(view, request?.url.toString())
        }
    }

    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        /**
         * 处理target="_blank"打开新页面的问题
         */
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            // A temporary WebView receives the new window, and its first navigation is loaded into
            // the main WebView instead.
            val newWebView = WebView(this@WebViewActivity)
            newWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    currentUrl = url
                    binding.webView.loadUrl(url)
                    // The window only hands its URL on, so it is released once it has.
                    view.post { view.destroy() }
                    return true
                }
            }
            // The transport hands the temporary WebView back to the engine, and sendToTarget
            // delivers it. resultMsg!! throws if no message is supplied.
            val transport = resultMsg!!.obj as WebView.WebViewTransport
            transport.webView = newWebView
            resultMsg.sendToTarget()
            return true
        }

        /**
         * 监听网页进度
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress >= 100) {
                binding.progressBar.visibility = View.INVISIBLE
            } else {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = newProgress
            }
        }
    }

    override fun getViewBindingClass(): Class<WebViewActivityBinding> {
        return WebViewActivityBinding::class.java
    }

    override fun onBackPressed() {
        // Example: with root A and page B open, the first back returns to A and onPageFinished
        // sets currentUrl to A. The next back then leaves the screen. With no history, the root is
        // reloaded instead.
        if (currentUrl != rootUrl) {
            if (binding.webView.canGoBack()) { //WebView可以返回则返回WebView,否则返回首页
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
        rootUrl = intent.getStringExtra("url") ?: ""
        // Returning right after finish keeps the WebView from being set up with no address.
        if (TextUtils.isEmpty(rootUrl)) {
            finish()
            return
        }
        currentUrl = rootUrl
        val title = intent.getStringExtra("title")
        if (title != null) {
            binding.titleBar.setTitle(title)
        }
        initWebView(binding.webView, webViewClient, webChromeClient)
        binding.webView.loadUrl(rootUrl)
        binding.titleBar.addLeftImageButton(R.drawable.ic_close_18dp, R.id.close).setOnClickListener { finish() }
        if (intent.getBooleanExtra("can_open_in_browser", false)) {
            // The browser option opens rootUrl, not the page currently shown.
            binding.titleBar.addRightImageButton(R.drawable.ic_more_18dp, R.id.openInBrowser).setOnClickListener {
                AlertDialog.Builder(this)
                    .setItems(arrayOf("在浏览器打开")) { _: DialogInterface?, _: Int ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rootUrl)))
                    }
                    .show()
            }
        }
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Can be called without an activity instance, and the clients are attached last, after all
         * settings.
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(
            webView: WebView,
            webViewClient: WebViewClient,
            webChromeClient: WebChromeClient
        ) {
            //WebView开启JS
            webView.settings.javaScriptEnabled = true
            //WebView支持File域名文件
            webView.settings.allowFileAccess = true
            //不加载缓存内容
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            //允许缩放
            webView.settings.setSupportZoom(true)
            //WebView配置页面适合WebView大小
            webView.settings.useWideViewPort = true
            //DOM Storage
            webView.settings.domStorageEnabled = true
            //页面适合屏幕显示
            webView.settings.loadWithOverviewMode = true
            //显示缩放控件
            webView.settings.builtInZoomControls = true
            //不显示缩放控件
            webView.settings.displayZoomControls = false
            //允许JS自动开启窗口
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            //不允许https和http混合访问
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // Multiple-window support, together with JavaScript being allowed to open windows, is
            // what makes target="_blank" links and window.open reach onCreateWindow.
            webView.settings.setSupportMultipleWindows(true)
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }
}
