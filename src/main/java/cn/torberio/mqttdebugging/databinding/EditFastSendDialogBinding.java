/*
 * Looks up nine required child views of edit_fast_send_dialog by id and wraps them, with the
 * LinearLayout root, in a holder whose fields never change. There is no variable or rebind step:
 * callers read and drive the public fields directly. Every factory ends in bind, so a layout
 * without one of the ids fails when the dialog is built, not later.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torberio.mqttdebugging.R;

/**
 * View binding for edit_fast_send_dialog: the quick-send message editor.
 */
public final class EditFastSendDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView btnCancel;

    @NonNull
    public final AppCompatTextView btnOk;

    @NonNull
    public final CheckBox cbRetained;

    @NonNull
    public final AppCompatEditText etMsg;

    @NonNull
    public final AppCompatEditText etTopic;

    @NonNull
    public final RadioButton rbQos0;

    @NonNull
    public final RadioButton rbQos1;

    @NonNull
    public final RadioButton rbQos2;

    @NonNull
    public final AppCompatTextView tvEncoding;

    /**
     * Private, and called only from bind after all nine lookups have returned non-null views.
     */
    private EditFastSendDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnOk, @NonNull CheckBox cbRetained, @NonNull AppCompatEditText etMsg, @NonNull AppCompatEditText etTopic, @NonNull RadioButton rbQos0, @NonNull RadioButton rbQos1, @NonNull RadioButton rbQos2, @NonNull AppCompatTextView tvEncoding) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.cbRetained = cbRetained;
        this.etMsg = etMsg;
        this.etTopic = etTopic;
        this.rbQos0 = rbQos0;
        this.rbQos1 = rbQos1;
        this.rbQos2 = rbQos2;
        this.tvEncoding = tvEncoding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditFastSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root's layout params are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFastSendDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false. Passing true would make inflate return parent instead of
        // the dialog's root, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.edit_fast_send_dialog, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditFastSendDialogBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, to name a missing one.
        int id;
        // A labeled block. Each failed lookup breaks out with id still holding the id being
        // sought, so a single error path after the block serves all nine checks.
        missingId: {
            id = R.id.btnCancel;
            // findChildViewById searches the views under rootView, not rootView itself, and
            // returns null when no child has the id.
            AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnOk;
            AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.cbRetained;
            CheckBox cbRetained = ViewBindings.findChildViewById(rootView, id);
            if (cbRetained == null) {
                break missingId;
            }

            id = R.id.etMsg;
            AppCompatEditText etMsg = ViewBindings.findChildViewById(rootView, id);
            if (etMsg == null) {
                break missingId;
            }

            id = R.id.etTopic;
            AppCompatEditText etTopic = ViewBindings.findChildViewById(rootView, id);
            if (etTopic == null) {
                break missingId;
            }

            id = R.id.rbQos0;
            RadioButton rbQos0 = ViewBindings.findChildViewById(rootView, id);
            if (rbQos0 == null) {
                break missingId;
            }

            id = R.id.rbQos1;
            RadioButton rbQos1 = ViewBindings.findChildViewById(rootView, id);
            if (rbQos1 == null) {
                break missingId;
            }

            id = R.id.rbQos2;
            RadioButton rbQos2 = ViewBindings.findChildViewById(rootView, id);
            if (rbQos2 == null) {
                break missingId;
            }

            id = R.id.tvEncoding;
            AppCompatTextView tvEncoding = ViewBindings.findChildViewById(rootView, id);
            if (tvEncoding == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast throws ClassCastException if
            // rootView is not a LinearLayout.
            return new EditFastSendDialogBinding((LinearLayout) rootView, btnCancel, btnOk, cbRetained, etMsg, etTopic, rbQos0, rbQos1, rbQos2, tvEncoding);
        }
        // getResourceName turns the int id into a readable name such as
        // cn.torberio.mqttdebugging:id/btnOk for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means no holder with a null field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
