/*
 * Abstract data binding for fast_send_activity. It exposes six views found by id as public final
 * fields: title bar, RecyclerView, manage bar, select-all row and icon, and delete button. It also
 * holds one MqttFastSendViewModel variable. The static inflate and bind overloads all reach
 * ViewDataBinding with the fast_send_activity layout id. The concrete subclass implements
 * setViewModel and the binding pass.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import cn.torberio.mqttdebugging.ui.fast.MqttFastSendViewModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.R;

/**
 * Data-binding holder for fast_send_activity: the quick-send list and its manage bar.
 */
public abstract class FastSendActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final AppCompatImageView ivSelectAll;

  @NonNull
  public final LinearLayout layoutManage;

  @NonNull
  public final LinearLayout layoutSelectAll;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final QMUITopBarLayout titleBar;

  /**
   * Null until setViewModel runs in the subclass. getViewModel returns whatever was last set.
   */
  @Bindable
  protected MqttFastSendViewModel mViewModel;

  /**
   * The subclass passes these views already cast from its bindings array. The fields are final, so
   * the same view objects serve for the whole life of the binding.
   */
  protected FastSendActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnDelete,
      AppCompatImageView ivSelectAll,
      LinearLayout layoutManage,
      LinearLayout layoutSelectAll,
      RecyclerView rv,
      QMUITopBarLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.ivSelectAll = ivSelectAll;
    this.layoutManage = layoutManage;
    this.layoutSelectAll = layoutSelectAll;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable MqttFastSendViewModel viewModel);

  @Nullable
  public MqttFastSendViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent registered with DataBindingUtil, or null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root to the window itself.
    return ViewDataBinding.<FastSendActivityBinding>inflateInternal(inflater, R.layout.fast_send_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the screen is added to root, and the binding, not root, is still
    // returned.
    return ViewDataBinding.<FastSendActivityBinding>inflateInternal(inflater, R.layout.fast_send_activity, root, attachToRoot, component);
  }

  public static FastSendActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FastSendActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets bind pick the binding class that matches view before the cast back to
    // this type.
    return (FastSendActivityBinding)bind(component, view, R.layout.fast_send_activity);
  }
}
