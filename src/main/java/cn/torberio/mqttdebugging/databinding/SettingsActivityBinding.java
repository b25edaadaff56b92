/*
 * Holds typed references to the settings screen's views: a window-inset root, a list view and a
 * top bar. Both inflate overloads end in bind. bind looks up each child by resource id and builds
 * the holder only when every lookup succeeds. Otherwise it throws, naming the first id that was
 * missing.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torberio.mqttdebugging.AppResources;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final QMUITopBarLayout topBar;

  private SettingsActivityBinding(@NonNull QMUIWindowInsetLayout rootView,
      @NonNull ListView listView, @NonNull QMUITopBarLayout topBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so a given
    // parent only supplies layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(AppResources.Layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing
    int id;
    // Lookups run in a fixed order, lv then topBar, so if both are absent the message names lv.
    missingId: {
      id = AppResources.Id.lv;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = AppResources.Id.topBar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The view passed to bind must itself be a QMUIWindowInsetLayout, or this cast throws
      // ClassCastException.
      return new SettingsActivityBinding((QMUIWindowInsetLayout) rootView, listView, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
