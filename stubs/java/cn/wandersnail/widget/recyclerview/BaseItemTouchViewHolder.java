/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.recyclerview.BaseItemTouchViewHolder):
 * a RecyclerView holder told when it is dragged, swiped and released.
 */
package cn.wandersnail.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseItemTouchViewHolder extends RecyclerView.ViewHolder {
    public BaseItemTouchViewHolder(View itemView) {
        super(itemView);
    }

    public void onDrag() {
    }

    public void onSwipe() {
    }

    public void onClear() {
    }
}
