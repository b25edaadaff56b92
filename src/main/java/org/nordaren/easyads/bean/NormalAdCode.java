/*
 * Holds one ad code entry as a mutable bean with code id, type, aspect ratio, enabled flag and
 * render type. Each field is nullable and has a plain getter and setter that do no checks.
 */
package org.nordaren.easyads.bean;

import androidx.annotation.Nullable;

/**
 * 普通广告的广告代码
 */
public final class NormalAdCode {
    /**
     * 代码位id
     */
    private @Nullable String codeId;
    /**
     * 类型
     */
    private @Nullable String type;
    /**
     * 宽高比
     */
    private @Nullable String aspectRatio;
    /**
     * 是否开启
     */
    private @Nullable Boolean enabled;
    /**
     * 渲染类型
     */
    private @Nullable Integer renderType;
    /**
     * Every field starts as null, because nothing here sets a default.
     */
    public final @Nullable String getCodeId() {
        return this.codeId;
    }
    public final void setCodeId(@Nullable String codeId) {
        this.codeId = codeId;
    }
    public final @Nullable String getType() {
        return this.type;
    }
    public final void setType(@Nullable String type) {
        this.type = type;
    }
    /**
     * Returns the stored string as is; nothing in this class parses or validates the ratio.
     */
    public final @Nullable String getAspectRatio() {
        return this.aspectRatio;
    }
    public final void setAspectRatio(@Nullable String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
    /**
     * Returns the boxed value, so unboxing it directly throws a NullPointerException when the flag
     * was never set.
     */
    public final @Nullable Boolean getEnabled() {
        return this.enabled;
    }
    public final void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
    }
    /**
     * Like getEnabled, this may return null, so callers must check it before unboxing to an int.
     */
    public final @Nullable Integer getRenderType() {
        return this.renderType;
    }
    public final void setRenderType(@Nullable Integer renderType) {
        this.renderType = renderType;
    }
}
