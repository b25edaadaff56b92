/*
 * Wraps a customer-service dialog layout: an email label and value, a tip, a title, and copy and
 * feedback buttons as typed fields. inflate turns the layout resource into a view tree and passes
 * its root to bind. bind looks up all six children by id and either returns an instance holding
 * them, with the ConstraintLayout root available from getRoot, or throws for the first id it
 * cannot find.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.torberio.mqttdebugging.R;

public final class CustomerServiceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView emailLabel;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final RoundTextView copyButton;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final RoundTextView feedbackButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Only bind calls this, and only after all six lookups have returned views, so none of the
   * public fields can be null.
   */
  private CustomerServiceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView emailLabel, @NonNull AppCompatTextView tipText,
      @NonNull RoundTextView copyButton, @NonNull AppCompatTextView emailText,
      @NonNull RoundTextView feedbackButton, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.emailLabel = emailLabel;
    this.tipText = tipText;
    this.copyButton = copyButton;
    this.emailText = emailText;
    this.feedbackButton = feedbackButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only when attachToParent is true; in that case a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.customer_service_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerServiceDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Labelled block: any failed lookup breaks out early, leaving id set to the view that could
    // not be found.
    missingId: {
      // Lookups run in a fixed order: labelEmail, tip, tvCopy, tvEmail, tvFeedback, tvTitle. If
      // both tvCopy and tvTitle are absent, only tvCopy is reported, because checking stops at the
      // first failure.
      id = R.id.labelEmail;
      AppCompatTextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.tip;
      AppCompatTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      RoundTextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      AppCompatTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      RoundTextView feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new CustomerServiceDialogBinding((ConstraintLayout) rootView, emailLabel, tipText,
          copyButton, emailText, feedbackButton, titleText);
    }
    // Only reached through a break. The message carries the resource's full package:type/entry
    // name instead of its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
