// Stand-in for the maker's ad library (cn.wandersnail.ad.core): no ad network here; every request answers no fill.
package cn.wandersnail.ad.core;

public interface AdStateListener {
    void onShow();

    void onClicked();

    void onDismiss();

    void onLoadFail();
}
