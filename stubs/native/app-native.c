/*
 * Stand-in for the app's native library libapp-native, which is not in the project: the JNI
 * functions of cn.torberio.mqttdebugging.nativ.MqttNativeLib and native_.NativeLib. It holds no
 * hidden text and decodes nothing: every text is empty and init does nothing.
 * Built by the pom (exec step app-native) into target/native/libapp-native.so.
 */
#include <jni.h>

#define EMPTY_TEXT(name) \
    JNIEXPORT jstring JNICALL Java_cn_torberio_mqttdebugging_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, ""); \
    }

#define NO_INIT(name) \
    JNIEXPORT void JNICALL Java_cn_torberio_mqttdebugging_##name(JNIEnv *env, jobject self, jobject context) { \
    }

NO_INIT(nativ_MqttNativeLib_init)
EMPTY_TEXT(nativ_MqttNativeLib_getQQAppId)
EMPTY_TEXT(nativ_MqttNativeLib_getWeiXinAppId)
EMPTY_TEXT(nativ_MqttNativeLib_getWeiBoAppKey)
EMPTY_TEXT(nativ_MqttNativeLib_getOpenVipTipsText)
EMPTY_TEXT(nativ_MqttNativeLib_getInputInviteCodeTipsText)
EMPTY_TEXT(nativ_MqttNativeLib_getRegisterInviteRulesText)

/* package native_ : JNI writes its '_' as "_1" */
NO_INIT(native_1_NativeLib_init)
EMPTY_TEXT(native_1_NativeLib_getQQAppId)
EMPTY_TEXT(native_1_NativeLib_getWeiXinAppId)
EMPTY_TEXT(native_1_NativeLib_getWeiBoAppKey)
