/*
 * Answers the Kuaishou SDK's privacy questions from the provider's config. Permission checks
 * follow config flags and phone state is refused. Data getters convert config values into the
 * SDK's types. Where a getter must return a non-null String, a missing config value becomes an
 * empty string.
 */
package org.nordaren.easyads.gm

import android.location.Location

import com.kwad.sdk.api.KsCustomController
import com.kwad.sdk.api.KsLocation

internal class KsCustomControllerImpl(private val provider: GroMoreAdProvider) : KsCustomController() {

    override fun canReadLocation(): Boolean {
        return provider.config.canReadLocation()
    }

    override fun canUseMacAddress(): Boolean {
        return provider.config.canReadMacAddress()
    }

    override fun getMacAddress(): String {
        return provider.config.macAddress ?: ""
    }

    override fun canUseStoragePermission(): Boolean {
        return provider.config.canUseStorage()
    }

    /**
     * Maps each installed package entry to its package name, and returns null rather than an empty
     * list when the config supplies no list.
     */
    override fun getInstalledPackages(): List<String>? {
        return provider.config.getInstallPackageInfoList()
            ?.map { it.packageName }
    }

    override fun canReadInstalledPackages(): Boolean {
        return provider.config.canReadAppList()
    }

    override fun canUsePhoneState(): Boolean {
        return false
    }

    // The SDK may only read the OAID itself when none is supplied
    override fun canUseOaid(): Boolean {
        // isNullOrBlank treats whitespace as absent, so an oaid of " " makes this true while
        // getOaid still returns " ".
        return provider.config.oaid.isNullOrBlank()
    }

    override fun getOaid(): String {
        return provider.config.oaid ?: ""
    }

    override fun getKsLocation(): KsLocation? {
        return provider.config.location?.let {
            KsLocation(it.latitude, it.longitude)
        }
    }

    override fun getAndroidId(): String {
        return provider.config.androidId ?: ""
    }

    override fun getLocation(): Location? {
        return provider.config.location?.let {
            Location("gps").apply {
                latitude = it.latitude
                longitude = it.longitude
                // Location.time is in milliseconds, so the stored seconds are multiplied by 1000;
                // 120 seconds becomes 120000.
                time = it.secondsTimestamp * 1000
            }
        }
    }
}
