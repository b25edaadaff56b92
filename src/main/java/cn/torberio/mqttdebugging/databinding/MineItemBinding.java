/*
 * Declares the typed binding for one mine_item row: references to a spacer, an icon and an arrow
 * image, plus two bindable variables, the MqttMineItem to show and a nullable showDivider flag.
 * Both setters are abstract and left to a concrete subclass. The static inflate and bind factories
 * load or attach the mine_item layout through ViewDataBinding, using the default binding component
 * when none is passed.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.entity.MqttMineItem;

public abstract class MineItemBinding extends ViewDataBinding {
  @NonNull
  public final Space endSpace;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageView arrowView;

  /**
   * Returned unchanged by getItem; null until setItem stores a value.
   */
  @Bindable
  protected MqttMineItem mItem;

  /**
   * A boxed Boolean, so it can hold null as well as true and false; getShowDivider returns it as
   * stored.
   */
  @Bindable
  protected Boolean mShowDivider;

  protected MineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space endSpace, AppCompatImageView iconView, AppCompatImageView arrowView) {
    // The local field count comes from the concrete subclass and sizes its table of observed
    // values.
    super(_bindingComponent, _root, _localFieldCount);
    this.endSpace = endSpace;
    this.iconView = iconView;
    this.arrowView = arrowView;
  }

  /**
   * Left to the subclass; getItem and getShowDivider only read the protected fields, so they
   * report whatever its setters stored.
   */
  public abstract void setItem(@Nullable MqttMineItem item);

  @Nullable
  public MqttMineItem getItem() {
    return mItem;
  }

  public abstract void setShowDivider(@Nullable Boolean showDivider);

  @Nullable
  public Boolean getShowDivider() {
    return mShowDivider;
  }

  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For a list row, pass the RecyclerView as root with attachToRoot false, so the row gets the
    // list's layout params without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the row is left detached.
    return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, AppResources.Layout.mine_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, AppResources.Layout.mine_item, root, attachToRoot, component);
  }

  public static MineItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a mine_item layout.
    return (MineItemBinding)bind(component, view, AppResources.Layout.mine_item);
  }
}
