package com.sollatix.app1;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The photo index layout kept in the app's default preferences.
 */
public final class LayoutPrefs {

    static final String KEY_LAYOUT = "photo_index_layout";

    private LayoutPrefs() {
    }

    /**
     * The stored layout: 0 list, 1 grid; 1 where none is stored.
     */
    public static int getLayoutPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_LAYOUT, 1);
    }
}
