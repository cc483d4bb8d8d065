/*
 * Starts a screen from the given activity by passing the intent to startActivity unchanged.
 */
package com.sollatix.app1;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
