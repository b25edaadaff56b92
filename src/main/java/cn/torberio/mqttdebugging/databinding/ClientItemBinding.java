/*
 * Abstract data binding for the client_item layout, holding one MqttClient variable. Every static
 * inflate and bind overload ends in ViewDataBinding with the client_item layout id. The concrete
 * subclass implements setClient and the step that writes values into the views.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import cn.torberio.mqttdebugging.data.entity.MqttClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.R;

/**
 * Data-binding holder for client_item: name and address of one broker client.
 */
public abstract class ClientItemBinding extends ViewDataBinding {
  /**
   * Read by getClient. The subclass's setClient writes it and then schedules a rebind, so
   * assigning the field directly would not update the views.
   */
  @Bindable
  protected MqttClient mClient;

  protected ClientItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClient(@Nullable MqttClient client);

  @Nullable
  public MqttClient getClient() {
    return mClient;
  }

  @NonNull
  public static ClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ClientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot is false, so the inflated row is never attached and the caller
    // must add binding.getRoot() itself.
    return ViewDataBinding.<ClientItemBinding>inflateInternal(inflater, R.layout.client_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root, and the binding is still what comes back.
    return ViewDataBinding.<ClientItemBinding>inflateInternal(inflater, R.layout.client_item, root, attachToRoot, component);
  }

  public static ClientItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClientItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells data binding which binding class belongs to view, and the result is cast
    // back to this type.
    return (ClientItemBinding)bind(component, view, R.layout.client_item);
  }
}
