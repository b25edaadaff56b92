/*
 * Holds the subscription dialog's views under a ConstraintLayout root: a topic input, two labels,
 * three QoS radio buttons with a radio group, a save button and a title. Inflation delegates to
 * bind, which looks up the nine children by id in a fixed order and builds the holder only when
 * all are present. The first missing id stops the search and is reported by its resource name in a
 * NullPointerException, so later ids are never checked.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.torberio.mqttdebugging.AppResources;

public final class SubscribeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText topicEdit;

  @NonNull
  public final AppCompatTextView qosLabel;

  @NonNull
  public final AppCompatTextView topicLabel;

  @NonNull
  public final RadioButton qos0Radio;

  @NonNull
  public final RadioButton qos1Radio;

  @NonNull
  public final RadioButton qos2Radio;

  @NonNull
  public final RadioGroup qosGroup;

  @NonNull
  public final RoundTextView saveButton;

  @NonNull
  public final AppCompatTextView titleText;

  private SubscribeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText topicEdit, @NonNull AppCompatTextView qosLabel,
      @NonNull AppCompatTextView topicLabel, @NonNull RadioButton qos0Radio,
      @NonNull RadioButton qos1Radio, @NonNull RadioButton qos2Radio,
      @NonNull RadioGroup qosGroup, @NonNull RoundTextView saveButton,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.topicEdit = topicEdit;
    this.qosLabel = qosLabel;
    this.topicLabel = topicLabel;
    this.qos0Radio = qos0Radio;
    this.qos1Radio = qos1Radio;
    this.qos2Radio = qos2Radio;
    this.qosGroup = qosGroup;
    this.saveButton = saveButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout.subscribe_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeDialogBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing
    int id;
    // Each step sets id before its lookup, so after a break id holds the id that failed. For
    // example, if etTopic is found but labelQos is missing, the message names labelQos.
    missingId: {
      id = AppResources.Id.etTopic;
      AppCompatEditText topicEdit = ViewBindings.findChildViewById(rootView, id);
      if (topicEdit == null) {
        break missingId;
      }

      id = AppResources.Id.labelQos;
      AppCompatTextView qosLabel = ViewBindings.findChildViewById(rootView, id);
      if (qosLabel == null) {
        break missingId;
      }

      id = AppResources.Id.labelTopic;
      AppCompatTextView topicLabel = ViewBindings.findChildViewById(rootView, id);
      if (topicLabel == null) {
        break missingId;
      }

      // Each radio button is required on its own; bind does not check how the buttons relate to
      // rgQos.
      id = AppResources.Id.rb0;
      RadioButton qos0Radio = ViewBindings.findChildViewById(rootView, id);
      if (qos0Radio == null) {
        break missingId;
      }

      id = AppResources.Id.rb1;
      RadioButton qos1Radio = ViewBindings.findChildViewById(rootView, id);
      if (qos1Radio == null) {
        break missingId;
      }

      id = AppResources.Id.rb2;
      RadioButton qos2Radio = ViewBindings.findChildViewById(rootView, id);
      if (qos2Radio == null) {
        break missingId;
      }

      id = AppResources.Id.rgQos;
      RadioGroup qosGroup = ViewBindings.findChildViewById(rootView, id);
      if (qosGroup == null) {
        break missingId;
      }

      id = AppResources.Id.tvSave;
      RoundTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = AppResources.Id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new SubscribeDialogBinding((ConstraintLayout) rootView, topicEdit, qosLabel,
          topicLabel, qos0Radio, qos1Radio, qos2Radio, qosGroup, saveButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
