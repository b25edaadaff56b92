package org.nordaren.easyads;

/**
 * The library's build constants.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "org.nordaren.easyads";
    public static final String BUILD_TYPE = "release";
}
