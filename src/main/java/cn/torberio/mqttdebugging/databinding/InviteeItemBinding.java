/*
 * Holds the date text view of an invitee row and the record last given to it. All inflate and bind
 * overloads target invitee_item, and the concrete subclass implements setItem.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.R;

/**
 * Data-binding holder for invitee_item. The nickname is bound from item; the time view is exposed as dateText.
 */
public abstract class InviteeItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView dateText;

  /**
   * Stays null until the subclass's setItem stores a record; getItem returns it unchanged.
   */
  @Bindable
  protected RegisterInviteRecord mItem;

  /**
   * Only the date view is exposed here; any other views in the row are kept by the subclass.
   */
  protected InviteeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
  }

  public abstract void setItem(@Nullable RegisterInviteRecord item);

  @Nullable
  public RegisterInviteRecord getItem() {
    return mItem;
  }

  @NonNull
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the deprecated overload that reaches
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated detached; the caller attaches it if needed.
    return ViewDataBinding.<InviteeItemBinding>inflateInternal(inflater, R.layout.invitee_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InviteeItemBinding>inflateInternal(inflater, R.layout.invitee_item, root, attachToRoot, component);
  }

  public static InviteeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from invitee_item, because the library builds the binding
    // for that layout id.
    return (InviteeItemBinding)bind(component, view, R.layout.invitee_item);
  }
}
