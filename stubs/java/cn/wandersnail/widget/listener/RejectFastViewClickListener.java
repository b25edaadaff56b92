/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.listener.RejectFastViewClickListener):
 * drops clicks that come within the interval of the last accepted one.
 */
package cn.wandersnail.widget.listener;

import android.os.SystemClock;
import android.view.View;

public class RejectFastViewClickListener implements View.OnClickListener {
    private final int interval;
    private final RejectableViewClickCallback callback;
    private long lastAccepted;

    public RejectFastViewClickListener(int interval, RejectableViewClickCallback callback) {
        this.interval = interval;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastAccepted != 0 && now - lastAccepted < interval) {
            callback.onReject(v);
        } else {
            lastAccepted = now;
            callback.onAccept(v);
        }
    }
}
