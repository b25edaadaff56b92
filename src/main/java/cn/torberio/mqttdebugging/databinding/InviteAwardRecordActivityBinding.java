/*
 * Declares the typed view holder for the award record screen layout, exposing its list, top bar
 * and total text view as final fields and keeping the screen's view model for binding expressions.
 * Each static inflate overload ends in ViewDataBinding.inflateInternal for
 * invite_award_record_activity, and each bind overload ends in the base bind for that layout, with
 * the default binding component filled in when none is given. A concrete subclass supplies
 * setViewModel and the work of pushing values into the views.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.torberio.mqttdebugging.R;
import cn.torberio.mqttdebugging.ui.invite.InviteAwardRecordViewModel;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public abstract class InviteAwardRecordActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final AppCompatTextView totalText;

  /**
   * Holds the last model passed to setViewModel; it is null until one is set, so getViewModel may
   * return null.
   */
  @Bindable
  protected InviteAwardRecordViewModel mViewModel;

  /**
   * Receives views already located by the subclass; _localFieldCount tells the base class how many
   * observable fields it may register.
   */
  protected InviteAwardRecordActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, QMUITopBarLayout topBar,
      AppCompatTextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.totalText = totalText;
  }

  public abstract void setViewModel(@Nullable InviteAwardRecordViewModel viewModel);

  @Nullable
  public InviteAwardRecordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, so this gives the same result as the four-argument
    // form called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not added to any
    // ViewGroup.
    return ViewDataBinding.<InviteAwardRecordActivityBinding>inflateInternal(inflater, R.layout.invite_award_record_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InviteAwardRecordActivityBinding>inflateInternal(inflater, R.layout.invite_award_record_activity, root, attachToRoot, component);
  }

  public static InviteAwardRecordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteAwardRecordActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from this layout; the cast relies
    // on that layout id mapping to this binding type.
    return (InviteAwardRecordActivityBinding)bind(component, view, R.layout.invite_award_record_activity);
  }
}
