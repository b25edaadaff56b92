/*
 * Response type extending Resp whose payload is a single nullable Boolean, exposed through plain
 * accessors.
 */
package cn.torberio.mqttdebugging.entity;

import androidx.annotation.Nullable;

import cn.wandersnail.internal.api.entity.resp.Resp;

public final class AdCanShowResp extends Resp {
    /**
     * Boxed, so it stays null when no payload is set.
     */
    @Nullable
    private Boolean data;

    @Nullable
    public final Boolean getData() {
        return data;
    }

    public final void setData(@Nullable Boolean data) {
        this.data = data;
    }
}
