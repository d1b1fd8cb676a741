/*
 * Asks the package manager for the app's MAIN/LAUNCHER activities, expects four, and starts each
 * one with a copy of the launcher intent aimed at that entry. Each screen's action-bar title must
 * equal the entry's label. A screen with a recycler view is read as an index and any other as a
 * detail screen with a pager, and either way it must show three photos.
 */
package com.ixlerel.dev952182.app1055257;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts every launcher entry of the manifest and prints what its screen shows. The README's
 * start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void everyLauncherEntryOpensItsGalleryWithTitleAndPhotos() throws Exception {
        final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        final List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(4, entries.size());
        for (ResolveInfo entry : entries) {
            final Class<? extends Activity> screen =
                    Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            final AppCompatActivity activity = (AppCompatActivity) Robolectric
                    .buildActivity(screen, new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name))
                    .setup().get();
            final String label = entry.loadLabel(activity.getPackageManager()).toString();
            final CharSequence title = activity.getSupportActionBar().getTitle();
            assertEquals(label, title.toString());

            final RecyclerView grid = activity.findViewById(R.id.recycler);
            final String shows;
            if (grid != null) {
                shows = grid.getAdapter().getItemCount() + " photos";
            } else {
                final ViewPager pager = activity.findViewById(R.id.pager);
                shows = "page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount();
            }
            // An index reads "3 photos" and a detail screen "page n of 3", so either form passes.
            assertTrue(shows.startsWith("3 ") || shows.endsWith(" of 3"));
            // Prints one line per entry, e.g. "Title (ClassName): 3 photos".
            System.out.println(title + " (" + screen.getSimpleName() + "): " + shows);
        }
    }
}
