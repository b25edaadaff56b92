package org.nordaren.easyads.bean;

import q2.e_2;

/**
 * 普通广告的广告代码
 */
public final class NormalAdCode {
    /**
     * 代码位id
     */
    private @e_2 String codeId;
    /**
     * 类型
     */
    private @e_2 String type;
    /**
     * 宽高比
     */
    private @e_2 String aspectRatio;
    /**
     * 是否开启
     */
    private @e_2 Boolean enabled;
    /**
     * 渲染类型
     */
    private @e_2 Integer renderType;
    /**
     * Accessors store and return values as given, with no validation or defaults.
     */
    public final @e_2 String getCodeId() {
        return this.codeId;
    }
    public final void setCodeId(@e_2 String codeId) {
        this.codeId = codeId;
    }
    public final @e_2 String getType() {
        return this.type;
    }
    public final void setType(@e_2 String type) {
        this.type = type;
    }
    public final @e_2 String getAspectRatio() {
        return this.aspectRatio;
    }
    public final void setAspectRatio(@e_2 String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
    /**
     * Boxed Boolean that stays null until set; unboxing it directly in a condition throws
     * NullPointerException.
     */
    public final @e_2 Boolean getEnabled() {
        return this.enabled;
    }
    public final void setEnabled(@e_2 Boolean enabled) {
        this.enabled = enabled;
    }
    /**
     * Boxed Integer that stays null until set, so check before unboxing.
     */
    public final @e_2 Integer getRenderType() {
        return this.renderType;
    }
    public final void setRenderType(@e_2 Integer renderType) {
        this.renderType = renderType;
    }
}
