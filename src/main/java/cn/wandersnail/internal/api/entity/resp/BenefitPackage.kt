package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * A package of VIP days given to the user, used once before it expires.
 */
class BenefitPackage {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var vipDays: Int? = null
    var expirationTime: Date? = null
}
