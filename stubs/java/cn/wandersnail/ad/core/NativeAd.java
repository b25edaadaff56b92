// Stand-in for the maker's ad library (cn.wandersnail.ad.core): no ad network here; every request answers no fill.
package cn.wandersnail.ad.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface NativeAd {
    void destroy();

    void show(ViewGroup container, View view);

    interface Ad {
    }

    interface Listener {
        void onShow(View view);

        void onClicked(View view);

        void onFail();

        void onLoad(List<Ad> ads);

        void onCached(View view);

        void onClosed(View view);
    }
}
