/*
 * Holds the views and the bound view model for the feedback screen, and offers static factories
 * that either inflate the feedback_activity layout or attach to a view already built from it.
 * Every factory reaches the data-binding runtime with that layout id, and the runtime builds the
 * concrete subclass. The shorter overloads only add the default binding component. Subclasses
 * implement setViewModel and read mViewModel on each binding pass.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import cn.torberio.mqttdebugging.ui.feedback.MqttFeedbackViewModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.R;

/**
 * Data-binding holder for feedback_activity: the content is two-way bound, submit calls the view model.
 */
public abstract class FeedbackActivityBinding extends ViewDataBinding {
  /**
   * Found by view id rather than by a binding tag, so the subclass constructor hands it in.
   */
  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Stays null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected MqttFeedbackViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots that the subclass watches.
   */
  protected FeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUITopBarLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable MqttFeedbackViewModel viewModel);

  @Nullable
  public MqttFeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root belongs to no view
    // group.
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the runtime together with the feedback_activity layout
    // id.
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, root, attachToRoot, component);
  }

  public static FeedbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the runtime's result to this type; the layout id decides which binding class the
    // runtime builds.
    return (FeedbackActivityBinding)bind(component, view, R.layout.feedback_activity);
  }
}
