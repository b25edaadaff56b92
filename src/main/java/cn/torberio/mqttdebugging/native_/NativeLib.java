/*
 * Singleton exposing native methods whose library is loaded once, when the class initializes.
 */
package cn.torberio.mqttdebugging.native_;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class NativeLib {
    @NotNull
    public static final NativeLib INSTANCE = new NativeLib();

    private NativeLib() {
    }

    @NotNull
    public final native String getQQAppId();

    @NotNull
    public final native String getWeiBoAppKey();

    @NotNull
    public final native String getWeiXinAppId();

    public final native void init(@NotNull Context context);

    static {
        // A missing library makes this throw, so the class cannot be used.
        System.loadLibrary("app-native");
    }
}
