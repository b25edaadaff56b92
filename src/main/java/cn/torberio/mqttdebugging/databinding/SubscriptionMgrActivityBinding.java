/*
 * Declares the subscription management screen binding: a RecyclerView, a top bar and a bindable
 * MqttSubscriptionMgrViewModel, read through getViewModel and set through an abstract
 * setViewModel. Inflation goes through ViewDataBinding.inflateInternal with the
 * subscription_mgr_activity layout id and a binding component. When no component is given,
 * DataBindingUtil's default component is used. bind resolves an already inflated view against the
 * same layout, and the runtime returns the binding for it.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.ui.subscription.MqttSubscriptionMgrViewModel;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public abstract class SubscriptionMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Read by getViewModel. A direct assignment here bypasses setViewModel, whose subclass
   * implementation decides how the screen is refreshed.
   */
  @Bindable
  protected MqttSubscriptionMgrViewModel mViewModel;

  /**
   * _localFieldCount tells the runtime how many observable fields the subclass tracks.
   */
  protected SubscriptionMgrActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, QMUITopBarLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable MqttSubscriptionMgrViewModel viewModel);

  @Nullable
  public MqttSubscriptionMgrViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SubscriptionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the parentless path: the root is inflated detached, with no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubscriptionMgrActivityBinding>inflateInternal(inflater, AppResources.Layout.subscription_mgr_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SubscriptionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root the inflater adds the view to root; a null root
    // leaves it detached.
    return ViewDataBinding.<SubscriptionMgrActivityBinding>inflateInternal(inflater, AppResources.Layout.subscription_mgr_activity, root, attachToRoot, component);
  }

  public static SubscriptionMgrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionMgrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the subscription_mgr_activity layout, because
    // the runtime picks the binding by that layout id.
    return (SubscriptionMgrActivityBinding)bind(component, view, AppResources.Layout.subscription_mgr_activity);
  }
}
