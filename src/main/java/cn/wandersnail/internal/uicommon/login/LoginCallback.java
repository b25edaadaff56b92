/*
 * Callback contract for third-party login: implementers receive a cancel, a not-installed notice
 * with the app name, or an error code with an optional message. On success they get a
 * provider-specific request object, and QQ and WeChat share TencentLoginReq.
 */
package cn.wandersnail.internal.uicommon.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq;
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq;
import cn.wandersnail.internal.api.entity.req.TencentLoginReq;
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq;

public interface LoginCallback {
    /**
     * 取消
     */
    void onCancel();

    /**
     * 应用未安装
     */
    void onAppNotInstall(@NonNull String appName);

    /**
     * 失败
     */
    void onError(int code, @Nullable String msg);

    /**
     * 百度登录成功
     */
    void onBaiDuSuccess(@NonNull BaiDuLoginReq data);

    /**
     * QQ登录成功
     */
    void onQQSuccess(@NonNull TencentLoginReq data);

    /**
     * 微信登录成功
     */
    void onWeiXinSuccess(@NonNull TencentLoginReq data);

    /**
     * 抖音登录成功
     */
    void onDouYinSuccess(@NonNull DouYinLoginReq data);

    /**
     * 微博登录成功
     */
    void onWeiBoSuccess(@NonNull WeiBoLoginReq data);
}
