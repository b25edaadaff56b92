/*
 * Stand-in for the server that grants offline-use licences, which is not in this build: it refuses
 * every request, on the main thread.
 */
package stub.license;

import android.os.Handler;
import android.os.Looper;

public final class OfflineUseLicenseServer {
    public interface Callback {
        void onResult(boolean granted, String msg);
    }

    private OfflineUseLicenseServer() {
    }

    public static void requestLicense(String devIds, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false, "离线使用授权申请被拒绝"));
    }
}
