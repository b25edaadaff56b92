/*
 * Declares the typed holder for the main_activity layout: public final references to its views,
 * the bindable MqttMainViewModel field and static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and the bind overloads end in ViewDataBinding.bind, all with
 * AppResources.Layout.main_activity. The shorter overloads pass DataBindingUtil's default
 * component. A subclass supplies the views in constructor order and implements setViewModel.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.RoundImageView;
import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.ui.main.MqttMainViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout actionBar;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FloatingActionButton fabAdd;
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    public final AppCompatImageView ivMsg;
    @NonNull
    public final AppCompatImageView ivSettings;
    @NonNull
    public final FrameLayout layoutAvatar;
    @NonNull
    public final FrameLayout leftSlideLayout;
    @NonNull
    public final View mineMenuView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout scoreLayout;
    @NonNull
    public final View statusBar;
    @NonNull
    public final FrameLayout tipBar;
    @NonNull
    public final AppCompatTextView tvPrompt;
    @NonNull
    public final AppCompatTextView tvScoreAwardVipDetail;
    @NonNull
    public final AppCompatTextView tvScoreAwardVipTip;
    @NonNull
    public final AppCompatTextView tvTitle;
  /**
   * Read through getViewModel and written by the subclass's setViewModel, which also sets the
   * dirty bit and requests the rebind.
   */
  @Bindable
  protected MqttMainViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already found, in exactly this parameter order, so swapping two arguments of the same type
   * would still compile but would store the wrong view.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout actionBar, FrameLayout adContainer, DrawerLayout drawerLayout,
      FloatingActionButton fabAdd, RoundImageView ivAvatar, AppCompatImageView ivMsg,
      AppCompatImageView ivSettings, FrameLayout layoutAvatar, FrameLayout leftSlideLayout,
      View mineMenuView, RecyclerView recyclerView, ConstraintLayout scoreLayout, View statusBar,
      FrameLayout tipBar, AppCompatTextView tvPrompt, AppCompatTextView tvScoreAwardVipDetail,
      AppCompatTextView tvScoreAwardVipTip, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are final, so these references stay fixed for the life of the binding.
    this.actionBar = actionBar;
    this.adContainer = adContainer;
    this.drawerLayout = drawerLayout;
    this.fabAdd = fabAdd;
    this.ivAvatar = ivAvatar;
    this.ivMsg = ivMsg;
    this.ivSettings = ivSettings;
    this.layoutAvatar = layoutAvatar;
    this.leftSlideLayout = leftSlideLayout;
    this.mineMenuView = mineMenuView;
    this.recyclerView = recyclerView;
    this.scoreLayout = scoreLayout;
    this.statusBar = statusBar;
    this.tipBar = tipBar;
    this.tvPrompt = tvPrompt;
    this.tvScoreAwardVipDetail = tvScoreAwardVipDetail;
    this.tvScoreAwardVipTip = tvScoreAwardVipTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so the implementation can mark its own dirty bit and request a rebind whenever the
   * model is replaced.
   */
  public abstract void setViewModel(@Nullable MqttMainViewModel viewModel);

  @Nullable
  public MqttMainViewModel getViewModel() {
    // Null until setViewModel is called, or after setViewModel is called with null.
    return mViewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; attachToRoot true adds the inflated tree to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the four-argument path with root
    // null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MainActivityBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from main_activity, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The Object component is passed straight to inflateInternal together with the main_activity
    // layout id.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, AppResources.Layout.main_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, AppResources.Layout.main_activity, null, false, component);
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast matches because the layout id passed is main_activity.
    return (MainActivityBinding)bind(component, view, AppResources.Layout.main_activity);
  }
}
