package org.nordaren.easyads;

import org.nordaren.easyads.base.IAd;

import androidx.annotation.Nullable;

/**
 * 广告加载监听接口
 */
public interface AdLoadListener {

    /**
     * 广告加载结果回调方法
     *
     * @param ad         广告基础实例，可为null
     * @param isSuccess  广告加载结果标识，true=成功，false=失败
     */
    void onLoadResult(@Nullable IAd ad, boolean isSuccess);
}
