package cn.torberio.mqttdebugging;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.torberio.mqttdebugging";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 58;
  public static final String VERSION_NAME = "1.1.58.081216";
  public static final String APP_CHANNEL = "tencent";
  public static final String APP_CHANNEL_CODE = "08";
  public static final String BUILD_VERSION = "1";
  public static final String OPENSDK_VERSION = "6.8.40";
}
