// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): no ad network here; init succeeds.
package com.miui.zeus.mimo.sdk;

public final class BuildConfig {
    public static final String VERSION_NAME = "stand-in";

    private BuildConfig() {
    }
}
