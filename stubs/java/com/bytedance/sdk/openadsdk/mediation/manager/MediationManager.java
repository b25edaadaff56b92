// Stand-in for the ByteDance Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no ad network here.
// It has no dialog to show, so showOpenOrInstallAppDialog answers 0 (not shown).
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationManager {
    public interface MediationAppDialogClickListener {
        void onButtonClick(int result);
    }

    public int showOpenOrInstallAppDialog(MediationAppDialogClickListener listener) {
        return 0;
    }
}
