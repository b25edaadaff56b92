// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): no ad network here; init succeeds.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IInitListener;

public final class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    private MobAdManager() {
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public String getSdkVerName() {
        return "stand-in";
    }

    /** Reports success on the main thread. */
    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
