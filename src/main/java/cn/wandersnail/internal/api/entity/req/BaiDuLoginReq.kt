package cn.wandersnail.internal.api.entity.req

/**
 * Sign-in result of a provider this app does not offer; no member is read.
 */
class BaiDuLoginReq
