/*
 * Shows the gallery's bundled photo assets as a grid of square thumbnails and reacts to two
 * gestures. A tap opens the detail screen at the chosen index. A long press opens a context menu
 * offering "set as wallpaper" and "share". Setting a wallpaper first checks the external storage
 * write permission. It then either streams the asset straight into WallpaperManager, or copies it
 * into the public Pictures folder, resolves a MediaStore URI for the copy and offers an
 * attach-data chooser. The selectedIndex and requestCode fields carry the chosen photo across the
 * asynchronous permission request. The wallpaperPending flag lets the wallpaper-changed receiver
 * show a success toast.
 */
package com.ixlerel.dev952182.app1055257;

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

public class Photogallery_1607260936_34ca11fad7 extends AndromoActivity implements PhotoSelectionListener {
    /**
     * Static, so it is computed once when the class loads and shared by every instance and by
     * PhotoViewHolder, which reads it to decide whether to offer a context menu.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private static boolean shareEnabled = true;

    private static AndromoActivity.ParentNavigator navigator = new AndromoActivity.ParentNavigator();
    int themeIndex = -1;

    PhotoAdapter adapter;

    private int pendingIndex = -1;
    /**
     * Set to true just before WallpaperManager.setStream and cleared either on IOException or by
     * WallpaperReceiver after it shows the success toast; the chooser path never sets it.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so each activity instance holds
     * exactly one registration for its whole lifetime.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both itemSize and spanCount are derived from the display size in onCreate; itemSize is
     * handed to the adapter so each thumbnail is square.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing; 0 and any other value fall back to a vertical list.
     */
    private int layoutType = 1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    @Override protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override protected boolean isDetailActivity() {
        return false;
    }

    @Override protected boolean isParentReachable() {
        return navigator.isReachable(this, "material");
    }

