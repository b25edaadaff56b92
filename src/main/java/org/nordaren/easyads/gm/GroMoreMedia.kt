/*
 * Holds one media app ID and its enabled flag, plus mutable ADN and code lists that start empty.
 */
package org.nordaren.easyads.gm

import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.bean.GroMoreCode

class GroMoreMedia(val appId: String, val enabled: Boolean) {

    val adnList = ArrayList<GroMoreADN>()
    val codeList = ArrayList<GroMoreCode>()
}
