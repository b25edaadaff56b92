/*
 * Gives direct access to every control of the publish dialog under a LinearLayout root: topic and
 * content inputs, two QoS radio buttons, a retain checkbox, an encoding button, and close and send
 * buttons. bind resolves the eight children in a fixed order and stops at the first absent one,
 * throwing a NullPointerException that names it. inflate only creates the view tree and delegates
 * to bind. The holder reads no values and tracks no selection, so the entered text, the checked
 * QoS and the retain state must be read from these fields when sending.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torberio.mqttdebugging.R;

/**
 * View binding for publish_dialog: topic, message, QoS, retained flag and encoding of one publish.
 */
public final class PublishDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatEditText contentInput;

    @NonNull
    public final AppCompatTextView encodingButton;

    /**
     * Only QoS 0 and 1 have radio buttons here; which one is checked is read from the views
     * themselves.
     */
    @NonNull
    public final RadioButton qos0Radio;

    @NonNull
    public final RadioButton qos1Radio;

    /**
     * The retained flag exists only as this checkbox's checked state.
     */
    @NonNull
    public final CheckBox retainCheck;

    @NonNull
    public final AppCompatTextView sendButton;

    @NonNull
    public final AppCompatEditText topicInput;

    private PublishDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull AppCompatEditText contentInput, @NonNull AppCompatTextView encodingButton, @NonNull RadioButton qos0Radio, @NonNull RadioButton qos1Radio, @NonNull CheckBox retainCheck, @NonNull AppCompatTextView sendButton, @NonNull AppCompatEditText topicInput) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentInput = contentInput;
        this.encodingButton = encodingButton;
        this.qos0Radio = qos0Radio;
        this.qos1Radio = qos1Radio;
        this.retainCheck = retainCheck;
        this.sendButton = sendButton;
        this.topicInput = topicInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root has no container layout parameters until it is added to one.
     */
    @NonNull
    public static PublishDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublishDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind always receives the layout's own root. A given
        // parent still supplies layout parameters before the optional addView.
        View root = inflater.inflate(R.layout.publish_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below, and each stores its id first. Example: if both contentInput
     * and topicInput are missing, id ends on contentInput, the earlier lookup, so only that view
     * is named.
     */
    @NonNull
    public static PublishDialogBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, to name a missing one.
        int id;
        missingId: {
            id = R.id.closeButton;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.contentInput;
            AppCompatEditText contentInput = ViewBindings.findChildViewById(rootView, id);
            if (contentInput == null) {
                break missingId;
            }

            id = R.id.encodingButton;
            AppCompatTextView encodingButton = ViewBindings.findChildViewById(rootView, id);
            if (encodingButton == null) {
                break missingId;
            }

            id = R.id.qos0Radio;
            RadioButton qos0Radio = ViewBindings.findChildViewById(rootView, id);
            if (qos0Radio == null) {
                break missingId;
            }

            id = R.id.qos1Radio;
            RadioButton qos1Radio = ViewBindings.findChildViewById(rootView, id);
            if (qos1Radio == null) {
                break missingId;
            }

            id = R.id.retainCheck;
            CheckBox retainCheck = ViewBindings.findChildViewById(rootView, id);
            if (retainCheck == null) {
                break missingId;
            }

            id = R.id.sendButton;
            AppCompatTextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            // topicInput is checked last, so any earlier missing view is reported ahead of it.
            id = R.id.topicInput;
            AppCompatEditText topicInput = ViewBindings.findChildViewById(rootView, id);
            if (topicInput == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed. The cast fails when the layout root is
            // not a LinearLayout.
            return new PublishDialogBinding((LinearLayout) rootView, closeButton, contentInput, encodingButton, qos0Radio, qos1Radio, retainCheck, sendButton, topicInput);
        }
        // getResourceName turns the numeric id into its resource name for the message. It throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
