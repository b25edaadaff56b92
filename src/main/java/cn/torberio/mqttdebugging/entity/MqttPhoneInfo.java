/*
 * Mutable holder of three nullable identifier strings, each reached through a plain getter and
 * setter with no checks, so callers must handle null on every read.
 */
package cn.torberio.mqttdebugging.entity;

import androidx.annotation.Nullable;

public final class MqttPhoneInfo {
    @Nullable
    private String imei;
    @Nullable
    private String mac;
    @Nullable
    private String oaid;

    @Nullable
    public final String getImei() {
        return this.imei;
    }

    @Nullable
    public final String getMac() {
        return this.mac;
    }

    @Nullable
    public final String getOaid() {
        return this.oaid;
    }

    /**
     * Stores the argument as given, null included, replacing any earlier value.
     */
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