    @Override protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1607260936_34ca11fad7_activity_title);
    }

    @Override public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override protected boolean isToolbarEnabled() {
        return true;
    }

    @Override protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here pairs with the unregister in onDestroy; registering in onStart or
        // onResume instead would need matching unregister calls in onStop or onPause.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // -1 means not loaded yet, so the theme index is read only once.
        if (themeIndex == -1)
            themeIndex = ThemeProvider.getThemeIndex(this);

        setToolbarTitle(R.string.Photogallery_1607260936_34ca11fad7_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Item size starts as a third of the shorter screen side and is then widened or shrunk
            // so whole columns fill the width. For 1080x1920, min(360,640)=360, 1080/360=3
            // exactly, so 3 columns of 360. For 1000x1500, min(333,500)=333, 1000/333=3 but 3.003
            // is larger, so 4 columns of 250.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemSize;
            // Rounds the column count up whenever the integer division dropped a remainder, so
            // columns never end up wider than the starting size.
            if (spanCount < (double) display.getWidth() / (double) itemSize) {
                spanCount = spanCount + 1;
            }
            itemSize = display.getWidth() / spanCount;
            // The item count comes from a fixed resource array, so the list's size never changes
            // while the activity runs.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0 :
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1 :
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default :
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, itemSize, this);
            if (layoutType == 1) {
                // Spacing is applied only in grid mode; the list layout gets no decoration.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAd = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The same content ad slot is loaded again from onDelayedAdLoad.
        AdLoader.loadAd(this, contentAd, AdPlacement.CONTENT);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAd = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAd, AdPlacement.CONTENT);
    }

    /**
     * Each context menu item from PhotoViewHolder carries the adapter position as its item id and
     * the action as its group id: 1 is wallpaper and 3 is share.
     */
    @Override public boolean onContextItemSelected(MenuItem item) {
        int index = item.getItemId();
        // RecyclerView.NO_POSITION, which the holder reports when its position is unknown, goes
        // straight to super.
        if (index != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1 : {
                    if (wallpaperEnabled) {
                        // These fields outlive this call so that the dialog listener and
                        // onRequestPermissionsResult, which run later, know which request this was
                        // and which photo to use.
                        requestCode = 2;
                        selectedIndex = index;
                        int permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // This is true when the user has denied the permission before without
                            // blocking further prompts; in that case an explanation dialog comes
                            // before the system prompt.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                                    @Override public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            // OK button pressed
                                            ActivityCompat.requestPermissions(Photogallery_1607260936_34ca11fad7.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
                                        }
                                    }
                                };

                                // The same listener is attached to both dialog buttons. Only the
                                // positive button asks for the permission again.
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClick).setNegativeButton(android.R.string.cancel, onClick).create().show();
                            } else {
                                // Request code 2 matches both the requestCode field set above and
                                // the case handled in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                            }
                        } else {
                            setAsWallpaper(index);
                        }
                    }
                    // The event is consumed even when wallpapers are disabled, so it is not passed
                    // on to super.
                    return true;
                }

                // onCreateContextMenu here adds only groups 1 and 3, so this case just consumes
                // the event.
                case 2 : {
                    return true;
                }

                case 3 : {
                    if (shareEnabled) {
                        // getPhotoShareIntent returns null when the photo's file name is empty or
                        // sharing is off, and then nothing is started.
                        Intent shareIntent = getPhotoShareIntent(index);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    return true;
                }

                default : {
                    return super.onContextItemSelected(item);
                }
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2 : {
                // grantResults can be empty when the permission request is interrupted, hence the
                // length check before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // selectedIndex was stored by onContextItemSelected before the request was
                    // made.
                    setAsWallpaper(selectedIndex);
                }
                return;
            }

            default : {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /* Custom Methods */

    private String getPhotoPath(int index) {
        // The literal "" is returned unchanged for an empty array entry. Callers compare with !=
        // "", which matches because identical string literals are the same interned instance.
        String asset = "";
        // The entries in this array are expected to line up by index with the adapter's thumbnail
        // array; an index past its end throws ArrayIndexOutOfBoundsException.
        String[] assetArray = getResources().getStringArray(R.array.Photogallery_1607260936_34ca11fad7_photo_files);
        if (!"".equals(assetArray[index])) {
            asset = "Photogallery_1607260936_34ca11fad7/gallery_2/" + assetArray[index];
        }
        return asset;
    }

    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            // Only on releases before Gingerbread, when the fallback does not prefer attaching, is
            // the asset streamed straight into the wallpaper; every other case goes through the
            // chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isAttachPreferred()) {
                String asset = getPhotoPath(index);
                if (asset != "") {
                    try {
                        // The flag is raised before the stream is set so that the
                        // wallpaper-changed broadcast finds it set and shows the success toast.
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(asset);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(inputStream);
                        inputStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException exception) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                attachOrSetWallpaper(index);
            }
        }
    }

    private void attachOrSetWallpaper(int index) {
        if (wallpaperEnabled) {
            String asset = getPhotoPath(index);
            if (asset != "") {
                // copy the asset into the public pictures folder and get its file url
                Uri fileUri = copyPhotoToPictures(index, wallpaperEnabled);
                if (fileUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                Uri imageUri = findOrInsertMediaUri(this, new File(fileUri.getPath()));

                if (imageUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // These flags let whichever app the user picks open the MediaStore URI without
                    // holding storage permissions of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException exception) {
                        // When no app handles the chooser, the shared fallback screen is used if
                        // it is available; otherwise the asset is streamed into WallpaperManager
                        // as on older releases.
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            try {
                                if (asset != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream inputStream = getResources().getAssets().open(asset);
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        wpm.setStream(inputStream);
                                        inputStream.close();
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignore) { }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an existing MediaStore image row whose DATA column equals the file's absolute path.
     * For a row with id 42 it returns EXTERNAL_CONTENT_URI with "42" appended. With no match it
     * inserts a new row for an existing file and returns that row's URI, or returns null when the
     * file is missing.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String photoPath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.Images.Media._ID
        }, MediaStore.Images.Media.DATA + "=? ", new String[] {
                photoPath
        }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // The cursor is closed on both the found and not-found branches before anything is
            // returned.
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, photoPath);

                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private Uri copyPhotoToPictures(int index, boolean forWallpaper) {
        String asset = getPhotoPath(index);
        Uri retUri = null;
        File photoFile = null;

        if (asset != "") {
            retUri = Uri.parse(asset);

            if (retUri != null) {
                String fileName = retUri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. ".png", because uniqueFileUri appends
                // it directly after the name and counter.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }
                File dir;
                // On Froyo and later the platform's public Pictures directory is used; earlier
                // releases build the same location by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "funny decorations2021");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "funny decorations2021");
                }

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String photoPath = dir.getAbsolutePath();
                if (photoPath != null) {
                    photoPath = uniqueFileUri(photoPath, fileName, extension);
                }

                if (photoPath != null) {
                    retUri = Uri.parse(photoPath);
                    if (retUri != null) {
                        photoFile = new File(retUri.getPath());
                    }
                } else {
                    retUri = null;
                }

                if (photoFile != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package. Otherwise it throws, the IOException is logged here and null
                        // is returned.
                        copyAsset(getResources().getAssets().openFd(asset), photoFile);
                        // The media scanner broadcast makes the new file visible to gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, retUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Returning null here makes attachOrSetWallpaper show the failure toast
                        // instead of launching a chooser.
                        return null;
                    }
                }
            }
        }

        return retUri;
    }

    private static String uniqueFileUri(String uriPath, String fileName, String ext) {
        String newName = fileName + ext;
        File file = new File(uriPath, newName);

        int count = 0;
        while (file.exists()) {
            count++;
            newName = fileName + count + ext;
            file = new File(uriPath, newName);
        }

        return "file://" + uriPath + File.separator + newName;
    }

    /**
     * Streams the asset into destFile in 8 KB chunks until read returns -1. Both streams are
     * closed in the finally block, and every IOException is logged and rethrown so the caller can
     * return null.
     */
    private static void copyAsset(AssetFileDescriptor srcFileDescriptor, File destFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(srcFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
            int length;

            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds an ACTION_SEND chooser whose stream points at the app's file asset content provider
     * followed by the asset's relative path, so the photo is served straight from the package
     * without being copied. Returns null when sharing is off or the photo's file name is empty.
     */
    private Intent getPhotoShareIntent(int index) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String asset = getPhotoPath(index);
            if (asset != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev952182.app1055257.provider.FileAssetProvider/" + asset));
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    @Override public final void onPhotoSelected(int index) {
        try {
            // The detail activity is looked up by name at run time; if the class cannot be loaded,
            // the tap is silently ignored.
            Class<?> clazz = Class.forName("com.ixlerel.dev952182.app1055257.Photogallery_1607260936_34ca11fad7_Content");
            Intent intent = new Intent(this, clazz);
            // CLEAR_TOP reuses an existing detail activity in the task instead of stacking another
            // one, and the detail screen reads the position under the "index_position" key.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException exception) { }
    }

    /**
     * The receiver is an inner class, so it reads and clears the owning activity's
     * wallpaperPending flag. It toasts only for wallpaper changes that this activity started
     * itself through setStream.
     */
    @SuppressWarnings("deprecation") private final class WallpaperReceiver extends BroadcastReceiver {
        @Override public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Both fields are written in onContextItemSelected and read later, in the rationale dialog and
     * in onRequestPermissionsResult.
     */
    private int selectedIndex;
    int requestCode;

    /**
     * Adapts the thumbnail file-name array into square thumbnail cells; the item count is the
     * length of that array.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private PhotoSelectionListener listener;
        Resources resources;
        String[] photoFiles;
        private PhotoSettings settings = null;
        private int itemSize;

        /**
         * Field initializers run before the constructor body, so this resource id is already set
         * when the constructor reads the array.
         */
        int fileArrayRes = R.array.Photogallery_1607260936_34ca11fad7_photo_index_files;

        @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // This local inflater is taken from the parent's context and shadows the field created
            // in the constructor.
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            final View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, itemSize, this.listener);
        }

        public PhotoAdapter(Context context, int itemSize, PhotoSelectionListener listener) {
            this.inflater = LayoutInflater.from(context);
            settings = PhotoSettings.getInstance(context);
            resources = context.getResources();
            this.photoFiles = resources.getStringArray(this.fileArrayRes);
            this.itemSize = itemSize;
            this.listener = listener;
        }

        /**
         * Thumbnails come from PhotoSettings, which either returns a drawable at once or takes the
         * callback for the image view and path.
         */
        @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if (holder != null) {
                if (holder.thumbnail != null) {
                    String thumbnail = "Photogallery_1607260936_34ca11fad7/gallery_2/" + this.photoFiles[index];
                    ThumbnailCallback callBack = new ThumbnailCallback(holder.thumbnail, thumbnail);
                    // While a load is pending, the tag holds the requested path. It is cleared
                    // when getThumbnail returns a drawable at once.
                    holder.thumbnail.setTag(thumbnail);
                    BitmapDrawable drawable = settings.getThumbnail(thumbnail, callBack);
                    // When no drawable comes back, the view keeps whatever image it had, along
                    // with the tag set above.
                    if (drawable != null) {
                        holder.thumbnail.setImageDrawable(drawable);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * Forwards taps to the selection listener and builds the long-press menu. The menu
         * listener is installed only when at least one of wallpaper or share is enabled, so with
         * both off a long press shows nothing.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoSelectionListener listener;

            public PhotoViewHolder(View view, int itemSize, PhotoSelectionListener listener) {
                super(view);
                this.listener = listener;

                view.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled)
                    view.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            }

            @Override public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION while the item's
                    // position is unknown, and that value is passed on unchanged.
                    int index = this.getAdapterPosition();
                    listener.onPhotoSelected(index);
                }
            }

            @Override public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int index = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                // The group id picks the action in onContextItemSelected and the item id carries
                // the adapter position; the menu order argument is 0 for both items.
                if (wallpaperEnabled)
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
            }
        }
    }
}
