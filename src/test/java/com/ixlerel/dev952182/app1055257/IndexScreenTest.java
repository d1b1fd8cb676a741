/*
 * Robolectric tests of the index grids. GALLERIES pairs each gallery's index activity with its
 * detail activity, and INDEX_FILES holds the matching string array of file names at the same
 * position; the two must stay aligned, since the loop uses g for both. The tests check the grid's
 * item count, columns, spacing and thumbnail size, tapping into the detail screen, the long-press
 * menu, and sharing through FileAssetProvider.
 */
package com.ixlerel.dev952182.app1055257;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import java.io.FileNotFoundException;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {

    private static final Class<?>[][] GALLERIES = {
            {Photogallery_1607260443_280989c70f.class, Photogallery_1607260443_280989c70f_Content.class},
            {Photogallery_1607260763_9d1778a05c.class, Photogallery_1607260763_9d1778a05c_Content.class},
            {Photogallery_1607260936_34ca11fad7.class, Photogallery_1607260936_34ca11fad7_Content.class},
    };
    private static final int[] INDEX_FILES = {
            R.array.Photogallery_1607260443_280989c70f_photo_index_files,
            R.array.Photogallery_1607260763_9d1778a05c_photo_index_files,
            R.array.Photogallery_1607260936_34ca11fad7_photo_index_files,
    };

    private static AndromoActivity start(Class<?> screen) {
        // Built with no intent extras; setup runs the lifecycle up to visible so the grid has laid
        // out its first cells.
        return (AndromoActivity) Robolectric.buildActivity(screen.asSubclass(AndromoActivity.class)).setup().get();
    }

    private static View cell(AndromoActivity activity, int position) {
        final RecyclerView grid = activity.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so the
        // positions used here must be on screen.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridShowsOneSpacedSquareThumbnailPerIndexFileDecodedFromItsAsset() throws Exception {
        for (int g = 0; g < GALLERIES.length; g++) {
            final AndromoActivity activity = start(GALLERIES[g][0]);
            final RecyclerView grid = activity.findViewById(R.id.recycler);
            final String[] files = activity.getResources().getStringArray(INDEX_FILES[g]);
            assertEquals(files.length, grid.getAdapter().getItemCount());

            // A third of the shorter display side, rounded up to whole columns over the width.
            final int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            final int height = activity.getWindowManager().getDefaultDisplay().getHeight();
            // Example: width 320 and height 470 give a cell of min(106, 156) = 106, and 320 / 106
            // = 3.02 rounds up to 4 columns.
            final int columns = (int) Math.ceil((double) width / Math.min(width / 3, height / 3));
            assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

            final Rect offsets = new Rect();
            grid.getItemDecorationAt(0).getItemOffsets(offsets, cell(activity, 0), grid, new RecyclerView.State());
            // Each side gets half the spacing, so left plus right must equal the full 4 dp in
            // pixels; at density 2 that is 8.
            assertEquals(Math.round(4 * activity.getResources().getDisplayMetrics().density), offsets.left + offsets.right);

            final ImageView thumbnail = cell(activity, 0).findViewById(R.id.thumbnail);
            // Cells are square with side width / columns, e.g. 320 / 4 = 80 px; ThumbnailCallback
            // then uses this fixed width as the decode target size.
            assertEquals(width / columns, thumbnail.getLayoutParams().width);
            assertEquals(width / columns, thumbnail.getLayoutParams().height);
            // The thumbnail is decoded in the background and posted to the main looper, so the
            // test waits until a drawable is set.
            Screens.idleUntil(() -> thumbnail.getDrawable() != null);
            assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() > 0);
        }
    }

    @Test
    public void tappingAThumbnailOpensTheDetailScreenAtThatPhoto() {
        for (Class<?>[] gallery : GALLERIES) {
            final AndromoActivity activity = start(gallery[0]);
            // Position 2 is the third cell, so every gallery needs at least three photos.
            cell(activity, 2).performClick();

            final Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(gallery[1].getName(), detail.getComponent().getClassName());
            // The intent names the paired detail class and carries position 2; building the detail
            // screen from that same intent checks that both ends agree.
            assertEquals(2, detail.getIntExtra("index_position", -1));
            final AndromoActivity opened = (AndromoActivity) Robolectric
                    .buildActivity(gallery[1].asSubclass(AndromoActivity.class), detail).setup().get();
            assertEquals(2, ((ViewPager) opened.findViewById(R.id.pager)).getCurrentItem());
        }
    }

    @Test
    public void longPressOnAThumbnailOffersWallpaperAndShareForIt() {
        final AndromoActivity activity = start(Photogallery_1607260936_34ca11fad7.class);
        final Menu menu = Screens.longPress(cell(activity, 1));

        // The cast assumes the long-press menu is a ContextMenuBuilder, which holds the header
        // title.
        assertEquals(activity.getString(R.string.photo_context_menu_title),
                ((com.android.internal.view.menu.ContextMenuBuilder) menu).getHeaderTitle());
        assertEquals(2, menu.size());
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle());
        assertEquals(3, menu.getItem(1).getGroupId());
        // Share also has item id 1, besides group 3.
        assertEquals(1, menu.getItem(1).getItemId());
    }

    @Test
    public void sharingFromTheIndexOffersAProviderUriThatReadsThePhoto() throws Exception {
        final AndromoActivity activity = start(Photogallery_1607260763_9d1778a05c.class);
        // getItem(1) is the share entry, following the order checked in the previous test.
        activity.onContextItemSelected(Screens.longPress(cell(activity, 1)).getItem(1));

        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = Screens.chosen(chooser);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        final String asset = "Photogallery_1607260763_9d1778a05c/gallery_1/purple_square.jpg";
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path is the asset path under FileAssetProvider's authority; the provider turns
        // it back into the asset name by dropping the leading slash.
        assertEquals("content://com.ixlerel.dev952182.app1055257.provider.FileAssetProvider/" + asset, stream.toString());
        assertArrayEquals(Screens.asset(asset), Screens.read(activity.getContentResolver().openInputStream(stream)));
        try {
            // Renaming the file in the URI names no asset, so openFd fails and the provider throws
            // FileNotFoundException.
            activity.getContentResolver().openInputStream(Uri.parse(stream.toString().replace("purple", "lilac")));
            fail("an asset the app lacks was opened");
        } catch (FileNotFoundException expected) {
            // A path that names no asset is not found.
        }
    }
}
