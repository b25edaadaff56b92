/*
 * Every field is implicitly public static final with a constant initializer, so each is a
 * compile-time constant. It may serve as a switch label or an annotation value. javac copies its
 * value into each class that uses it, so a changed value only reaches classes that are recompiled.
 */
package cn.torberio.mqttdebugging;

/**
 * The app's shared constants: intent extra names, broadcast actions, MMKV keys and charset names.
 */
public interface AppConstants {
    long DEFAULT_INTERVAL = 300L;
    String URL = "url";
    /**
     * Broadcasts are matched on the whole action string, so a sender and a receiver only meet when
     * both use the same constant rather than a retyped literal.
     */
    String ACTION_CLOSE_ALL_ADS = "cn.torberio.mqttdebugging.ACTION_CLOSE_ALL_ADS";
    String ACTION_ON_BACK_FROM_CLIENT = "cn.example.spptool.ACTION_ON_BACK_FROM_CLIENT";
    String ACTION_FILL_DATA_TO_WRITE_BOX = "cn.torberio.mqttdebugging.ACTION_FILL_DATA_TO_WRITE_BOX";
    String ACTION_ON_USER_INFO_GOT = "cn.torberio.mqttdebugging.ACTION_ON_USER_INFO_GOT";
    String ACTION_HIDE_BANNER_FOR_INTERSTITIAL = "cn.torberio.mqttdebugging.ACTION_HIDE_BANNER_FOR_INTERSTITIAL";
    String ACTION_RESTORE_BANNER_AFTER_INTERSTITIAL = "cn.torberio.mqttdebugging.ACTION_RESTORE_BANNER_AFTER_INTERSTITIAL";
    String ACTION_CLOSE_MINE_SLIDE = "cn.torberio.mqttdebugging.ACTION_CLOSE_MINE_SLIDE";
    String ACTION_ON_CLEAR_REALTIME_LOG = "cn.torberio.mqttdebugging.ACTION_ON_CLEAR_REALTIME_LOG";
    String ACTION_LOAD_MAIN_PAGE_INTERSTITIAL_AD = "cn.torberio.mqttdebugging.ACTION_LOAD_MAIN_PAGE_INTERSTITIAL_AD";
    /** 需要登录的通知 */
    String ACTION_ON_LOGIN_REQUIRED = "cn.torberio.mqttdebugging.ACTION_ON_LOGIN_REQUIRED";
    /**
     * Stored values are found by exact key, so renaming a key leaves any data saved under the old
     * name unread.
     */
    String LAST_GET_APP_UNIVERSAL_MILLIS = "last_get_app_universal_millis";
    /** 广告数据上一次拉取的日期（时间戳） */
    String LAST_GET_AD_DATA_MILLIS = "last_get_ad_data_millis";
    /** 插页广告显示时间 */
    String INST_AD_SHOWING_MILLIS = "inst_ad_showing_millis";
    /** 用户信息上一次拉取的时间 */
    String LAST_GET_USER_INFO_MILLIS = "last_get_user_info_millis";
    String EXAMPLE_ADDED = "example_added";
    String SHOW_AD_ONLY = "show_ad_only";
    /** 客户端列表提示已显示的标志 */
    String CLIENTS_TIP_SHOWN = "clients_tip_shown";
    /** 隐私政策的显示时间 */
    String PRIVACY_POLICY_SHOWN_TIME = "privacy_policy_shown_time";
    String TYPE = "type";
    /**
     * Being compile-time constants, these can be case labels; for example, a switch on an int
     * holding 2 reaches case AppConstants.VALUE_TWO.
     */
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
    int VALUE_THREE = 3;
    int VALUE_ZERO = 0;
    String TITLE = "title";
    String DATE_STRING = "date_string";
    String CLIENT = "client";
    String VALUE = "value";
    String ORDER_DATA = "order_data";
    String SUBSCRIPTION = "subscription";
    String INVITE_FRIEND_PAGE_SHOWN = "invite_friend_page_shown";
    String UNLOCK_CUSTOM_KEYS = "unlock_custom_keys";
    /** 请求通知权限时间 */
    String REQUEST_NOTIFICATION_PERMISSION_TIME = "request_notification_permission_time";
    String HEX = "hex";
    String SELECT_MODE = "select_mode";
    /**
     * Charset.forName ignores case, so these lowercase names resolve the same way as their
     * upper-case spellings, for example "utf-8" to UTF-8.
     */
    String US_ASCII = "us-ascii";
    String ISO_8859_1 = "iso-8859-1";
    String UTF_8 = "utf-8";
    String GBK = "gbk";
    String GB18030 = "gb18030";
    String GB2312 = "gb2312";
    /** 是否可在浏览器中打开 */
    String CAN_OPEN_IN_BROWSER = "can_open_in_browser";
    /** 评分成功的广播 */
    String ACTION_ON_SCORE_SUBMIT_SUCCESS = "cn.torberio.mqttdebugging.ACTION_ON_SCORE_SUBMIT_SUCCESS";
    /** 上一次提示更新的日期（时间戳） */
    String LAST_UPDATE_PROMPT_TIME = "last_update_prompt_time";
}
