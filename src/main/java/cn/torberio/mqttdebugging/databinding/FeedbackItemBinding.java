/*
 * Holds the views and the bound Feedback for one row built from the feedback_item layout, and
 * offers static factories that inflate that layout or attach to an existing view. Every factory
 * reaches the data-binding runtime with that layout id, and the runtime builds the concrete
 * subclass. The shorter overloads pass the default binding component. Subclasses implement setItem
 * and read mItem during binding.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.wandersnail.internal.api.entity.resp.Feedback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.R;

/**
 * Data-binding holder for feedback_item: one feedback with its replies below.
 */
public abstract class FeedbackItemBinding extends ViewDataBinding {
  /**
   * Found by view id and passed in by the subclass; the binding's expressions set nothing on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Also held by id only; the binding never writes its text.
   */
  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Stays null until setItem runs; getItem returns it unchanged.
   */
  @Bindable
  protected Feedback mItem;

  protected FeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      AppCompatTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.timeText = timeText;
  }

  public abstract void setItem(@Nullable Feedback item);

  @Nullable
  public Feedback getItem() {
    return mItem;
  }

  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is attached nowhere.
    return ViewDataBinding.<FeedbackItemBinding>inflateInternal(inflater, R.layout.feedback_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot unchanged to the runtime along with the feedback_item layout
    // id.
    return ViewDataBinding.<FeedbackItemBinding>inflateInternal(inflater, R.layout.feedback_item, root, attachToRoot, component);
  }

  public static FeedbackItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class that the runtime builds, and the result is cast to
    // this type.
    return (FeedbackItemBinding)bind(component, view, R.layout.feedback_item);
  }
}
