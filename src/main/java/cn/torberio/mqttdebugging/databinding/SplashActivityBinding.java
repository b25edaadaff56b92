/*
 * Declares the splash screen binding on the data binding runtime: three view fields plus a
 * bindable app name, whose setter a subclass implements. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the splash layout id and a binding component. When no
 * component is given, DataBindingUtil's default component is used. Both bind overloads resolve an
 * existing view against the same layout id, and the runtime returns the binding registered for it.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.RoundImageView;
import cn.torberio.mqttdebugging.AppResources;

public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RoundImageView ivLogo;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Read by getAppName. setAppName writes it and schedules the rebind, while a direct assignment
   * to this field schedules nothing, so the text view keeps its old value.
   */
  @Bindable
  protected CharSequence mAppName;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the splash implementation
   * passes 0.
   */
  protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, RoundImageView ivLogo, LinearLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivLogo = ivLogo;
    this.bottomLayout = bottomLayout;
  }

  public abstract void setAppName(@Nullable CharSequence appName);

  @Nullable
  public CharSequence getAppName() {
    return mAppName;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component-taking overload, so the view is inflated with no parent and left
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, AppResources.Layout.splash_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root the inflater adds the view to root; with a null
    // root it stays detached.
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, AppResources.Layout.splash_activity, root, attachToRoot, component);
  }

  public static SplashActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the splash layout, because the runtime picks
    // the binding by that layout id.
    return (SplashActivityBinding)bind(component, view, AppResources.Layout.splash_activity);
  }
}
