/*
 * Looks up the empty-state text, the record list and the top bar inside the invite record layout
 * and keeps them together with the root. Both inflate overloads go through bind, which either
 * finds all three views or throws with the name of the first missing id.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torberio.mqttdebugging.R;

/**
 * View binding for invite_record_activity: the list of invited users.
 */
public final class InviteRecordActivityBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout rootView;

    @NonNull
    public final AppCompatTextView emptyView;

    @NonNull
    public final RecyclerView recordList;

    @NonNull
    public final QMUITopBarLayout topBar;

    /**
     * Private, so instances come only from bind, which has already found every view.
     */
    private InviteRecordActivityBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull AppCompatTextView emptyView, @NonNull RecyclerView recordList, @NonNull QMUITopBarLayout topBar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recordList = recordList;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteRecordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root rather
        // than the parent, while the parent still supplies layout params. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.invite_record_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteRecordActivityBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, to name a missing one.
        int id;
        // Each lookup sets id first, so a break leaves id holding the view that was not found.
        missingId: {
            id = R.id.emptyView;
            AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recordList;
            RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
            if (recordList == null) {
                break missingId;
            }

            id = R.id.topBar;
            QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a QMUIWindowInsetLayout.
            return new InviteRecordActivityBinding((QMUIWindowInsetLayout) rootView, emptyView, recordList, topBar);
        }
        // getResourceName yields the full package:type/name form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
