package org.nordaren.easyads.bean;

import annotation.NonNull2;

/**
 * Fallback ad unit for one network, paired with a mediation code id.
 */
public interface CustomBottomCode {
    @NonNull2 String getAdnName();
    @NonNull2 String getAppId();
    @NonNull2 String getAppKey();
    @NonNull2 String getCodeId();
    @NonNull2 String getMediationCodeId();
}
