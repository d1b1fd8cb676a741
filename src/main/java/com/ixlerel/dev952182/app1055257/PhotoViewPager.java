/*
 * A ViewPager made from XML through the two-argument constructor; it adds one package-visible
 * field and no behaviour of its own.
 */
package com.ixlerel.dev952182.app1055257;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pager of the detail screens.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The page view in use; the screens clear it when another page is selected.
     */
    View activeChild;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
