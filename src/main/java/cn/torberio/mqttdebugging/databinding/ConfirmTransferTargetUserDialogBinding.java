/*
 * Wraps a dialog layout's close icon, round head image, nickname text and OK button as typed
 * fields, so callers reach them without repeated lookups. The inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind resolves every child by id, throws
 * on the first one it cannot find, and otherwise returns an instance whose getRoot hands back the
 * ConstraintLayout root.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.RoundImageView;
import cn.wandersnail.widget.textview.RoundTextView;
import cn.torberio.mqttdebugging.R;

public final class ConfirmTransferTargetUserDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final RoundImageView headImage;

  @NonNull
  public final AppCompatTextView nicknameText;

  @NonNull
  public final RoundTextView okButton;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after all four
   * lookups succeed; every public field is therefore non-null.
   */
  private ConfirmTransferTargetUserDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeImage, @NonNull RoundImageView headImage,
      @NonNull AppCompatTextView nicknameText, @NonNull RoundTextView okButton) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.headImage = headImage;
    this.nicknameText = nicknameText;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmTransferTargetUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container from which to derive the root's layout
    // parameters, so the root keeps only what the layout itself declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmTransferTargetUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView still lets a non-null parent
    // supply layout parameters. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.confirm_transfer_target_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmTransferTargetUserDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves this labelled block with id still holding the lookup that failed, which skips
    // the return and falls through to the error path.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivHead;
      RoundImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      AppCompatTextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tvOk;
      RoundTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ConfirmTransferTargetUserDialogBinding((ConstraintLayout) rootView, closeImage,
          headImage, nicknameText, okButton);
    }
    // getResourceName gives the full package:type/entry form, so a missing ivHead is reported
    // under its complete id name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
