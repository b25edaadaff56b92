/*
 * Holds typed references to the progress bar, top bar and web view of the web_view_activity
 * layout. Both inflate overloads build the view tree and pass it to bind. bind looks up each child
 * by id in turn and throws on the first one it cannot find. The root itself is cast to the insets
 * layout without a lookup.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torberio.mqttdebugging.R;

/**
 * View binding for web_view_activity: a web page with its load progress.
 */
public final class WebViewActivityBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final QMUITopBarLayout titleBar;

    @NonNull
    public final WebView webView;

    /**
     * Private, so instances come only from bind, after all three children have been found.
     */
    private WebViewActivityBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull ProgressBar progressBar, @NonNull QMUITopBarLayout titleBar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching and added afterward, so the root returned is
        // the layout's own root. With attachToParent true, parent must not be null, or addView
        // throws.
        View root = inflater.inflate(R.layout.web_view_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewActivityBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, to name a missing one.
        int id;
        // On a failed lookup, break leaves the block with id still holding the id that was sought.
        // Success returns from inside, so the code after the block runs only on a miss.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.titleBar;
            QMUITopBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a
            // QMUIWindowInsetLayout.
            return new WebViewActivityBinding((QMUIWindowInsetLayout) rootView, progressBar, titleBar, webView);
        }
        // getResourceName turns the numeric id into its package:type/name form, which names the
        // missing view in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
