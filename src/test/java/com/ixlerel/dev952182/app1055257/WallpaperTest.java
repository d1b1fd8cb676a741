/*
 * Drives the set-as-wallpaper path under Robolectric. A photo chosen from the grid's context menu
 * or a detail toolbar is copied from the assets to a folder under public Pictures. It is then
 * registered with the media store and offered through an ATTACH_DATA chooser. The tests cover a
 * held, requested, denied, late-granted or rationale-gated storage permission. They also cover the
 * fallback that writes straight to the WallpaperManager when no app answers the chooser.
 */
package com.ixlerel.dev952182.app1055257;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * The one permission the save needs; the request assertions compare arrays against it.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The application Robolectric creates for each test, used to grant permissions, send
     * broadcasts and reach system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * Where the screens must save a photo: a named subfolder of the public Pictures directory.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "funny decorations2021/" + name);
    }

    private static <T extends AndromoActivity> T open(Class<T> screen) {
        // Every screen gets index_position 1. The detail test below expects a gallery_1 asset from
        // a screen opened this way.
        return Robolectric.buildActivity(screen, new Intent().putExtra("index_position", 1)).setup().get();
    }

    private static void setAsWallpaper(AndromoActivity detail) {
        // Fires the toolbar menu's set-as-wallpaper item as if tapped, so the screen handles it
        // through its own onOptionsItemSelected.
        detail.onOptionsItemSelected(((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.set_as_wallpaper));
    }

    private static void assertSetAsChooserFor(AndromoActivity activity, String asset, String file) throws Exception {
        // The saved file must equal the asset byte for byte, so the screen has to copy the asset
        // unchanged.
        assertArrayEquals(Screens.asset(asset), Screens.read(new FileInputStream(saved(file))));
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent setAs = Screens.chosen(chooser);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The data URI must lie under the external images table, which ties it to the media store
        // insert rather than to a file URI.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void withPermissionThePhotoIsSavedUnderAFreeNameAndOfferedToSetAs() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        final Photogallery_1607260443_280989c70f index = open(Photogallery_1607260443_280989c70f.class);
        final RecyclerView grid = index.findViewById(R.id.recycler);
        final String asset = "Photogallery_1607260443_280989c70f/gallery_0/red_circle.jpg";

        // Item 0 of the first cell's long-press menu must save the photo and start the chooser.
        index.onContextItemSelected(Screens.longPress(grid.findViewHolderForAdapterPosition(0).itemView).getItem(0));
        assertSetAsChooserFor(index, asset, "wallpaper.jpg");
        // Saving the same photo again must not overwrite the first copy; the names run
        // wallpaper.jpg, then wallpaper1.jpg.
        index.onContextItemSelected(Screens.longPress(grid.findViewHolderForAdapterPosition(0).itemView).getItem(0));
        assertSetAsChooserFor(index, asset, "wallpaper1.jpg");
    }

    @Test
    public void withoutPermissionItIsAskedForAndTheGrantSetsTheWallpaper() throws Exception {
        final Photogallery_1607260763_9d1778a05c_Content detail = open(Photogallery_1607260763_9d1778a05c_Content.class);
        setAsWallpaper(detail);

        final ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        // Code 2 is what the screen must request with, and the results passed below reuse it so
        // the screen matches them to this request.
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Robolectric records the request as a started activity with this action. Reading it here
        // leaves the chooser as the next started activity later.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivity().getAction());
        assertFalse(saved("wallpaper.jpg").exists());

        // A denial must leave no file and start nothing.
        detail.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(saved("wallpaper.jpg").exists());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // The permission is granted on the application as well as reported in the result, so both
        // the result and any permission check see it.
        shadowOf(app).grantPermissions(STORAGE);
        detail.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooserFor(detail, "Photogallery_1607260763_9d1778a05c/gallery_1/purple_square.jpg", "wallpaper.jpg");
    }

    @Test
    public void aRationaleDialogAsksOnOkAndDoesNothingOnCancel() {
        // Makes the rationale check true for the storage permission, so a tap shows a dialog
        // instead of requesting at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        final Photogallery_1607260936_34ca11fad7_Content detail = open(Photogallery_1607260936_34ca11fad7_Content.class);

        setAsWallpaper(detail);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted before the assertion looks for a request.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(detail).getLastRequestedPermission());

        // A second tap must show a fresh dialog, so the earlier cancel does not block later tries.
        setAsWallpaper(detail);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(detail).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForTheChooserThePhotoIsWrittenToTheWallpaperAndToasted() {
        shadowOf(app).grantPermissions(STORAGE);
        // With checkActivities on, starting an intent that no activity resolves throws instead of
        // being recorded, so the chooser finds no app.
        shadowOf(app).checkActivities(true);
        final Photogallery_1607261140_4b98ead037_Content detail = open(Photogallery_1607261140_4b98ead037_Content.class);
        // A wallpaper change made elsewhere is not toasted.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        setAsWallpaper(detail);
        // Nothing is recorded as started; instead the system bitmap is set on the WallpaperManager
        // shadow.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The toast must follow only the broadcast that comes after the screen's own set, unlike
        // the earlier one.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
