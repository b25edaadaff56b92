/*
 * View-binding holder for the arrow_item layout: a root RelativeLayout with an arrow image, an
 * icon image, a switch button, and content and value text views. inflate builds the view tree and
 * then calls bind, which finds each child by resource id. If any child is missing, bind throws a
 * NullPointerException that names the missing view's resource name.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.textview.SwitchButton;
import cn.torberio.mqttdebugging.AppResources;

public final class ArrowItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final AppCompatImageView arrowImage;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final SwitchButton switchButton;
    @NonNull
    public final AppCompatTextView contentText;
    @NonNull
    public final AppCompatTextView valueText;

    private ArrowItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivIcon, @NonNull SwitchButton sbtn, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvValue) {
        this.rootLayout = rootView;
        this.arrowImage = ivArrow;
        this.iconImage = ivIcon;
        this.switchButton = sbtn;
        this.contentText = tvContent;
        this.valueText = tvValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ArrowItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a tree with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArrowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view by hand afterwards. The
        // parent is still passed so the root's layout parameters are made for it. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(AppResources.Layout.arrow_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id, so after a break the error reports the first view that was
     * not found. The root must be a RelativeLayout, or the cast in the constructor call fails.
     */
    @NonNull
    public static ArrowItemBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so a missing one can be reported
        int id;
        missingId: {
            id = AppResources.Id.ivArrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = AppResources.Id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = AppResources.Id.sbtn;
            SwitchButton sbtn = ViewBindings.findChildViewById(rootView, id);
            if (sbtn == null) {
                break missingId;
            }

            id = AppResources.Id.tvContent;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = AppResources.Id.tvValue;
            AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            return new ArrowItemBinding((RelativeLayout) rootView, ivArrow, ivIcon, sbtn, tvContent,
                    tvValue);
        }
        // getResourceName yields the package:type/name form of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
