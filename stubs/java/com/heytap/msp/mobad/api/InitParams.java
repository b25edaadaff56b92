// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): no ad network here; init succeeds.
package com.heytap.msp.mobad.api;

public final class InitParams {
    private InitParams() {
    }

    public static final class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setAppOUIDStatus(boolean personal) {
            return this;
        }

        public Builder setMobCustomController(MobCustomController controller) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
