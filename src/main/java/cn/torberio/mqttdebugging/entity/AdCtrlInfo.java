/*
 * Mutable holder pairing a nullable show flag with a nullable Long time; both start null.
 */
package cn.torberio.mqttdebugging.entity;

import androidx.annotation.Nullable;

public final class AdCtrlInfo {
    @Nullable
    private Boolean canShow;
    /**
     * Boxed Long, so an unset time stays distinct from zero.
     */
    @Nullable
    private Long time;

    @Nullable
    public final Boolean getCanShow() {
        return canShow;
    }

    @Nullable
    public final Long getTime() {
        return time;
    }

    public final void setCanShow(@Nullable Boolean canShow) {
        this.canShow = canShow;
    }

    public final void setTime(@Nullable Long time) {
        this.time = time;
    }
}
