/*
 * Reads the int stored under theme_index in the default shared preferences; nothing in this class
 * writes it.
 */
package com.ixlerel.dev952182.app1055257;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's theme index, kept in its default preferences; 0 until one is chosen.
 */
public final class ThemeProvider {

    private ThemeProvider() {
    }

    public static int getThemeIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("theme_index", 0);
    }
}
