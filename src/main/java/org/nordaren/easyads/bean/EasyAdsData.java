/*
 * Read-only view of the ad data supplied at initialization: request type, network list, code lists
 * and per-key show controls.
 */
package org.nordaren.easyads.bean;

import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

public interface EasyAdsData {
    /**
     * 返回请求类型，不应该为 null
     */
    @NonNull String getRequestType();

    /**
     * 返回 ADN（广告联盟配置）列表，不应该为 null
     */
    @NonNull List<ADN> getADNList();
    @NonNull List<MediationCode> getCodeList();
    @NonNull List<CustomBottomCode> getCustomBottomCodeList();
    /**
     * Returns 0 unless an implementer overrides it.
     */
    default int getInterAdTimeSpan() {
        return 0;
    }
    @NonNull Map<String, ShowCtrl> getShowCtrl();
}
