/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.recyclerview.BaseItemTouchAdapter):
 * a RecyclerView adapter over a list whose items SimpleItemTouchCallback moves by drag and removes
 * by swipe.
 */
package cn.wandersnail.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseItemTouchAdapter<T, VH extends BaseItemTouchViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    /**
     * Shows a copy of the list.
     */
    public void refresh(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public abstract void onBindViewHolder(VH holder, T item, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    void onItemMove(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }
}
