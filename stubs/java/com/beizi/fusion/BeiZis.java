// Stand-in for the BeiZi ad SDK (com.beizi): no ad network here.
package com.beizi.fusion;

import android.content.Context;

public final class BeiZis {
    private BeiZis() {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void init(Context context, String appId, BeiZiCustomController controller, String extra, String oaid) {
    }

    public static void setSupportPersonalized(boolean supported) {
    }
}
