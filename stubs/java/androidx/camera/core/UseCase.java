// Stand-in for CameraX (androidx.camera, which Maven Central does not serve): this host has no camera.
package androidx.camera.core;

/** A camera use case; it has a resolution once bound to a camera. */
public abstract class UseCase {
    ResolutionInfo resolutionInfo;

    public ResolutionInfo getResolutionInfo() {
        return resolutionInfo;
    }
}
