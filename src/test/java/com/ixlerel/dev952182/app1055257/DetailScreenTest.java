/*
 * Robolectric tests of the detail screens. Each test opens one of the Photogallery_..._Content
 * activities with an index_position extra, then checks the pager, captions, menus, sharing and the
 * Amazon case through the views and the shadow's record of started activities. The helpers pager,
 * options and captionShown look views up by id; the toolbar's menu serves as the options menu
 * because the toolbar is the action bar. Screens supplies the current page, long presses, waiting,
 * chooser unwrapping and asset reading.
 */
package com.ixlerel.dev952182.app1055257;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    private static <T extends AndromoActivity> ActivityController<T> open(Class<T> screen, int position) {
        // index_position is the same extra the index screen sends in IndexScreenTest; the pager
        // must open at that position.
        final Intent intent = new Intent().putExtra("index_position", position);
        // setup drives create, start, post-create, resume and visible, so the menus and pages
        // exist when the test body runs.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static ViewPager pager(AndromoActivity activity) {
        return activity.findViewById(R.id.pager);
    }

    private static Menu options(AndromoActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static boolean captionShown(View page) {
        // Both texts must be VISIBLE; a page with either one INVISIBLE or GONE counts as hidden,
        // and the tests check that with !captionShown.
        return page.findViewById(R.id.title).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.caption).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pagerOpensAtTheIndexPositionWithThatPhotoTitleAndCaption() throws Exception {
        final AndromoActivity activity = open(Photogallery_1607260763_9d1778a05c_Content.class, 2).get();
        // With position 2 and three pages, the pager opens on the last page.
        assertEquals(2, pager(activity).getCurrentItem());
        assertEquals(3, pager(activity).getAdapter().getCount());

        final View page = Screens.currentPage(pager(activity));
        assertEquals(activity.getResources().getStringArray(R.array.Photogallery_1607260763_9d1778a05c_photo_titles)[2],
                ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.Photogallery_1607260763_9d1778a05c_photo_captions)[2],
                ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertTrue(captionShown(page));
        final ImageView photo = page.findViewById(R.id.photo);
        // The photo decodes on PhotoSettings' background thread and arrives through the main
        // looper, so the test waits for the drawable instead of checking at once.
        Screens.idleUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void captionsOptionHidesAndShowsTheCaptionsOfEveryLivePage() {
        final AndromoActivity activity = open(Photogallery_1607260443_280989c70f_Content.class, 1).get();
        final Menu menu = options(activity);
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));
        // Three live children: the selected page 1 plus one on each side, within ViewPager's
        // default offscreen limit of one.
        assertEquals(3, pager(activity).getChildCount());

        // Calling onOptionsItemSelected directly toggles the captions; every live page must
        // follow, not only the current one.
        activity.onOptionsItemSelected(menu.findItem(R.id.captions));
        for (int i = 0; i < pager(activity).getChildCount(); i++) {
            assertTrue(!captionShown(pager(activity).getChildAt(i)));
        }
        activity.onOptionsItemSelected(menu.findItem(R.id.captions));
        for (int i = 0; i < pager(activity).getChildCount(); i++) {
            assertTrue(captionShown(pager(activity).getChildAt(i)));
        }
    }

    @Test
    public void hiddenCaptionsStayHiddenWhenTheScreenIsRecreated() {
        final ActivityController<Photogallery_1607260936_34ca11fad7_Content> controller =
                open(Photogallery_1607260936_34ca11fad7_Content.class, 1);
        controller.get().onOptionsItemSelected(options(controller.get()).findItem(R.id.captions));

        // recreate rebuilds the activity and its fragments from saved state, so the hidden
        // captions must survive that round trip.
        controller.recreate();
        final AndromoActivity recreated = controller.get();
        for (int i = 0; i < pager(recreated).getChildCount(); i++) {
            assertTrue(!captionShown(pager(recreated).getChildAt(i)));
        }
        // One more toggle after recreation must show the captions again, which checks that the
        // toggle's hidden state came back too.
        recreated.onOptionsItemSelected(options(recreated).findItem(R.id.captions));
        assertTrue(captionShown(Screens.currentPage(pager(recreated))));
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() {
        final AndromoActivity activity = open(Photogallery_1607261140_4b98ead037_Content.class, 1).get();
        final Menu menu = Screens.longPress(Screens.currentPage(pager(activity)).findViewById(R.id.photo));

        // The context menu holds wallpaper then share, with group ids 1 and 3; the test pins both
        // the order and the ids.
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle());
    }

    @Test
    public void sharingFromTheDetailScreenOffersTheCopiedPhotoThroughTheFileProvider() throws Exception {
        final AndromoActivity activity = open(Photogallery_1607260763_9d1778a05c_Content.class, 1).get();
        activity.onOptionsItemSelected(options(activity).findItem(R.id.share));

        // getNextStartedActivity yields the chooser, and Screens.chosen reaches the SEND intent
        // inside it.
        final Intent send = Screens.chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read grant lets the app that receives the intent open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The authority is the package name plus .provider, not the FileAssetProvider authority
        // checked in IndexScreenTest, yet the bytes read must still equal the asset's.
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        assertArrayEquals(Screens.asset("Photogallery_1607260763_9d1778a05c/gallery_1/purple_square.jpg"),
                Screens.read(activity.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void sharingWhenThePhotoCannotBeCopiedStartsNothing() throws Exception {
        final File files = RuntimeEnvironment.getApplication().getFilesDir();
        // Replacing the files directory with a plain file makes any copy into it fail; delete only
        // succeeds while the directory is empty.
        assertTrue(files.delete() && files.createNewFile());
        for (Class<? extends AndromoActivity> screen : Arrays.asList(Photogallery_1607260443_280989c70f_Content.class,
                Photogallery_1607260763_9d1778a05c_Content.class, Photogallery_1607260936_34ca11fad7_Content.class,
                Photogallery_1607261140_4b98ead037_Content.class)) {
            final AndromoActivity activity = open(screen, 0).get();
            // The share item must still report handled while starting nothing, on all four screens
            // at position 0.
            assertTrue(activity.onOptionsItemSelected(options(activity).findItem(R.id.share)));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void onAnAmazonDeviceNoWallpaperItemIsOffered() {
        // ShadowBuild sets Build.MANUFACTURER, which DeviceCapabilities.isWallpaperUnsupported
        // reads.
        ShadowBuild.setManufacturer("Amazon");
        final AndromoActivity activity = open(Photogallery_1607260443_280989c70f_Content.class, 0).get();

        assertNull(options(activity).findItem(R.id.set_as_wallpaper));
        assertNotNull(options(activity).findItem(R.id.captions));
        final Menu menu = Screens.longPress(Screens.currentPage(pager(activity)).findViewById(R.id.photo));
        assertEquals(1, menu.size());
        // Only the share entry, group 3, remains in the long-press menu.
        assertEquals(3, menu.getItem(0).getGroupId());
    }
}
