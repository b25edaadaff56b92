// Stand-in for the ByteDance Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no ad network here.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {
    private final MediationAdSlot mediationAdSlot;

    private AdSlot(MediationAdSlot mediationAdSlot) {
        this.mediationAdSlot = mediationAdSlot;
    }

    public MediationAdSlot getMediationAdSlot() {
        return mediationAdSlot;
    }

    public static final class Builder {
        private MediationAdSlot mediationAdSlot;

        /**
         * The code id, image and express sizes, ad count and orientation are ignored here and only
         * the mediation slot is kept, whereas the real builder stores them for the load request.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot slot) {
            mediationAdSlot = slot;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(mediationAdSlot);
        }
    }
}
