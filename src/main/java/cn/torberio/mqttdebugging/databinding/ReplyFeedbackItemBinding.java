/*
 * Declares the data-binding type for reply_feedback_item. It exposes the reply-time text view and
 * holds the FeedbackEntry shown in one row. The inflate and bind overloads pass this layout's id
 * and a binding component to ViewDataBinding, which returns the concrete binding registered for
 * it. setItem stays abstract so that binding can mark itself dirty and rebind.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import cn.wandersnail.internal.api.entity.resp.FeedbackEntry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.R;

/**
 * Data-binding holder for reply_feedback_item: one reply to a feedback.
 */
public abstract class ReplyFeedbackItemBinding extends ViewDataBinding {
  /**
   * This view has no binding expression, so its text must be set from outside through this field.
   */
  @NonNull
  public final AppCompatTextView replyTimeText;

  /**
   * Read back by getItem. It is written by the concrete setItem together with a rebind request.
   */
  @Bindable
  protected FeedbackEntry mItem;

  /**
   * _localFieldCount is the number of observable fields the concrete binding watches.
   */
  protected ReplyFeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView replyTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.replyTimeText = replyTimeText;
  }

  /**
   * Null is accepted; the concrete binding then shows no content.
   */
  public abstract void setItem(@Nullable FeedbackEntry item);

  @Nullable
  public FeedbackEntry getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component from DataBindingUtil; root gives layout parameters even
   * when not attached.
   */
  @NonNull
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReplyFeedbackItemBinding>inflateInternal(inflater, R.layout.reply_feedback_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReplyFeedbackItemBinding>inflateInternal(inflater, R.layout.reply_feedback_item, root, attachToRoot, component);
  }

  /**
   * The view must be the root of a reply_feedback_item layout for the cast to succeed.
   */
  public static ReplyFeedbackItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReplyFeedbackItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReplyFeedbackItemBinding)bind(component, view, R.layout.reply_feedback_item);
  }
}
