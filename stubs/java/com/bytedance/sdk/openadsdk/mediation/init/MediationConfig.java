// Stand-in for the ByteDance Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no ad network here.
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

/**
 * Every builder setting is ignored and build gives an empty config, unlike the real SDK's
 * mediation config.
 */
public final class MediationConfig {
    private MediationConfig() {
    }

    public static final class Builder {
        public Builder setOpensdkVer(String version) {
            return this;
        }

        public Builder setWxAppId(String appId) {
            return this;
        }

        public Builder setWxInstalled(boolean installed) {
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject config) {
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}
