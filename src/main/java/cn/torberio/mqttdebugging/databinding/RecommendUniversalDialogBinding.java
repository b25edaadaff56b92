/*
 * Holds the detail and ignore buttons of recommend_universal_dialog under a LinearLayout root.
 * inflate builds the layout and passes its root to bind. bind looks up both buttons and only then
 * checks them.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torberio.mqttdebugging.R;

/**
 * View binding for recommend_universal_dialog: the recommendation of the universal debugging app.
 */
public final class RecommendUniversalDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView btnDetail;

    @NonNull
    public final AppCompatTextView btnIgnore;

    private RecommendUniversalDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnDetail, @NonNull AppCompatTextView btnIgnore) {
        this.rootView = rootView;
        this.btnDetail = btnDetail;
        this.btnIgnore = btnIgnore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendUniversalDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendUniversalDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind receives the layout's own root. A given parent still
        // supplies layout parameters before the optional addView.
        View root = inflater.inflate(R.layout.recommend_universal_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendUniversalDialogBinding bind(@NonNull View rootView) {
        // Both lookups run even when the first one finds nothing.
        AppCompatTextView btnDetail = ViewBindings.findChildViewById(rootView, R.id.btnDetail);
        AppCompatTextView btnIgnore = ViewBindings.findChildViewById(rootView, R.id.btnIgnore);
        // The message names the layout rather than an id, so it does not say which of the two
        // buttons was absent.
        if (btnDetail == null || btnIgnore == null) {
            throw new NullPointerException("Missing required view in recommend_universal_dialog");
        }
        // The cast fails when the layout root is not a LinearLayout.
        return new RecommendUniversalDialogBinding((LinearLayout) rootView, btnDetail, btnIgnore);
    }
}
