/*
 * References the cancel and exit buttons and the app list of recommend_app_dialog under a
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind finds btnCancel,
 * btnExit and rvApps in that order and throws a NullPointerException naming the first one not
 * found. The holder sets no adapter on rvApps, so rows appear only once one is set elsewhere.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torberio.mqttdebugging.R;

/**
 * View binding for recommend_app_dialog: the recommended apps shown on exit.
 */
public final class RecommendAppDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView btnCancel;

    @NonNull
    public final AppCompatTextView btnExit;

    /**
     * Exposed so the caller can attach the list's adapter.
     */
    @NonNull
    public final RecyclerView rvApps;

    private RecommendAppDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnExit, @NonNull RecyclerView rvApps) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnExit = btnExit;
        this.rvApps = rvApps;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind always receives the layout's own root. A given
        // parent still supplies layout parameters before the optional addView.
        View root = inflater.inflate(R.layout.recommend_app_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendAppDialogBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, to name a missing one.
        int id;
        // Each lookup stores its id before searching. Breaking out leaves id on the first missing
        // view, which the message then names.
        missingId: {
            id = R.id.btnCancel;
            AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnExit;
            AppCompatTextView btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.rvApps;
            RecyclerView rvApps = ViewBindings.findChildViewById(rootView, id);
            if (rvApps == null) {
                break missingId;
            }

            // Reached only when all three views were found. The cast fails when the root is not a
            // LinearLayout.
            return new RecommendAppDialogBinding((LinearLayout) rootView, btnCancel, btnExit, rvApps);
        }
        // Turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
