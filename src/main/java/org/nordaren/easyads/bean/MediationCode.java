package org.nordaren.easyads.bean;

import annotation.NonNull2;

/**
 * Ad slot settings, listed by EasyAdsData.getCodeList.
 */
public interface MediationCode {
    boolean isEnabled();
    int getRenderType();
    @NonNull2 String getCodeId();
    @NonNull2 String getType();
    @NonNull2 String getAspectRatio();
}
