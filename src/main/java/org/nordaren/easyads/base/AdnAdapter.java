package org.nordaren.easyads.base;

import org.nordaren.easyads.InitCallback;

import annotation.NonNull2;

/**
 * Adapter for a single ad network, initialized against its owning provider.
 */
public interface AdnAdapter {
    void init(@NonNull2 AdProvider provider, @NonNull2 InitCallback callback);
    @NonNull2 String getSDKVersion();
}
