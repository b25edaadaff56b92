/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.listview.BaseViewHolder): makes
 * one row view of a BaseListAdapter and binds items to it.
 */
package cn.wandersnail.widget.listview;

import android.view.View;

public abstract class BaseViewHolder<T> {
    public abstract View createView();

    public abstract void onBind(T item, int position);
}
