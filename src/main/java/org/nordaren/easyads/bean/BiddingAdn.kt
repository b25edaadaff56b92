package org.nordaren.easyads.bean

/**
 * One network's bid for an ad request.
 */
class BiddingAdn(val codeId: String, val ecpm: Double, val adnName: String?)
