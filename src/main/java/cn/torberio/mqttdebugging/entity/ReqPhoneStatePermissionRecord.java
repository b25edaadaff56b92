/*
 * Mutable record of a time, a version code and an agree flag for a phone-state permission request,
 * read and written through plain accessors.
 */
package cn.torberio.mqttdebugging.entity;

import androidx.annotation.Nullable;

public final class ReqPhoneStatePermissionRecord {
    /**
     * Starts at 0 like the other non-null defaults, but every setter accepts null, so getters can
     * still return null later.
     */
    @Nullable
    private Long time = 0L;
    @Nullable
    private Integer versionCode = 0;
    @Nullable
    private Boolean agree = Boolean.FALSE;

    @Nullable
    public final Boolean getAgree() {
        return this.agree;
    }

    @Nullable
    public final Long getTime() {
        return this.time;
    }

    @Nullable
    public final Integer getVersionCode() {
        return this.versionCode;
    }

    public final void setAgree(@Nullable Boolean agree) {
        this.agree = agree;
    }

    public final void setTime(@Nullable Long time) {
        this.time = time;
    }

    public final void setVersionCode(@Nullable Integer versionCode) {
        this.versionCode = versionCode;
    }
}
