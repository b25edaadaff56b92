/*
 * Declares the typed view holder for the invite friend screen. It exposes the code, award and
 * record sections, the top bar, the copy and invite buttons and four text views as final fields,
 * and stores the screen's view model for binding expressions. Each inflate overload ends in
 * ViewDataBinding.inflateInternal for invite_friend_activity, and each bind overload ends in the
 * base bind for that layout, with the default binding component filled in when none is given. A
 * subclass supplies setViewModel and the work of updating views.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.torberio.mqttdebugging.R;
import cn.torberio.mqttdebugging.ui.invite.InviteFriendViewModel;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public abstract class InviteFriendActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutCode;

  @NonNull
  public final LinearLayout layoutInviteAward;

  @NonNull
  public final LinearLayout layoutRecord;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final RoundTextView copyButton;

  @NonNull
  public final RoundTextView inviteButton;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final AppCompatTextView tipTitleText;

  @NonNull
  public final AppCompatTextView viewAwardRecordText;

  @NonNull
  public final AppCompatTextView viewInviteRecordText;

  /**
   * Stays null until setViewModel runs; getViewModel returns it as it is.
   */
  @Bindable
  protected InviteFriendViewModel mViewModel;

  /**
   * The subclass passes views in this exact order; several parameters share a type, so reordering
   * them would silently assign views to the wrong fields.
   */
  protected InviteFriendActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutCode, LinearLayout layoutInviteAward,
      LinearLayout layoutRecord, QMUITopBarLayout topBar, RoundTextView copyButton, RoundTextView
      inviteButton, AppCompatTextView tipText, AppCompatTextView tipTitleText, AppCompatTextView
      viewAwardRecordText, AppCompatTextView viewInviteRecordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCode = layoutCode;
    this.layoutInviteAward = layoutInviteAward;
    this.layoutRecord = layoutRecord;
    this.topBar = topBar;
    this.copyButton = copyButton;
    this.inviteButton = inviteButton;
    this.tipText = tipText;
    this.tipTitleText = tipTitleText;
    this.viewAwardRecordText = viewAwardRecordText;
    this.viewInviteRecordText = viewInviteRecordText;
  }

  /**
   * Left to the subclass, which decides how storing the model affects the views.
   */
  public abstract void setViewModel(@Nullable InviteFriendViewModel viewModel);

  @Nullable
  public InviteFriendViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InviteFriendActivityBinding>inflateInternal(inflater, R.layout.invite_friend_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the returned binding still
    // refers to the inflated layout's views.
    return ViewDataBinding.<InviteFriendActivityBinding>inflateInternal(inflater, R.layout.invite_friend_activity, root, attachToRoot, component);
  }

  public static InviteFriendActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteFriendActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from invite_friend_activity; the cast relies on that layout mapping
    // to this binding type.
    return (InviteFriendActivityBinding)bind(component, view, R.layout.invite_friend_activity);
  }
}
