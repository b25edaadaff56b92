// Stand-in for the maker's ad library (cn.wandersnail.ad.core): no ad network here; every request answers no fill.
package cn.wandersnail.ad.core;

/** The ad a request created, or null when it created none. */
public class AdBean<T> {
    private final T ad;

    public AdBean(T ad) {
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }
}
