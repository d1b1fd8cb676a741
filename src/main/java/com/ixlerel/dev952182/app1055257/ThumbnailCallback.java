/*
 * Handed to PhotoSettings.getThumbnail, which reads targetSize before decoding and calls
 * onThumbnailLoaded on the main thread afterwards. The view and the asset path are fixed when the
 * callback is made.
 */
package com.ixlerel.dev952182.app1055257;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Puts a photo that has been loaded into its view, unless the view has moved on to another photo.
 */
public class ThumbnailCallback {

    private final ImageView view;
    private final String assetPath;

    public ThumbnailCallback(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    /**
     * The view's width when it is fixed, else the display's.
     */
    int targetSize() {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT widths are negative, so they fall through to the display
        // width, e.g. 1080.
        if (params != null && params.width > 0) {
            return params.width;
        }
        return view.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The view's tag holds the path it waits for; a recycled view holds another one or none.
     */
    void onThumbnailLoaded(BitmapDrawable drawable) {
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
