/*
 * Lists the view model's goods as radio buttons, follows its loading flag with a dialog and toasts
 * each result text. The pay button turns the checked button id back into a goods item and places
 * the order only when the subclass's canPlaceOrder agrees. Subclasses pick the view model class
 * through getViewModelClass, which onCreate needs before anything else.
 */
package cn.wandersnail.internal.uicommon.pay;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.DecimalFormat;
import java.util.List;

import cn.torberio.mqttdebugging.R;
import cn.wandersnail.commons.util.ToastUtils;
import cn.wandersnail.internal.api.entity.resp.AppGoods;
import cn.wandersnail.internal.uicommon.dialog.LoadDialog;

/**
 * 商品购买界面: the goods of the view model's type, one picked, paid through the payment service.
 * The "pay_tips" extra is shown above the goods.
 */
public abstract class PurchaseGoodsActivity<VM extends PurchaseGoodsViewModel> extends AppCompatActivity {
    private VM viewModel;

    /**
     * Whether an order may be placed now.
     */
    protected abstract boolean canPlaceOrder();

    public abstract Class<VM> getViewModelClass();

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_purchase_goods_activity);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        QMUITopBarLayout topBar = findViewById(R.id.accountTopBar);
        topBar.setTitle("购买");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        TextView tvTips = findViewById(R.id.accountTvTips);
        tvTips.setText(getIntent().getStringExtra("pay_tips"));
        RadioGroup group = findViewById(R.id.accountGoodsGroup);
        LoadDialog loadDialog = new LoadDialog(this);
        viewModel.getLoading().observe(this, loading -> {
            if (Boolean.TRUE.equals(loading)) {
                loadDialog.show();
            } else {
                loadDialog.dismiss();
            }
        });
        viewModel.getGoods().observe(this, goods -> {
            // Rebuilds the buttons from scratch for each new goods list.
            group.removeAllViews();
            DecimalFormat format = new DecimalFormat("#.##");
            for (int i = 0; i < goods.size(); i++) {
                AppGoods item = goods.get(i);
                RadioButton button = new RadioButton(this);
                // Ids are list positions plus one, so the pay button maps id 3 back to
                // goods.get(2); with nothing checked the group reports -1.
                button.setId(i + 1);
                // A null price shows as 0, and "#.##" trims zeros: 30.0 shows "¥30", and 12.5
                // shows "¥12.5".
                button.setText(item.getName() + "  ¥" + format.format(item.getPrice() == null ? 0 : item.getPrice()));
                group.addView(button);
            }
            if (!goods.isEmpty()) {
                // The first goods item starts selected.
                group.check(1);
            }
        });
        viewModel.getResult().observe(this, ToastUtils::showShort);
        findViewById(R.id.accountBtnPay).setOnClickListener(v -> {
            List<AppGoods> goods = viewModel.getGoods().getValue();
            int checked = group.getCheckedRadioButtonId();
            // Rejects an empty selection and any id beyond the current list.
            if (goods == null || checked < 1 || checked > goods.size()) {
                ToastUtils.showShort("请选择商品");
            } else if (canPlaceOrder()) {
                viewModel.placeOrder(this, goods.get(checked - 1));
            }
        });
        // Loaded last, once every observer is attached.
        viewModel.loadGoods();
    }
}
