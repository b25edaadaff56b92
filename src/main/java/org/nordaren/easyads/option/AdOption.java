package org.nordaren.easyads.option;

import androidx.annotation.Nullable;

import org.nordaren.easyads.AdListener;

/**
 * Settings every ad request shares. forceShow passes over canShowAd, ignoreLimit over the
 * delay, gap, daily maximum and no-fill cool-down; loadOnly loads without showing, for a later
 * show(). A null renderType counts as 0, a blank codeId accepts any code of the type.
 */
public class AdOption<T extends AdListener> {
    private @Nullable T listener;
    private boolean forceShow;
    private boolean ignoreLimit;
    private boolean loadOnly;
    private @Nullable Integer renderType;
    private @Nullable String codeId;

    public @Nullable T getListener() {
        return listener;
    }

    public void setListener(@Nullable T listener) {
        this.listener = listener;
    }

    public boolean getForceShow() {
        return forceShow;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public boolean getIgnoreLimit() {
        return ignoreLimit;
    }

    public void setIgnoreLimit(boolean ignoreLimit) {
        this.ignoreLimit = ignoreLimit;
    }

    public boolean getLoadOnly() {
        return loadOnly;
    }

    public void setLoadOnly(boolean loadOnly) {
        this.loadOnly = loadOnly;
    }

    public @Nullable Integer getRenderType() {
        return renderType;
    }

    public void setRenderType(@Nullable Integer renderType) {
        this.renderType = renderType;
    }

    public @Nullable String getCodeId() {
        return codeId;
    }

    public void setCodeId(@Nullable String codeId) {
        this.codeId = codeId;
    }
}
