package cn.torberio.mqttdebugging.native_;

import android.content.Context;

import q2.d_2;

public final class MqttNativeLib {
    static {
        // The native methods below need this library, so it loads when the class initializes,
        // before INSTANCE is created.
        System.loadLibrary("app-native");
    }

    @d_2
    public static final MqttNativeLib INSTANCE = new MqttNativeLib();

    /**
     * Private, so INSTANCE stays the only object.
     */
    private MqttNativeLib() {
    }

    /**
     * 初始化
     */
    public final native void init(@d_2 Context context);

    /**
     * @return QQ登录AppId
     */
    @d_2 public final native String getQQAppId();

    /**
     * @return 微信登录AppId
     */
    @d_2 public final native String getWeiXinAppId();

    /**
     * @return 微博登录AppKey
     */
    @d_2 public final native String getWeiBoAppKey();
}
