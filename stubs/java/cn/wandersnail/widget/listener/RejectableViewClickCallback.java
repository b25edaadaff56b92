/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.listener.RejectableViewClickCallback):
 * told whether a click was let through or dropped as too fast.
 */
package cn.wandersnail.widget.listener;

import android.view.View;

public interface RejectableViewClickCallback {
    void onAccept(View v);

    void onReject(View v);
}
