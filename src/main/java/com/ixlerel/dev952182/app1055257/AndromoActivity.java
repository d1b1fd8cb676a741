/*
 * Abstract base that subclasses configure through its abstract hooks, which onCreate reads in a
 * fixed order; the Up button looks for a parent activity class by name through the nested
 * ParentNavigator. The detail style is laid on the theme before super.onCreate so it is in place
 * when the window and views are made, and the layout is set before the toolbar is looked up by id.
 * Up starts the parent with CLEAR_TOP and SINGLE_TOP, which bring an existing parent instance
 * forward and clear what is above it, and then finishes this screen.
 */
package com.ixlerel.dev952182.app1055257;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of every screen: applies the detail style, sets the screen's layout, makes its toolbar the
 * action bar and handles Up by returning to the parent screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean isParentReachable();

    /**
     * Names that ParentNavigator.findParent tries in array order; an entry equal to this class's
     * own name is skipped.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract void setContentView();

    /**
     * Style laid over the theme of detail screens; detail screens may swap it for another.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            // The layout set just before must hold a Toolbar with id toolbar for the support
            // action bar to exist.
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            // The Up arrow shows only when the subclass reports a reachable parent.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleResId) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    /**
     * Hook for screens that load their ads again once the screen is shown.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // When no parent class resolves, the event falls through to the superclass, so Up is
            // not handled here.
            final Class<?> parent = ParentNavigator.findParent(this);
            if (parent != null) {
                final Intent intent = new Intent(this, parent);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing removes this screen after the parent is started.
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether a screen has a parent screen to go Up to.
     */
    public static class ParentNavigator {

        public boolean isReachable(AndromoActivity activity, String navigationStyle) {
            return findParent(activity) != null;
        }

        /**
         * The first activity class named by the screen's parent class names, other than the
         * screen's own, that exists; null when there is none.
         */
        static Class<?> findParent(AndromoActivity activity) {
            // Example: for the names {this class, a missing class, a real activity}, the loop
            // skips the first, swallows ClassNotFoundException for the second and returns the
            // third; a class that exists but is not an Activity is passed over as well.
            for (String name : activity.getParentClassNamesArray()) {
                if (name.equals(activity.getClass().getName())) {
                    continue;
                }
                try {
                    final Class<?> parent = Class.forName(name);
                    if (Activity.class.isAssignableFrom(parent)) {
                        return parent;
                    }
                } catch (ClassNotFoundException e) {
                    // Not part of this app; try the next name.
                }
            }
            return null;
        }
    }
}
