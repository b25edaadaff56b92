// Stand-in for CameraX (androidx.camera, which Maven Central does not serve): this host has no camera.
package androidx.camera.core;

import android.util.Size;

public class ResolutionInfo {
    private final Size resolution;

    public ResolutionInfo(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }
}
