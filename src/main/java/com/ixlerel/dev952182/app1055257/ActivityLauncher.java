/*
 * Static helper with no instances: start passes the intent straight to the given activity's
 * startActivity and adds nothing of its own.
 */
package com.ixlerel.dev952182.app1055257;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that another screen opens.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
