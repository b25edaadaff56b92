/*
 * Tracks whether the network is reachable by probing through Utils.INSTANCE.checkNetwork and
 * reports the result through isNetworkAvailable(). start() fires the timer at once and then every
 * 10 seconds, and each tick probes only while the app is in the foreground. A successful probe
 * clears the failure count, marks the network available and dismisses the app's no-network dialog
 * if one exists. Three failed ticks in a row mark it unavailable.
 */
package cn.torberio.mqttdebugging;

import cn.wandersnail.commons.base.entity.AbstractTimer;
import cn.wandersnail.widget.dialog.BaseDialog;
import cn.torberio.mqttdebugging.util.Utils;

import kotlin.Unit;

import androidx.annotation.NonNull;

/**
 * MQTT服务器无网络连接检测
 */
public final class MqttNoNetworkChecker {
    @NonNull
    private final AbstractTimer timer;
    /**
     * Starts true, so callers see the network as available until three failed ticks in a row.
     */
    private boolean isNetworkAvailable = true;
    private int noNetworkCount;

    public MqttNoNetworkChecker() {
        timer = new AbstractTimer(true) {
            @Override
            public void onTick() {
                if (MyApp.getInstance().isOnForeground()) {
                    Utils.INSTANCE.checkNetwork(available -> {
                        if (available) {
                            noNetworkCount = 0;
                            isNetworkAvailable = true;
                            BaseDialog dialog = MyApp.getInstance().getNoNetDialog();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } else {
                            noNetworkCount += 1;
                        }
                        // 连续3次检测失败才认为网络不可用
                        if (noNetworkCount >= 3) {
                            // Resetting means another unavailable verdict needs three fresh
                            // failures; the flag stays false until a probe succeeds.
                            noNetworkCount = 0;
                            isNetworkAvailable = false;
                        }
                        return Unit.INSTANCE;
                    });
                }
            }
        };
    }

    public final void checkImmediately() {
        // Unlike a tick, a failed probe here neither counts toward the three-failure limit nor
        // clears the flag.
        Utils.INSTANCE.checkNetwork(available -> {
            if (available) {
                noNetworkCount = 0;
                isNetworkAvailable = true;
                BaseDialog dialog = MyApp.getInstance().getNoNetDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            return Unit.INSTANCE;
        });
    }

    public final boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }

    public final void start() {
        timer.start(0L, 10 * 1000L);
    }

    public final void stop() {
        timer.stop();
    }
}
