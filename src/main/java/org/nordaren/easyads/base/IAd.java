package org.nordaren.easyads.base;

/**
 * One ad instance as the app holds it: asked whether it is ready, shown, and destroyed.
 */
public interface IAd {
    /**
     * True only after a load that was made with loadOnly has finished and the ad is not yet shown.
     */
    boolean isReady();

    void show();

    void destroy();
}
