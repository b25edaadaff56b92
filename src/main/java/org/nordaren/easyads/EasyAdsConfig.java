package org.nordaren.easyads;

import android.content.pm.PackageInfo;

import java.util.List;

import org.nordaren.easyads.bean.GeoInfo;

import annotation.NonNull2;
import annotation.Nullable2;

/**
 * Host-supplied settings and device data for the ad SDKs. The can* flags gate what may be read,
 * and every nullable getter may return null, so callers must handle it.
 */
public interface EasyAdsConfig {
    boolean isDebugMode();

    boolean isLogEnabled();

    boolean isPersonalAdsEnabled();

    @NonNull2 String channel();

    boolean canReadLocation();

    boolean canUseStorage();

    boolean canUseAndroidId();

    boolean canReadAppList();

    boolean canReadMacAddress();

    boolean canInstallPackage();

    boolean isProgrammaticAdsEnabled();

    boolean supportMultiProcess();

    boolean canShowAd();

    @Nullable2
    GeoInfo getLocation();

    @Nullable2
    String getAndroidId();

    @Nullable2
    String getOaid();

    @Nullable2
    String getMacAddress();

    @Nullable2
    List<PackageInfo> getInstallPackageInfoList();

    @Nullable2
    Double getCurrencyExRate(@NonNull2 String fromCurrency, @NonNull2 String tocurrency);

    @Nullable2
    String opensdkVer();

    @Nullable2
    Boolean isWxInstalled();

    @Nullable2
    String getWxAppId();

    @Nullable2
    String getWxOpenId();

    boolean canInit();

    /**
     * 是否可以摇动
     */
    boolean shakable();

    /**
     * 配置接口
     */
    @Nullable2
    String getGroMoreLocalConfig(@NonNull2 final String AdnConfigID, @NonNull2 final String configField);
}
