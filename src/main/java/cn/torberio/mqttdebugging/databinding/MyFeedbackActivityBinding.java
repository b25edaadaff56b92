/*
 * Declares the data-binding type for my_feedback_activity. It exposes the list and top-bar views
 * and holds the MqttMyFeedbackViewModel variable that the layout's expressions read. Every inflate
 * and bind overload ends in ViewDataBinding with this layout's id, and ViewDataBinding returns the
 * concrete binding registered for that layout. setViewModel stays abstract so the concrete binding
 * can mark itself dirty and schedule a rebind.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import cn.torberio.mqttdebugging.ui.feedback.MqttMyFeedbackViewModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.R;

/**
 * Data-binding holder for my_feedback_activity: the user's feedbacks.
 */
public abstract class MyFeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Read back by getViewModel. It is written by the concrete binding's setViewModel, which also
   * triggers the rebind.
   */
  @Bindable
  protected MqttMyFeedbackViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the concrete binding watches; the two
   * views arrive already found by the subclass.
   */
  protected MyFeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      QMUITopBarLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  /**
   * Null is accepted; the concrete binding then treats the loading state as absent.
   */
  public abstract void setViewModel(@Nullable MqttMyFeedbackViewModel viewModel);

  @Nullable
  public MqttMyFeedbackViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component from DataBindingUtil. With attachToRoot false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root view gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The component is handed to the binding for use by binding adapters.
    return ViewDataBinding.<MyFeedbackActivityBinding>inflateInternal(inflater, R.layout.my_feedback_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyFeedbackActivityBinding>inflateInternal(inflater, R.layout.my_feedback_activity, root, attachToRoot, component);
  }

  /**
   * The view must be the root of a my_feedback_activity layout for the cast to succeed.
   */
  public static MyFeedbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyFeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyFeedbackActivityBinding)bind(component, view, R.layout.my_feedback_activity);
  }
}
