/*
 * Hooks one ad network into a provider: init receives that provider and a callback, and
 * getSDKVersion never returns null.
 */
package org.nordaren.easyads.base;

import org.nordaren.easyads.InitCallback;

import androidx.annotation.NonNull;

public interface AdnAdapter {
    void init(@NonNull AdProvider provider, @NonNull InitCallback callback);
    @NonNull String getSDKVersion();
}
