package cn.wandersnail.internal.api.entity.resp

/**
 * Goods on sale: VIP days or an offline-use licence.
 */
class AppGoods {
    var id: Int? = null
    var name: String? = null
    var type: String? = null
    var price: Double? = null
    var originalPrice: Double? = null
    var vipDays: Int? = null
}
