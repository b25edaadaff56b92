/*
 * Holds the three text views of one invite award row and the item last handed to it, while the
 * concrete subclass supplies setItem and the binding pass. Every inflate and bind overload ends in
 * the data binding library with the invite_award_item layout. The overloads without a component
 * argument fill in DataBindingUtil's default component.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecordItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.R;

/**
 * Data-binding holder for invite_award_item; the adapter fills its three texts.
 */
public abstract class InviteAwardItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView daysText;

  @NonNull
  public final AppCompatTextView reasonText;

  /**
   * Only the subclass's setItem writes this field. It stays null until that is called, and getItem
   * returns whatever was last stored.
   */
  @Bindable
  protected RegisterInviteAwardRecordItem mItem;

  /**
   * The subclass locates the three views before this runs and passes up the number of local fields
   * it observes.
   */
  protected InviteAwardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView dateText,
      AppCompatTextView daysText,
      AppCompatTextView reasonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.daysText = daysText;
    this.reasonText = reasonText;
  }

  public abstract void setItem(@Nullable RegisterInviteAwardRecordItem item);

  @Nullable
  public RegisterInviteAwardRecordItem getItem() {
    return mItem;
  }

  @NonNull
  public static InviteAwardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so both non-deprecated paths reach inflateInternal
    // the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteAwardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InviteAwardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated detached and gets no layout params from a parent;
    // attaching it is left to the caller.
    return ViewDataBinding.<InviteAwardItemBinding>inflateInternal(inflater, R.layout.invite_award_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static InviteAwardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InviteAwardItemBinding>inflateInternal(inflater, R.layout.invite_award_item, root, attachToRoot, component);
  }

  public static InviteAwardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteAwardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a ViewDataBinding for the layout id, so this cast relies on the
    // view having been inflated from invite_award_item.
    return (InviteAwardItemBinding)bind(component, view, R.layout.invite_award_item);
  }
}
