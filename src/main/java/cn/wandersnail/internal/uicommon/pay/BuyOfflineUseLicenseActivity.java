/*
 * Purchase screen for an offline-use license, built on PurchaseGoodsActivity with
 * BuyOfflineUseLicenseViewModel. It reads device ids from the "dev_ids" intent extra and closes
 * itself when none are given.
 */
package cn.wandersnail.internal.uicommon.pay;

import android.os.Bundle;

import kotlin.text.StringsKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 买离线使用授权界面
 */
public final class BuyOfflineUseLicenseActivity extends PurchaseGoodsActivity<BuyOfflineUseLicenseViewModel> {


    @Override
    protected boolean canPlaceOrder() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuyOfflineUseLicenseViewModel viewModel = getViewModel();
        String devIds = getIntent().getStringExtra("dev_ids");
        // A missing extra becomes "" so the blank check below covers it; whitespace-only ids also
        // close the screen.
        viewModel.setDevIds(devIds == null ? "" : devIds);
        if (StringsKt.isBlank(getViewModel().getDevIds())) {
            finish();
        }
    }

    @NonNull
    @Override
    public Class<BuyOfflineUseLicenseViewModel> getViewModelClass() {
        return BuyOfflineUseLicenseViewModel.class;
    }
}
