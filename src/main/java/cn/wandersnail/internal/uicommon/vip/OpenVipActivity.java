/*
 * VIP purchase screen: PurchaseGoodsActivity supplies the flow, and this subclass only names
 * OpenVipViewModel as its view model and always allows orders.
 */
package cn.wandersnail.internal.uicommon.vip;

import cn.wandersnail.internal.uicommon.pay.PurchaseGoodsActivity;

import androidx.annotation.NonNull;

/**
 * 购买VIP界面
 */
public class OpenVipActivity extends PurchaseGoodsActivity<OpenVipViewModel> {

    @Override
    protected boolean canPlaceOrder() {
        return true;
    }

    @NonNull
    @Override
    public Class<OpenVipViewModel> getViewModelClass() {
        return OpenVipViewModel.class;
    }
}
