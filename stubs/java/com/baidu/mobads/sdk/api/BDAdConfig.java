// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no ad network here; init succeeds.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BDAdConfig {
    private final BDAdInitListener listener;

    private BDAdConfig(BDAdInitListener listener) {
        this.listener = listener;
    }

    /** Reports success on the main thread. */
    public void init() {
        // Always reports success and ignores all builder settings but the listener; Baidu's init
        // registers the app id and can fail.
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::success);
        }
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public static final class Builder {
        private BDAdInitListener listener;

        public Builder setAppsid(String appId) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setLpMultiProcess(boolean multiProcess) {
            return this;
        }

        public Builder setCloseShake(boolean closeShake) {
            return this;
        }

        public Builder setWXAppid(String appId) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(listener);
        }
    }
}
