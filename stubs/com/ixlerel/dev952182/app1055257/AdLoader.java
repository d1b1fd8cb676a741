/*
 * Stand-in for the ad service, which can't be had here: it serves no ad and leaves the screen's
 * ad layout empty, so the screens that call it run on.
 */
package com.ixlerel.dev952182.app1055257;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ixlerel.dev952182.app1055257.ads.AdPlacement;

public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout, AdPlacement placement) {
    }
}
