/*
 * Holds direct references to the views of privacy_activity: a window-inset root, a FrameLayout
 * container and a QMUI top bar. inflate creates the layout and hands its root to bind. bind looks
 * up each child by id and throws, naming the id, when one is absent. The result only holds
 * references; it observes nothing and never rebinds.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torberio.mqttdebugging.R;

/**
 * View binding for privacy_activity: a top bar over the privacy settings fragment.
 */
public final class PrivacyActivityBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final QMUITopBarLayout topBar;

    private PrivacyActivityBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull FrameLayout container, @NonNull QMUITopBarLayout topBar) {
        this.rootView = rootView;
        this.container = container;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind always receives the layout's own root. A given
        // parent still supplies layout parameters before the optional addView.
        View root = inflater.inflate(R.layout.privacy_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyActivityBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, to name a missing one.
        int id;
        // Each lookup stores its id first, so breaking out leaves id on the first missing view.
        // Example: if the container is found but the top bar is not, the message names
        // R.id.topBar.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.topBar;
            QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The cast fails when the layout root is not a QMUIWindowInsetLayout.
            return new PrivacyActivityBinding((QMUIWindowInsetLayout) rootView, container, topBar);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
