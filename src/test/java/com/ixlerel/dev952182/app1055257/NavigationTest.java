/*
 * Checks the gallery screens' up navigation under Robolectric. The two other screens show the up
 * arrow, and their home item starts the first gallery with clear-top and then finishes. The first
 * gallery shows no up arrow.
 */
package com.ixlerel.dev952182.app1055257;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Tests the action bar's display-option bit mask, because the up arrow shows only while the
     * DISPLAY_HOME_AS_UP bit is set.
     */
    private static boolean showsUp(AndromoActivity activity) {
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void upFromAnyOtherScreenLandsOnTheFirstGallery() {
        for (Class<? extends AndromoActivity> screen : java.util.Arrays.asList(
                Photogallery_1607260763_9d1778a05c.class, Photogallery_1607260936_34ca11fad7_Content.class)) {
            final AndromoActivity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(showsUp(activity));

            // A true return means the screen itself handled the home item rather than leaving it
            // to the framework.
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            final Intent parent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Photogallery_1607260443_280989c70f.class.getName(), parent.getComponent().getClassName());
            // The clear-top flag makes Android return to an existing first gallery in the task
            // instead of stacking a second copy on top.
            assertTrue((parent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void theFirstGalleryHasNoUp() {
        final AndromoActivity home = Robolectric.buildActivity(Photogallery_1607260443_280989c70f.class).setup().get();
        assertFalse(showsUp(home));
    }
}
