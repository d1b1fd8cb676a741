/*
 * Shows a grid of photo thumbnails loaded from the app's assets. A tap opens a content screen for
 * that position, and a long press offers to set the photo as wallpaper or to share it. The nested
 * adapter and holder build the cells and report taps back through PhotoSelectionListener, which
 * this activity implements. Setting a wallpaper may need a storage permission round trip, so
 * selectedPosition and permissionRequestCode carry the choice across it. The asset is then copied
 * to a public Pictures folder, registered with the media store and handed to another app, or it is
 * set directly. wallpaperPending links a direct set to the broadcast receiver that shows the
 * success toast.
 */
package com.ixlerel.dev952182.app1055257;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev952182.app1055257.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1607260763_9d1778a05c extends AndromoActivity implements PhotoSelectionListener {

    /**
     * Request code shared by both permission request paths and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST__WALLPAPER_WRITE_EXTERNAL_STORAGE = 2;

    private static final boolean canSetWallpaper;

    static {
        // Evaluated once when the class loads, so every instance and the static nested holder see
        // the same value for the lifetime of the process.
        canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
    }

    private static final boolean canShare = true;

    // region Navigation
    private static final ParentNavigator navigationHelper = new ParentNavigator();

    @Override
    protected boolean isParentReachable() {
        // The activity counts as reachable from its parent only when the helper finds it for the
        // "material" key.
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    // endregion

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1607260763_9d1778a05c_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * -1 means the theme index has not been read yet; onCreate reads it only in that case.
     */
    int themeIndex = -1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isDetailActivity() { return false; }

    @Override
    protected boolean isToolbarEnabled() { return true; }

    private int lastPosition = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream call and reset on failure, so
     * the receiver toasts only for wallpapers this screen set itself.
     */
    private boolean wallpaperPending = false;

    // Other
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    // Recycler
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * Side length in pixels of each square thumbnail, derived from the display size in onCreate.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * Fixed at 1 here, so the grid branch and the spacing decoration in onCreate are the ones
     * taken.
     */
    private int layoutMode = 1;    // 0 = List, 1 = Grid

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register for intent for wallpaper change
        registerReceiver(wallpaperChangeReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        if (themeIndex == -1)
            themeIndex = ThemeProvider.getThemeIndex(this);

        setToolbarTitle(R.string.Photogallery_1607260763_9d1778a05c_activity_title);

        // The whole list setup is skipped if the layout has no recycler view; the ad still loads
        // below.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {

            // Calculate the column width
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Starts from a third of the shorter screen side so that at least three columns fit
            // across the narrow side.
            columnWidth = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            spanCount = display.getWidth() / columnWidth;
            // Rounds the integer division up, so the columns are never wider than the starting
            // width. For example, on 1000x1400 the start is min(333, 466) = 333 and 1000 / 333 =
            // 3, but 3 < 3.003, so there are 4 columns. On 1080x1920 the start is 360 and 1080 /
            // 360 = 3 exactly, so it stays at 3.
            if (spanCount < (double) display.getWidth() / columnWidth)
                spanCount++;
            // Spreads the full width evenly over the final column count. In the 1000-pixel example
            // that gives 1000 / 4 = 250 pixels per column, and on 1080 pixels it gives 360.
            columnWidth = (display.getWidth() / spanCount);

            // Cell sizes do not depend on adapter content, so the recycler can skip re-measuring
            // itself when items change.
            recyclerView.setHasFixedSize(true);

            // Layout manager
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // Adapter specification
            adapter = new PhotoAdapter(this, columnWidth, Photogallery_1607260763_9d1778a05c.this);

            // Spacing is added only for the grid layout; a list would use no decoration.
            if (layoutMode == 1) {
                // for margins
                RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }

            recyclerView.setAdapter(adapter);
        }

        // Display Ads
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The same ad load is repeated in onDelayedAdLoad.
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister broadcast receiver
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // No confirm
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Display Ads
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position and the group id selects the action. The groups
        // 1 and 3 must match those added in ThumbnailHolder.onCreateContextMenu. NO_POSITION, for
        // an unbound holder, falls through to super.
        int PhotoChosen = item.getItemId();
        if (PhotoChosen != RecyclerView.NO_POSITION) {
            // grab item index and switch
            switch (item.getGroupId()) {
                // set as wallpaper
                case 1:
                    if (canSetWallpaper) {
                        // Stored so the explanation dialog's listener, which runs later, requests
                        // with the same code.
                        permissionRequestCode = PERMISSIONS_REQUEST__WALLPAPER_WRITE_EXTERNAL_STORAGE;
                        // Remembered across the asynchronous permission request so
                        // onRequestPermissionsResult knows which photo to use.
                        selectedPosition = PhotoChosen;

                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Any other button dismisses the dialog without
                                        // requesting the permission.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            // Request the permission after the explanation
                                            ActivityCompat.requestPermissions(
                                                    Photogallery_1607260763_9d1778a05c.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, clickListener)
                                        .setNegativeButton(android.R.string.cancel, clickListener)
                                        .create()
                                        .show();

                            } else {
                                // No explanation needed, request the permission
                                ActivityCompat.requestPermissions(
                                        this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSIONS_REQUEST__WALLPAPER_WRITE_EXTERNAL_STORAGE);
                            }
                            // The wallpaper is set only later, from onRequestPermissionsResult,
                            // once the user grants the permission.
                            return true;    // show dialog instead
                        } else {
                            // The permission is already held, so the wallpaper is set right away.
                            setAsWallpaper(selectedPosition);
                            return true;
                        }
                    }
                    return true;

                case 2:
                    return true;

                // share
                case 3:
                    if (canShare) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        String photoPath = getPhotoPath(PhotoChosen);
                        if (photoPath != "") {
                            // The photo's asset path is appended to the app's own provider
                            // authority, so the receiving app reads the file through that provider
                            // rather than from storage.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev952182.app1055257.provider.FileAssetProvider/" + photoPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            // An empty path means the resource array has no file for this
                            // position, so nothing is started.
                            shareIntent = null;
                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    int permissionRequestCode;
    /**
     * Position of the photo waiting for the storage permission; it is written before every
     * request.
     */
    private int selectedPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A denied or cancelled request leaves grantResults empty or not granted, and then
            // nothing happens. Any other request code goes to the superclass.
            case PERMISSIONS_REQUEST__WALLPAPER_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setAsWallpaper(selectedPosition);

                }
                return;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    private String getPhotoPath(int PhotoChosen) {
        String photoPath = "";

        String[] photos;

        // This array differs from the one the adapter shows, so the two are expected to line up
        // position by position.
        photos = getResources().getStringArray(R.array.Photogallery_1607260763_9d1778a05c_photo_files);

        if (!"".equals(photos[PhotoChosen])) {
            photoPath = "Photogallery_1607260763_9d1778a05c/" + "gallery_1" + "/" + photos[PhotoChosen];
        }

        return photoPath;
    }

    /**
     * Chooses between two ways to set the wallpaper. Devices older than Gingerbread, unless the
     * fallback prefers attaching, stream the asset straight into WallpaperManager. All others go
     * through setAsImage, which hands the image to another app.
     */
    private void setAsWallpaper(int PhotoChosen) {
        if (canSetWallpaper) {
            // Older devices set the wallpaper directly from the asset
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
                    !WallpaperFallback.isAttachPreferred()) {

                String photoPath = getPhotoPath(PhotoChosen);
                if (photoPath != "") {
                    try {
                        // Set before the stream so that the broadcast fired by setStream already
                        // finds the flag raised.
                        wallpaperPending = true;
                        InputStream wallpaperImage = getResources().getAssets().open(photoPath);

                        // The asset stream is passed directly, so no copy is written to storage on
                        // this path.
                        WallpaperManager.getInstance(this).setStream(wallpaperImage);
                        wallpaperImage.close();

                        getActivityTitleForAnalytics();

                    } catch (IOException ioe) {
                        // Cleared so a later wallpaper change made elsewhere does not show a
                        // success toast.
                        wallpaperPending = false;
                        Toast.makeText(Photogallery_1607260763_9d1778a05c.this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsImage(PhotoChosen);
            }
        }
    }

    /**
     * Copies the photo to public storage and gets its media store URI. It then offers the image to
     * any app that accepts ACTION_ATTACH_DATA. If no such app exists, it launches the fallback if
     * one is available, and otherwise sets the wallpaper directly from the asset.
     */
    private void setAsImage(int position) {
        if (canSetWallpaper) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {

                boolean forWallpaper = canSetWallpaper;
                Uri photoUri = copyPhotoToStorage(position, forWallpaper);
                if (photoUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri wallpaperUri = getMediaUriForFile(this, new File(photoUri.getPath()));

                // A null media URI, when the file is neither found nor inserted, ends the method
                // silently.
                if (wallpaperUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(wallpaperUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // Read and write grants let the chosen app open the media store URI without
                    // its own storage permission.
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // The chooser runs in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    }
                    catch (ActivityNotFoundException e) {
                        // Reached only when no activity can handle the chooser intent.
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        // This repeats the direct path of setAsWallpaper,
                                        // including the pending flag the receiver checks.
                                        wallpaperPending = true;
                                        InputStream wallpaperImage = getResources().getAssets().open(photoPath);
                                        WallpaperManager.getInstance(this).setStream(wallpaperImage);
                                        wallpaperImage.close();
                                        getActivityTitleForAnalytics();

                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(Photogallery_1607260763_9d1778a05c.this,
                                                R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException e2) {
                                // noop
                            }
                        }
                    }
                }
            }
        }
    }

    // Get URI for media file by path name
    private static Uri getMediaUriForFile(Context context, File file) {
        // Looks the file up in the media store by its absolute path in the DATA column. If found,
        // it builds the URI from the row's _ID, so an image at row 42 becomes
        // EXTERNAL_CONTENT_URI/42. Otherwise, if the file exists on disk, it inserts a new row
        // with just that path. It returns null when neither applies.
        String filePath = file.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        Uri mediaUri = null;
        // File exists in media store?
        if (cursor != null && cursor.moveToFirst()) {

            // Yes, the file is in the media store, so retrieve the media store ID and return the URI
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))));
        }
        else if (file.exists()) {

            // No, file is not in the media store, so add it and return the URI
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed whichever branch was taken, but only after its _ID has been read.
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

    // Copy selected file to SD card
    private Uri copyPhotoToStorage(int PhotoChosen, boolean forWallpaper) {
        Uri uri = null;
        String photoPath = getPhotoPath(PhotoChosen);

        if (photoPath != "") {
            uri = Uri.parse(photoPath);
            if (uri != null) {
                // Takes the last path segment of the asset path, that is, the bare file name such
                // as "photo.png".
                String filePath = uri.getLastPathSegment();
                // The extension keeps its dot, so "photo.png" yields ".png".
                String fileExt = filePath.substring(filePath.lastIndexOf("."));

                // Select file prefix depending on destination
                String filePrefix = null;

                // Wallpaper copies share the prefix "wallpaper", so repeated sets produce
                // wallpaper.png, wallpaper1.png and so on, instead of reusing the photo's name.
                if (forWallpaper) {
                    filePrefix = "wallpaper";

                    if (filePath != null && !"".equals(filePath)) {
                        fileExt = filePath.substring(filePath.lastIndexOf("."));
                    } else {
                        fileExt = ".jpg";   // default
                    }
                } else {
                    // Otherwise the whole file name, extension included, becomes the prefix;
                    // "image" and ".jpg" are used only when the name is empty.
                    filePrefix = filePath;

                    if (filePath == null || "".equals(filePath)) {
                        filePrefix = "image";
                        fileExt = ".jpg";
                    }
                }// if forWallpaper

                File destFolder = null;
                // Before Froyo there is no public-directory API, so the same Pictures subfolder is
                // built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destFolder = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "funny decorations2021");
                } else {
                    destFolder = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "funny decorations2021");
                }

                // Make sure the Pictures directory exists.
                if (!destFolder.exists()) {
                    destFolder.mkdirs();
                }

                filePath = destFolder.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFileUri(filePath, filePrefix, fileExt);
                }

                File file = null;
                if (filePath != null) {
                    uri = Uri.parse(filePath);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                if (file != null) {
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // APK; a compressed asset throws an IOException. Here that exception is
                        // logged and null is returned.
                        AssetFileDescriptor fileDescIn = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(fileDescIn, file);

                        // Asks the media scanner to index the new file so that gallery apps can
                        // see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy returns null, even though a partially written file may
                        // remain in the folder.
                        return null;
                    }
                }
            }
        }

        return uri;
    }

    /**
     * Generates a unique filename for the image.
     */
    private static String uniqueFileUri(String filesDirectory, String fileNamePrefix, String fileExt) {
        // Tries prefix + ext first, then appends 1, 2, 3 and so on until a name is free. With
        // "wallpaper" and ".jpg" that is wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg. The check
        // runs before any write, so two copies made at the same time could pick the same name.
        String filename = fileNamePrefix + fileExt;
        File file = new File(filesDirectory, filename);
        int suffixCount = 0;
        while (file.exists()) {
            suffixCount ++;
            filename = fileNamePrefix + suffixCount + fileExt;
            file = new File(filesDirectory, filename);
        }

        return "file://" + filesDirectory + File.separator + filename;
    }

    /**
     * Streams the asset's bytes into outFile in 8 KB chunks. Both streams are closed in finally,
     * and any IOException is printed and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDesc, File outFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] data = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDesc.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));

            int count;
            // read returns -1 at the end of the asset; each pass writes only the count bytes
            // actually read.
            while ((count = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, count);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // The buffered output is flushed when it closes, so a write failure can surface here
            // as well and is rethrown.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * Opens the content screen for the tapped position. The target class is looked up by name, so
     * a missing class simply makes the tap do nothing.
     */
    @Override
    public final void onPhotoSelected(int PhotoChosen) {
        Class<?> ourClass;

        try {
            ourClass = Class.forName("com.ixlerel.dev952182.app1055257.Photogallery_1607260763_9d1778a05c_Content");

            // set the position as extra
            Intent intent = new Intent(this, ourClass);
            // Clear activities above the target
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The content screen reads the chosen position from this "index_position" extra.
            intent.putExtra("index_position", PhotoChosen);

            ActivityLauncher.start(this, intent);

        } catch (ClassNotFoundException e) {
            return;
        }
    }

    // region Inner: Broadcast Receiver for wallpaper
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system broadcasts every wallpaper change, so the flag limits the toast to
            // changes started here and clears itself after one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    // endregion


    /**
     * Simple custom adapter for displaying grid and list layout cells
     *
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Shared instance that returns cached thumbnails or loads them asynchronously through a
         * callback.
         */
        private PhotoSettings imageLoader = null;
        private final LayoutInflater inflater;
        private PhotoSelectionListener clickListener;

        /**
         * Thumbnails come from this array. Context menu actions resolve files from the photo_files
         * array by the same position.
         */
        int photoArrayResId = R.array.Photogallery_1607260763_9d1778a05c_photo_index_files;

        Resources resources;

        private int columnWidth;
        String[] photoFiles;

        /**
         * The cell width is fixed for the adapter's life and passed to each holder to size square
         * thumbnails.
         */
        public PhotoAdapter(Context context, int width, PhotoSelectionListener listener) {
            this.inflater = LayoutInflater.from(context);
            imageLoader = PhotoSettings.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayResId);
            columnWidth = width;
            this.clickListener = listener;
        }

        @Override
        public int getItemCount() {
            // One cell per entry of the array, including any empty entries.
            return photoFiles.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            // Every cell uses the same layout and the same width, so a single view type is enough.
            return new ThumbnailHolder(v, columnWidth, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders always come from onCreateViewHolder, so the cast to ThumbnailHolder holds.
            ThumbnailHolder viewHolder = (ThumbnailHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {

                // Load image, decode it to Bitmap and return Bitmap to callback
                String photoName = "Photogallery_1607260763_9d1778a05c/" + "gallery_1" + "/" + photoFiles[position];
                // The callback receives the view and the name it was asked to load.
                ThumbnailCallback thumbnailCallback = new ThumbnailCallback(viewHolder.thumbnail, photoName);

                // this is used to check for a correct thumbnail
                viewHolder.thumbnail.setTag(photoName);
                // Returns a drawable at once when one is cached; otherwise it returns null and the
                // image arrives later through the callback.
                BitmapDrawable drawable = imageLoader.getThumbnail(photoName, thumbnailCallback);
                if (drawable != null) {
                    // set dropped thumbnail
                    viewHolder.thumbnail.setImageDrawable(drawable);
                    // A thumbnail that was set right away leaves no pending load, so the tag is
                    // cleared.
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }


        /**
         *  Simple cache-view for grid and list cells.
         *
         */
        public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoSelectionListener clickListener;

            /**
             * Each holder reports taps and long presses for whichever position it is bound to at
             * that moment, not the position it had when it was created.
             */
            public ThumbnailHolder(View v, int width, PhotoSelectionListener listener) {
                super(v);

                clickListener = listener;
                v.setOnClickListener(this);

                // The context menu is attached only when at least one of the two actions is
                // possible.
                if (canSetWallpaper || canShare)
                    v.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Set the layout params of the view
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                }
            }

            @Override
            public void onClick(View v) {
                // grid / list cell clicked
                if (clickListener != null) {
                    // This can be NO_POSITION (-1) while the holder is unbound; the value is
                    // passed on unchanged.
                    int PhotoChosen = getAdapterPosition();
                    clickListener.onPhotoSelected(PhotoChosen);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item's id, so onContextItemSelected can tell which
                // photo was pressed without any other state.
                int PhotoChosen = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                // Group 1 means set as wallpaper and group 3 means share; the activity's switch
                // depends on these numbers.
                if (canSetWallpaper)
                    menu.add(1, PhotoChosen, 0, R.string.photo_context_menu_wallpaper);
                if (canShare)
                    menu.add(3, PhotoChosen, 0, R.string.photo_context_menu_share);
            }

        }// ThumbnailHolder
    }// PhotoAdapter
}
