/*
 * Wraps the simple picture item layout: a ConstraintLayout root holding one RoundImageView.
 * Inflation funnels into bind. bind finds the image by id and either returns the holder or throws
 * a NullPointerException carrying the missing id's resource name.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.RoundImageView;
import cn.torberio.mqttdebugging.AppResources;

public final class SimplePicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView image;

  private SimplePicItemBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout.simple_pic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePicItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing
    int id;
    missingId: {
      id = AppResources.Id.iv;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Only one id is checked here, and the root itself must be a ConstraintLayout or the cast
      // fails.
      return new SimplePicItemBinding((ConstraintLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
