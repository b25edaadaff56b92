/*
 * Holds the views and the bound view model for the invite code screen, and offers static factories
 * that inflate the input_invite_code_activity layout or attach to a view built from it. Every
 * factory reaches the data-binding runtime with that layout id, and the runtime builds the
 * concrete subclass. Overloads without a component argument use the default one. Subclasses
 * implement setViewModel and read mViewModel when they bind.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import cn.torberio.mqttdebugging.ui.invite.InputInviteCodeViewModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.R;

/**
 * Data-binding holder for input_invite_code_activity: the code is two-way bound, submit calls the view model.
 */
public abstract class InputInviteCodeActivityBinding extends ViewDataBinding {
  /**
   * Found by id and passed in by the subclass; the binding attaches no listener to it.
   */
  @NonNull
  public final AppCompatTextView cancelButton;

  /**
   * Held by id only; the binding writes nothing to it.
   */
  @NonNull
  public final AppCompatTextView tipsText;

  /**
   * Also found by id only; the binding sets nothing on it.
   */
  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Stays null until setViewModel runs; until then the subclass ignores clicks and text edits.
   */
  @Bindable
  protected InputInviteCodeViewModel mViewModel;

  /**
   * The views arrive in the order cancel, tips, top bar, which the subclass takes from bindings
   * indices 5, 4 and 6.
   */
  protected InputInviteCodeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancelButton,
      AppCompatTextView tipsText,
      QMUITopBarLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.tipsText = tipsText;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable InputInviteCodeViewModel viewModel);

  @Nullable
  public InputInviteCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InputInviteCodeActivityBinding>inflateInternal(inflater, R.layout.input_invite_code_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the runtime with the layout id.
    return ViewDataBinding.<InputInviteCodeActivityBinding>inflateInternal(inflater, R.layout.input_invite_code_activity, root, attachToRoot, component);
  }

  public static InputInviteCodeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InputInviteCodeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the result is cast to this type.
    return (InputInviteCodeActivityBinding)bind(component, view, R.layout.input_invite_code_activity);
  }
}
