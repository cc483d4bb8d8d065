package com.sollatix.app1;

import android.os.Build;

/**
 * What the platform the app runs on can do.
 */
public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /**
     * True where the platform has no WallpaperManager (below API 5).
     */
    public static boolean isWallpaperDisabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
