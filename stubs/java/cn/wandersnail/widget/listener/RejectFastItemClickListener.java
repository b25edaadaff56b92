/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.listener.RejectFastItemClickListener):
 * passes on an item click only if the interval has passed since the last one passed on.
 */
package cn.wandersnail.widget.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

public class RejectFastItemClickListener implements AdapterView.OnItemClickListener {
    private final int interval;
    private final AdapterView.OnItemClickListener listener;
    private long lastAccepted;

    public RejectFastItemClickListener(int interval, AdapterView.OnItemClickListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (lastAccepted == 0 || now - lastAccepted >= interval) {
            lastAccepted = now;
            listener.onItemClick(parent, view, position, id);
        }
    }
}
