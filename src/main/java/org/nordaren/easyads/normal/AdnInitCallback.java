package org.nordaren.easyads.normal;

import q2.d_2;

/**
 * adn初始化回调
 */
public interface AdnInitCallback {

    /**
     * adn初始化完成
     *
     * @param adnAdProvider adn广告提供者
     * @param success       初始化是否成功
     */
    void onInitComplete(@d_2 AdnAdProvider adnAdProvider, boolean success);
}
