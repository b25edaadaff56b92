// Stand-in for the Tencent GDT ad SDK (com.qq.e.comm): no ad network here; start succeeds.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
