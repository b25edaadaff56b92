package cn.wandersnail.internal.api.entity

/**
 * 初始化结果
 */
enum class InitResult {
    SUCCESS,

    /** The server could not be reached; the app still starts. */
    SERVER_CONNECTION_FAILED,

    /** The server answered but refused or sent no configuration. */
    FAILED
}
