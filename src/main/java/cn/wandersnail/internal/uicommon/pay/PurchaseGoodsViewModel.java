package cn.wandersnail.internal.uicommon.pay;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import cn.wandersnail.internal.api.API;
import cn.wandersnail.internal.api.entity.resp.AppGoods;
import stub.billing.PayClient;

/**
 * Goods of one type and the payment of one of them. Only a paid order is handed to
 * {@link #onPaid}.
 */
public abstract class PurchaseGoodsViewModel extends AndroidViewModel {
    private final MutableLiveData<List<AppGoods>> goods = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<String> result = new MutableLiveData<>();

    public PurchaseGoodsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The {@link AppGoods#getType()} sold on this screen.
     */
    protected abstract String getGoodsType();

    public MutableLiveData<List<AppGoods>> getGoods() {
        return goods;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * The outcome of the last order, for the user.
     */
    public MutableLiveData<String> getResult() {
        return result;
    }

    public void loadGoods() {
        loading.setValue(true);
        API.inst().queryAppGoods((success, code, msg, data) -> {
            loading.setValue(false);
            List<AppGoods> list = new ArrayList<>();
            if (data != null) {
                for (AppGoods item : data) {
                    if (getGoodsType().equals(item.getType())) {
                        list.add(item);
                    }
                }
            }
            goods.setValue(list);
            if (!success) {
                result.setValue("商品加载失败，" + msg);
            }
        });
    }

    public void placeOrder(Activity activity, AppGoods item) {
        loading.setValue(true);
        PayClient.pay(activity, item.getName(), item.getPrice() == null ? 0 : item.getPrice(), (paid, msg) -> {
            loading.setValue(false);
            if (paid) {
                onPaid(item);
            } else {
                result.setValue(msg);
            }
        });
    }

    /**
     * A paid VIP shows once the user info is fetched again.
     */
    protected void onPaid(AppGoods item) {
        API.inst().getUserInfo(true, (success, code, msg, data) -> result.setValue("支付成功"));
    }
}
