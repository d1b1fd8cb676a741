/*
 * Reads the manufacturer from android.os.Build; the comparison ignores case, so any capitalisation
 * of the name matches.
 */
package com.ixlerel.dev952182.app1055257;

import android.os.Build;

/**
 * What the device the app runs on can do.
 */
public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /**
     * Amazon's Fire devices have no wallpaper that an app can set.
     */
    public static boolean isWallpaperUnsupported() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
