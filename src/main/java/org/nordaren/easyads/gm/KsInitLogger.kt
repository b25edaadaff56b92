/*
 * A Kuaishou init callback that only logs success or failure. Unlike KsInitListener, it leaves the
 * provider's initResultMap and checkInitResult untouched.
 */
package org.nordaren.easyads.gm

import com.kwad.sdk.api.KsInitCallback

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.bean.GroMoreADN

internal class KsInitLogger(private val adn: GroMoreADN) : KsInitCallback {

    override fun onFail(code: Int, msg: String?) {
        EasyAds.logger.e("快手联盟初始化失败")
    }

    override fun onSuccess() {
        EasyAds.logger.d("快手联盟初始化成功，appId = ${adn.appId}")
    }
}
