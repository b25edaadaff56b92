/*
 * Abstract data binding for fast_send_item with two variables: the message item and the shared
 * MqttFastSendViewModel. It also exposes four views found by id: send button, check box, sort
 * handle and encoding label. The static inflate and bind overloads all reach ViewDataBinding with
 * the fast_send_item layout id. The subclass implements both setters, the LiveData observers and
 * the pass that writes the views.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage;
import cn.torberio.mqttdebugging.ui.fast.MqttFastSendViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.R;

/**
 * Data-binding holder for fast_send_item: one quick-send message; manage and sort modes come from the view model.
 */
public abstract class FastSendItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnSend;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatImageView sortHandle;

  @NonNull
  public final AppCompatTextView tvEncoding;

  /**
   * Set independently of mViewModel. Changing the item sets its own dirty bit in the subclass and
   * leaves the view-model bits alone.
   */
  @Bindable
  protected MqttFastSendMessage mItem;

  /**
   * The subclass reads manageMode and sortMode from this model and observes both.
   */
  @Bindable
  protected MqttFastSendViewModel mViewModel;

  /**
   * The subclass passes 2 as _localFieldCount, one slot for each observed LiveData.
   */
  protected FastSendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnSend,
      AppCompatCheckBox checkBox,
      AppCompatImageView sortHandle,
      AppCompatTextView tvEncoding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.checkBox = checkBox;
    this.sortHandle = sortHandle;
    this.tvEncoding = tvEncoding;
  }

  public abstract void setItem(@Nullable MqttFastSendMessage item);

  @Nullable
  public MqttFastSendMessage getItem() {
    return mItem;
  }

  public abstract void setViewModel(@Nullable MqttFastSendViewModel viewModel);

  @Nullable
  public MqttFastSendViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the DataBindingUtil default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller must place the row.
    return ViewDataBinding.<FastSendItemBinding>inflateInternal(inflater, R.layout.fast_send_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root, and the binding is still returned.
    return ViewDataBinding.<FastSendItemBinding>inflateInternal(inflater, R.layout.fast_send_item, root, attachToRoot, component);
  }

  public static FastSendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FastSendItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class for view, and the result is cast back to this type.
    return (FastSendItemBinding)bind(component, view, R.layout.fast_send_item);
  }
}
