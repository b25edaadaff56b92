package org.nordaren.easyads.bean;

import annotation.NonNull2;

/**
 * Account entry for one ad network, listed by EasyAdsData.getADNList.
 */
public interface ADN {
    @NonNull2 String getName();
    @NonNull2 String getId();
    @NonNull2 String getAppId();
    @NonNull2 String getAppKey();
    boolean isEnabled();
}
