/*
 * Stand-in for the payment service of the purchase screens, which is not in this build: no order
 * is ever paid. Every payment answers unpaid, on the main thread.
 */
package stub.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PayClient {
    public interface Callback {
        void onResult(boolean paid, String msg);
    }

    private PayClient() {
    }

    public static void pay(Activity activity, String goodsName, double price, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false, "未支付：支付服务不可用"));
    }
}
