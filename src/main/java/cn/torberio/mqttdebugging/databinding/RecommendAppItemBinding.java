/*
 * Declares the data-binding type for recommend_app_item. It exposes the icon view and holds the
 * RecommendApp variable of one row. The inflate and bind overloads pass this layout's id and a
 * binding component to ViewDataBinding, which returns the concrete binding registered for it.
 * setApp stays abstract so that binding can mark itself dirty and rebind.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import cn.wandersnail.internal.api.entity.resp.RecommendApp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.R;

/**
 * Data-binding holder for recommend_app_item: icon and name of one recommended app.
 */
public abstract class RecommendAppItemBinding extends ViewDataBinding {
  /**
   * The icon has no binding expression, so its image must be set from outside through this field.
   */
  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * Read back by getApp. It is written by the concrete setApp together with a rebind request.
   */
  @Bindable
  protected RecommendApp mApp;

  /**
   * _localFieldCount is the number of observable fields the concrete binding watches.
   */
  protected RecommendAppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
  }

  /**
   * Null is accepted; the concrete binding then shows no name.
   */
  public abstract void setApp(@Nullable RecommendApp app);

  @Nullable
  public RecommendApp getApp() {
    return mApp;
  }

  /**
   * Uses the default binding component from DataBindingUtil; root gives layout parameters even
   * when not attached.
   */
  @NonNull
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecommendAppItemBinding>inflateInternal(inflater, R.layout.recommend_app_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecommendAppItemBinding>inflateInternal(inflater, R.layout.recommend_app_item, root, attachToRoot, component);
  }

  /**
   * The view must be the root of a recommend_app_item layout for the cast to succeed.
   */
  public static RecommendAppItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendAppItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecommendAppItemBinding)bind(component, view, R.layout.recommend_app_item);
  }
}
