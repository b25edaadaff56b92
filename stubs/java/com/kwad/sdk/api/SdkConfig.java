// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no ad network here; start succeeds.
package com.kwad.sdk.api;

public final class SdkConfig {
    final KsInitCallback startCallback;
    final KsInitCallback initCallback;

    private SdkConfig(KsInitCallback startCallback, KsInitCallback initCallback) {
        this.startCallback = startCallback;
        this.initCallback = initCallback;
    }

    public static final class Builder {
        private KsInitCallback startCallback;
        private KsInitCallback initCallback;

        /**
         * Only the start and init callbacks are kept; app id, notification, debug and custom
         * controller are ignored, unlike the real config, which passes them to the SDK.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            startCallback = callback;
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            initCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(startCallback, initCallback);
        }
    }
}
