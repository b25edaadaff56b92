// Stand-in for the ByteDance Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no ad network here.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    void destroy();

    /** The network and price of the ad being shown. */
    MediationAdEcpmInfo getShowEcpm();
}
