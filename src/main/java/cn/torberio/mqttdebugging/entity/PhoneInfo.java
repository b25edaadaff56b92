/*
 * Mutable holder for three nullable device identifier strings, each with its own getter and
 * setter.
 */
package cn.torberio.mqttdebugging.entity;

import androidx.annotation.Nullable;

public final class PhoneInfo {
    /**
     * No format checks are made in this class; any string, including empty or null, is kept
     * exactly as given.
     */
    @Nullable
    private String imei;
    @Nullable
    private String mac;
    @Nullable
    private String oaid;

    @Nullable
    public final String getImei() {
        return imei;
    }

    @Nullable
    public final String getMac() {
        return mac;
    }

    @Nullable
    public final String getOaid() {
        return oaid;
    }

    public final void setImei(@Nullable String imei) {
        this.imei = imei;
    }

    public final void setMac(@Nullable String mac) {
        this.mac = mac;
    }

    public final void setOaid(@Nullable String oaid) {
        this.oaid = oaid;
    }
}
