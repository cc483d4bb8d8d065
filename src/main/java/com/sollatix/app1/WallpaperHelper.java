package com.sollatix.app1;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo is set as wallpaper on this platform.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * False: old platforms set the asset directly rather than through the "set as" chooser.
     */
    public static boolean prefersSetAsChooser() {
        return false;
    }

    /**
     * False: where no app takes the "set as" chooser, the caller sets the wallpaper itself.
     */
    public static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system wallpaper picker.
     */
    public static void launchFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
