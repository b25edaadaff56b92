package cn.wandersnail.internal.api.entity.resp

/**
 * The licence the server grants for offline use; this app reads none of its fields.
 */
class OfflineUseLicense
