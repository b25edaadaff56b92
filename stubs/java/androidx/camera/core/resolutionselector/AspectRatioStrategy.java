// Stand-in for CameraX (androidx.camera, which Maven Central does not serve): this host has no camera.
package androidx.camera.core.resolutionselector;

/** The preferred aspect ratio, falling back to others. */
public final class AspectRatioStrategy {
    public static final AspectRatioStrategy RATIO_4_3_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy(0);
    public static final AspectRatioStrategy RATIO_16_9_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy(1);

    private final int preferredAspectRatio;

    private AspectRatioStrategy(int preferredAspectRatio) {
        this.preferredAspectRatio = preferredAspectRatio;
    }

    public int getPreferredAspectRatio() {
        return preferredAspectRatio;
    }
}
