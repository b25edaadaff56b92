/*
 * Gives typed access to the views of the recommended-app dialog and checks that all of them exist.
 * inflate builds the layout and passes its root to bind. bind looks each view up by id in a fixed
 * order and stops at the first missing one, throwing an exception that names that view's resource.
 * Nothing is written to the views here; the class only holds them.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import com.zhpan.bannerview.BannerViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torberio.mqttdebugging.R;

/**
 * View binding for high_recommend_app_dialog: one recommended app with its screenshots.
 */
public final class HighRecommendAppDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it is given to LinearLayout, so a root of another
     * type fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BannerViewPager<Object> bannerView;

    @NonNull
    public final AppCompatTextView ignoreButton;

    @NonNull
    public final AppCompatTextView introText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView viewDetailButton;

    private HighRecommendAppDialogBinding(@NonNull LinearLayout rootView, @NonNull BannerViewPager<Object> bannerView, @NonNull AppCompatTextView ignoreButton, @NonNull AppCompatTextView introText, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView viewDetailButton) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.ignoreButton = ignoreButton;
        this.introText = introText;
        this.titleText = titleText;
        this.viewDetailButton = viewDetailButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HighRecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HighRecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the root by hand afterwards, so bind
        // receives the layout root rather than the parent that LayoutInflater returns when it
        // attaches.
        View root = inflater.inflate(R.layout.high_recommend_app_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HighRecommendAppDialogBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, to name a missing one.
        int id;
        // Each lookup sets id first, so breaking out of the labelled block leaves id on the
        // missing view; if introText is absent, for example, id is R.id.introText and the message
        // ends with its resource name.
        missingId: {
            id = R.id.bannerView;
            // findChildViewById searches the children of rootView, not rootView itself.
            BannerViewPager<Object> bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.ignoreButton;
            AppCompatTextView ignoreButton = ViewBindings.findChildViewById(rootView, id);
            if (ignoreButton == null) {
                break missingId;
            }

            id = R.id.introText;
            AppCompatTextView introText = ViewBindings.findChildViewById(rootView, id);
            if (introText == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.viewDetailButton;
            AppCompatTextView viewDetailButton = ViewBindings.findChildViewById(rootView, id);
            if (viewDetailButton == null) {
                break missingId;
            }

            // Reached only when all five lookups have succeeded.
            return new HighRecommendAppDialogBinding((LinearLayout) rootView, bannerView, ignoreButton, introText, titleText, viewDetailButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view shows up here at bind time rather than later as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
