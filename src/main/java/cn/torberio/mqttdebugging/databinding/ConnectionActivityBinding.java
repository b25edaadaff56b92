/*
 * Declares the typed view fields and the view-model slot for the connection screen's layout, and
 * leaves setViewModel and the real binding work to a concrete subclass. Each inflate and bind
 * overload ends up in either ViewDataBinding.inflateInternal or ViewDataBinding's static bind,
 * always with R.layout.connection_activity. The data-binding library then creates whatever
 * implementation is registered for that layout and returns it typed as this class. When no
 * component is passed, DataBindingUtil's default component is used.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.torberio.mqttdebugging.R;
import cn.torberio.mqttdebugging.ui.conn.MqttConnectionViewModel;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public abstract class ConnectionActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox autoScrollCheckBox;

  @NonNull
  public final AppCompatTextView cancelFilterText;

  @NonNull
  public final RoundTextView clearButton;

  @NonNull
  public final AppCompatTextView connectText;

  @NonNull
  public final RoundTextView encodingButton;

  @NonNull
  public final AppCompatTextView encodingLabel;

  @NonNull
  public final AppCompatTextView filterLabel;

  @NonNull
  public final ListView logList;

  @NonNull
  public final AppCompatImageView moreImage;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final RoundTextView pauseButton;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final FrameLayout topicLayout;

  @Bindable
  protected MqttConnectionViewModel mViewModel;

  /**
   * The argument order here does not follow the field declaration order, so a subclass must pass
   * its views in exactly this sequence. _localFieldCount is the number of observable slots the
   * subclass tracks; the implementation below passes 5.
   */
  protected ConnectionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox autoScrollCheckBox, AppCompatImageView moreImage,
      AppCompatTextView encodingLabel, AppCompatTextView filterLabel, FrameLayout topicLayout,
      ListView logList, LinearLayout menuLayout, QMUITopBarLayout topBar,
      AppCompatTextView cancelFilterText, RoundTextView clearButton, AppCompatTextView connectText,
      RoundTextView encodingButton, RoundTextView pauseButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoScrollCheckBox = autoScrollCheckBox;
    this.moreImage = moreImage;
    this.encodingLabel = encodingLabel;
    this.filterLabel = filterLabel;
    this.topicLayout = topicLayout;
    this.logList = logList;
    this.menuLayout = menuLayout;
    this.topBar = topBar;
    this.cancelFilterText = cancelFilterText;
    this.clearButton = clearButton;
    this.connectText = connectText;
    this.encodingButton = encodingButton;
    this.pauseButton = pauseButton;
  }

  /**
   * The implementation stores the model, marks the model-dependent bindings dirty and requests a
   * rebind; null is accepted and makes every bound value fall back to its default.
   */
  public abstract void setViewModel(@Nullable MqttConnectionViewModel viewModel);

  @Nullable
  public MqttConnectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ConnectionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component, so custom binding adapters registered there apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConnectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ConnectionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConnectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that the library maps to this
    // layout id; the type argument only fixes the compile-time return type.
    return ViewDataBinding.<ConnectionActivityBinding>inflateInternal(inflater, R.layout.connection_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ConnectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null parent and no attach, so the root receives no layout
    // parameters from a container.
    return ViewDataBinding.<ConnectionActivityBinding>inflateInternal(inflater, R.layout.connection_activity, null, false, component);
  }

  @Deprecated
  public static ConnectionActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Because the arguments are (component, view, layoutId), this call resolves to
    // ViewDataBinding's static bind rather than to this class's bind(View, Object). The cast holds
    // only if the view was inflated from connection_activity.
    return (ConnectionActivityBinding)bind(component, view, R.layout.connection_activity);
  }
}
