/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.base.entity.AbstractTimer):
 * a repeating timer that calls onTick on the main thread or on a background thread.
 */
package cn.wandersnail.commons.base.entity;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public abstract class AbstractTimer {
    private final boolean isOnMainThread;
    private Handler handler;
    private HandlerThread thread;
    private long period;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            handler.postDelayed(this, period);
            onTick();
        }
    };

    public AbstractTimer(boolean isOnMainThread) {
        this.isOnMainThread = isOnMainThread;
    }

    public abstract void onTick();

    /**
     * Starts ticking after delay ms, then every period ms. A running timer is restarted.
     */
    public synchronized void start(long delay, long period) {
        stop();
        if (isOnMainThread) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            thread = new HandlerThread("AbstractTimer");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        this.period = period;
        running = true;
        handler.postDelayed(tick, delay);
    }

    public synchronized void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(tick);
            handler = null;
        }
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }

    public boolean isRunning() {
        return running;
    }
}
