// Stand-in for CameraX (androidx.camera, which Maven Central does not serve): this host has no camera.
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

/** The preview use case; its frames go to the surface provider once bound. */
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
