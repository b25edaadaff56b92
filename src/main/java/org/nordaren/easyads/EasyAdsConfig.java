/*
 * Host-implemented settings the library reads at run time: debug and log flags, the channel,
 * privacy switches for each kind of device data, and getters that supply that data. The @Nullable
 * getters may return null when the host has nothing to give, so callers must check each result.
 */
package org.nordaren.easyads;

import android.content.pm.PackageInfo;

import java.util.List;

import org.nordaren.easyads.bean.GeoInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface EasyAdsConfig {
    boolean isDebugMode();

    boolean isLogEnabled();

    boolean isPersonalAdsEnabled();

    @NonNull String channel();

    boolean canReadLocation();

    boolean canUseStorage();

    boolean canUseAndroidId();

    boolean canReadAppList();

    boolean canReadMacAddress();

    boolean canInstallPackage();

    boolean isProgrammaticAdsEnabled();

    boolean supportMultiProcess();

    boolean canShowAd();

    @Nullable
    GeoInfo getLocation();

    @Nullable
    String getAndroidId();

    @Nullable
    String getOaid();

    @Nullable
    String getMacAddress();

    @Nullable
    List<PackageInfo> getInstallPackageInfoList();

    /**
     * Returns a boxed Double so it can report no rate with null; unboxing a null result into a
     * double throws NullPointerException.
     */
    @Nullable
    Double getCurrencyExRate(@NonNull String fromCurrency, @NonNull String toCurrency);

    @Nullable
    String opensdkVer();

    /**
     * Boxed Boolean allows three answers: true, false, or null when the host cannot tell.
     */
    @Nullable
    Boolean isWxInstalled();

    @Nullable
    String getWxAppId();

    @Nullable
    String getWxOpenId();

    boolean canInit();

    /**
     * 是否可以摇动
     */
    boolean shakable();

    /**
     * 配置接口
     */
    @Nullable
    String getGroMoreLocalConfig(@NonNull final String appId, @NonNull final String sdkVersion);
}
