package org.nordaren.easyads.normal;

import androidx.annotation.NonNull;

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
    void onInitComplete(@NonNull AdnAdProvider adnAdProvider, boolean success);
}
