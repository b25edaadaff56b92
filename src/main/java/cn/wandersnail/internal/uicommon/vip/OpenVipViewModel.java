package cn.wandersnail.internal.uicommon.vip;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.wandersnail.internal.uicommon.pay.PurchaseGoodsViewModel;

/**
 * VIP goods.
 */
public class OpenVipViewModel extends PurchaseGoodsViewModel {
    public OpenVipViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected String getGoodsType() {
        return "vip";
    }
}
