/*
 * Read-only view of one mediation code: enabled flag, render type, code ID, type and aspect ratio.
 */
package org.nordaren.easyads.bean;

import androidx.annotation.NonNull;

public interface MediationCode {
    boolean isEnabled();
    int getRenderType();
    @NonNull String getCodeId();
    @NonNull String getType();
    @NonNull String getAspectRatio();
}
