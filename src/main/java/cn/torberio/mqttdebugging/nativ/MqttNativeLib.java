/*
 * Exposes login app identifiers and page tip texts that live in a native library, loaded when the
 * class is first used. Every lookup is a static native call, and the invite-rules text is read
 * once and kept in a public constant.
 */
package cn.torberio.mqttdebugging.nativ;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class MqttNativeLib {
    static {
        // This static block runs before the other static initializers, so the library is bound
        // before registerInviteRulesText calls into it. If loading fails, class initialization
        // fails.
        System.loadLibrary("app-native");
    }

    @NotNull
    public static final MqttNativeLib INSTANCE = new MqttNativeLib();

    private MqttNativeLib() {
    }

    /**
     * 初始化
     */
    public static native void init(@NotNull Context context);

    /**
     * @return QQ登录AppId
     */
    @NotNull public static native String getQQAppId();

    /**
     * @return 微信登录AppId
     */
    @NotNull public static native String getWeiXinAppId();

    /**
     * @return 微博登录AppKey
     */
    @NotNull public static native String getWeiBoAppKey();

    /**
     * @return 开通VIP页面的提示文字
     */
    @NotNull public static native String getOpenVipTipsText();

    /**
     * @return 填写邀请码页面的提示文字
     */
    @NotNull public static native String getInputInviteCodeTipsText();

    /**
     * This is reached only through the registerInviteRulesText initializer, so it runs once per
     * class load, before any call to init can run.
     */
    private static native String getRegisterInviteRulesText();

    /**
     * 邀请规则
     */
    @NotNull
    public static final String registerInviteRulesText = getRegisterInviteRulesText();
}
