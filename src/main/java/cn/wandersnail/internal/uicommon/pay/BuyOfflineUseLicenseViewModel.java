/*
 * Sells the goods type "offline_use_license": after a successful payment, the stored device ids go
 * to the licence server, and its reply becomes the result text.
 */
package cn.wandersnail.internal.uicommon.pay;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.wandersnail.internal.api.entity.resp.AppGoods;
import stub.license.OfflineUseLicenseServer;

/**
 * An offline-use licence for the given device ids: once paid, the licence server is asked for it.
 */
public class BuyOfflineUseLicenseViewModel extends PurchaseGoodsViewModel {
    private String devIds = "";

    public BuyOfflineUseLicenseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected String getGoodsType() {
        return "offline_use_license";
    }

    public String getDevIds() {
        return devIds;
    }

    public void setDevIds(String devIds) {
        this.devIds = devIds;
    }

    @Override
    protected void onPaid(AppGoods item) {
        // Granted or not, the server's msg is what the user sees; devIds is whatever setDevIds
        // last stored.
        OfflineUseLicenseServer.requestLicense(devIds, (granted, msg) -> getResult().setValue(msg));
    }
}
