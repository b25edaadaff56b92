/*
 * Declares the typed binding for the message_activity layout: four public view references fixed at
 * construction, plus a bindable MessageViewModel slot that a concrete subclass fills through
 * setViewModel. Callers get an instance through the static inflate or bind factories. Each factory
 * ends in ViewDataBinding.inflateInternal or bind with the message_activity layout id, and uses
 * the default binding component when the caller gives none.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.ui.msg.MessageViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class MessageActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected MessageViewModel mViewModel;

  protected MessageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
    // _localFieldCount sizes the base class's table of observed values; the subclass in this
    // package passes 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable MessageViewModel viewModel);

  @Nullable
  public MessageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument form, so every inflate path
    // ends in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view is left detached and gets
    // no parent layout params.
    return ViewDataBinding.<MessageActivityBinding>inflateInternal(inflater, AppResources.Layout.message_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageActivityBinding>inflateInternal(inflater, AppResources.Layout.message_activity, root, attachToRoot, component);
  }

  public static MessageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only fits a view whose root came from the message_activity layout, since that
    // layout id is what bind is given.
    return (MessageActivityBinding)bind(component, view, AppResources.Layout.message_activity);
  }
}
