/*
 * Read-only view of one ad network's settings, with non-null strings and an enabled flag.
 */
package org.nordaren.easyads.bean;

import androidx.annotation.NonNull;

public interface ADN {
    @NonNull String getName();
    @NonNull String getId();
    @NonNull String getAppId();
    @NonNull String getAppKey();
    boolean isEnabled();
}
