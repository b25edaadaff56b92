/*
 * Declares the binding for one subscription list row: a public qosText view and a bindable
 * MqttSubscription item, whose setter a subclass supplies. Each inflate overload hands the row
 * layout id and a binding component to ViewDataBinding.inflateInternal. When no component is
 * given, DataBindingUtil's default component is used. bind resolves an already inflated view
 * against the same layout.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.data.entity.MqttSubscription;
import cn.torberio.mqttdebugging.AppResources;

public abstract class SubscriptionItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView qosText;

  /**
   * The implementation's setItem writes this field and schedules the rebind; assigning the field
   * alone does not update the row.
   */
  @Bindable
  protected MqttSubscription mItem;

  protected SubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView qosText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qosText = qosText;
  }

  public abstract void setItem(@Nullable MqttSubscription item);

  @Nullable
  public MqttSubscription getItem() {
    return mItem;
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root the row is added to root. Otherwise root, if
    // given, only shapes its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the parentless path, so the row is inflated detached and without container layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubscriptionItemBinding>inflateInternal(inflater, AppResources.Layout.subscription_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubscriptionItemBinding>inflateInternal(inflater, AppResources.Layout.subscription_item, root, attachToRoot, component);
  }

  public static SubscriptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the subscription_item layout.
    return (SubscriptionItemBinding)bind(component, view, AppResources.Layout.subscription_item);
  }
}
