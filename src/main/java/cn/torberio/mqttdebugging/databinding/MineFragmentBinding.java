/*
 * Declares the typed binding for the mine_fragment layout: eight public view references fixed at
 * construction, and a bindable MqttMineViewModel that a concrete subclass stores through
 * setViewModel. The static inflate and bind factories pass the mine_fragment layout id to
 * ViewDataBinding and fill in the default binding component when the caller gives none. Their
 * results are cast to this type, so they fit only views built from that layout.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.RoundImageView;
import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.ui.mine.MqttMineViewModel;

public abstract class MineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final AppCompatTextView tvVipState;

  /**
   * Written by the subclass setter and returned by getViewModel; null until a model is set.
   */
  @Bindable
  protected MqttMineViewModel mViewModel;

  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivAvatar, AppCompatImageView ivClose, ConstraintLayout layoutTop,
      RecyclerView recyclerView, View statusBar, Guideline topGuideline,
      AppCompatTextView tvLogout, AppCompatTextView tvVipState) {
    // The subclass passes 2 here, one observed-value slot for each LiveData it watches on the
    // model.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.layoutTop = layoutTop;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.topGuideline = topGuideline;
    this.tvLogout = tvLogout;
    this.tvVipState = tvVipState;
  }

  public abstract void setViewModel(@Nullable MqttMineViewModel viewModel);

  @Nullable
  public MqttMineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates, so this and the other inflate overloads all
    // reach inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false the inflated layout stays detached and gets no parent
    // layout params.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, AppResources.Layout.mine_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attachToRoot go straight to inflateInternal with the mine_fragment
    // layout id.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, AppResources.Layout.mine_fragment, root, attachToRoot, component);
  }

  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to MineFragmentBinding assumes view is the root of a mine_fragment layout.
    return (MineFragmentBinding)bind(component, view, AppResources.Layout.mine_fragment);
  }
}
