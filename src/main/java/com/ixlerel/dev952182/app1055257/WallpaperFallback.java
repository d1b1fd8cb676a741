/*
 * Both checks return a constant false, so any caller that tests them always gets false; only
 * launch does work, starting the system's set-wallpaper action with a bare intent that carries no
 * data.
 */
package com.ixlerel.dev952182.app1055257;

import android.app.Activity;
import android.content.Intent;

/**
 * The ways to set a wallpaper besides the "set as" chooser.
 */
public final class WallpaperFallback {

    private WallpaperFallback() {
    }

    /**
     * Systems older than API 9 write the photo straight to the wallpaper, not through the chooser.
     */
    public static boolean isAttachPreferred() {
        return false;
    }

    /**
     * The system's picker is not offered in place of the chooser: when no app takes the chooser,
     * the screens write the photo straight to the wallpaper.
     */
    public static boolean isAvailable() {
        return false;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
