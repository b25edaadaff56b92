package org.nordaren.easyads.bean;

import java.util.List;
import java.util.Map;

import annotation.NonNull2;

public interface EasyAdsData {
    /**
     * 返回请求类型，不应该为 null
     */
    @NonNull2 String getRequestType();

    /**
     * 返回 ADN（广告联盟配置）列表，不应该为 null
     */
    @NonNull2 List<ADN> getADNList();
    @NonNull2 List<MediationCode> getCodeList();
    @NonNull2 List<CustomBottomCode> getCustomBottomCodeList();
    /**
     * Implementations that do not override this return 0.
     */
    default int getInterAdTimeSpan() {
        return 0;
    }
    @NonNull2 Map<String, ShowCtrl> getShowCtrl();
}
