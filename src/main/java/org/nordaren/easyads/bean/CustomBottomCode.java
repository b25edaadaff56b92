/*
 * Read-only view of one custom fallback code entry: its network, app credentials, code ID and
 * mediation code ID.
 */
package org.nordaren.easyads.bean;

import androidx.annotation.NonNull;

public interface CustomBottomCode {
    @NonNull String getAdnName();
    @NonNull String getAppId();
    @NonNull String getAppKey();
    @NonNull String getCodeId();
    @NonNull String getMediationCodeId();
}
