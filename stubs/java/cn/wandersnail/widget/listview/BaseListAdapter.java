/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.listview.BaseListAdapter): a
 * ListView adapter over a list, whose rows come from BaseViewHolders. createViewHolder gets the
 * position of the row that needs a new view.
 */
package cn.wandersnail.widget.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract BaseViewHolder<T> createViewHolder(int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = createViewHolder(position);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.onBind(getItem(position), position);
        return convertView;
    }
}
