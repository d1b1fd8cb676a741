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

public class Photogallery_1607260443_280989c70f extends AndromoActivity implements PhotoSelectionListener {
	
	/**
	 * Static so the static ThumbnailViewHolder can read it; the value is fixed when the class is
	 * loaded.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private static boolean shareEnabled = true;
	private static AndromoActivity.ParentNavigator helper = new AndromoActivity.ParentNavigator();

    int themeIndex = -1;

    private int selectedIndex = -1;

    /**
     * Whether a wallpaper change was requested by this activity.
     */
    private boolean wallpaperPending = false;

    /**
     * Receiver notified when the system wallpaper has changed.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Size of a single thumbnail in grid view.
     */
    private int thumbnailSize = 0;

    /**
     * Number of columns in grid view.
     */
    private int columnCount = 0;

    /**
     * Type of layout that the grid view should use on startup.
     */
    private int layoutMode = 1;
	
	 /**
     * Grid view adapter.
     */
    PhotoGridAdapter adapter;

    /**
     * Grid view used to show the photos.
     */
    protected RecyclerView recyclerView;

    /**
     * Layout manager in charge of positioning item views in the grid view.
     */
    protected RecyclerView.LayoutManager layoutManager;

    int permissionRequestCode;

    private int pendingPhotoId;

    public Photogallery_1607260443_280989c70f() {
        
    }
	
	@Override
	 protected boolean isParentReachable() {
        return helper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1607260443_280989c70f_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }
	
	  @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        // Register broadcast receiver to be notified when wallpaper has been set. 
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver lives from onCreate to onDestroy; registering and unregistering have to
        // stay paired in these two callbacks, since unregistering a receiver that was never
        // registered throws.
        this.registerReceiver(wallpaperReceiver, filter);

        // -1 means no index has been set yet; only then is it read from ThemeProvider.
        if (themeIndex == -1) {
            themeIndex = ThemeProvider.getThemeIndex(this);
        }

        setToolbarTitle(R.string.Photogallery_1607260443_280989c70f_activity_title);

        // Get the recycler and load thumbnails async.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Thumbnail size is a third of the shorter screen side.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Column count is the display width divided by the thumbnail size, rounded up. For a
            // 1000 x 700 display the size starts at min(333, 233) = 233, and 1000 / 233 gives 4,
            // raised to 5 because 4 < 4.29.
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / (double) thumbnailSize) {
                columnCount++;
            }

            // Evenly distribute the colums over the width of the display.
            thumbnailSize = display.getWidth() / columnCount;

            // Every cell has the same computed size, so adapter changes do not alter the
            // RecyclerView's own size.
            recyclerView.setHasFixedSize(true);

            // Pick the layout manager for the layout mode.
            switch (layoutMode) {
                // layoutMode defaults to 1, so the grid is used; any value other than 0 or 1 falls
                // back to the list.
                case 0: //LAYOUT_LIST
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1: //LAYOUT_GRID
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default: //LAYOUT_LIST
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // The adapter gets the final, evenly distributed size, not the first estimate.
            adapter = new PhotoGridAdapter(this, thumbnailSize, this);

            // Make the spacing between the grid cells a bit larger unless
            // a list layout mode is selected.
            if (layoutMode == 1) //LAYOUT_GRID
            {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The same ad load is repeated in onDelayedAdLoad.
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(wallpaperReceiver);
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

    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }
		
	@Override
	public boolean onContextItemSelected(MenuItem item) {
        final int photoId = item.getItemId();
        // The item id carries the adapter position set in onCreateContextMenu, or NO_POSITION
        // when the holder had no position.
        if (photoId != RecyclerView.NO_POSITION) {
            // Group ids 1 (wallpaper) and 3 (share) are the ones added in onCreateContextMenu;
            // group 2 is consumed without any action.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2; // wallpaper permission request
                        // The permission result arrives later in onRequestPermissionsResult, so
                        // the chosen photo is kept in a field for it. Only the latest request is
                        // kept; a second long press before the answer replaces it.
                        pendingPhotoId = photoId;

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) // EXTERNAL_STORAGE_PERMISSION
                                != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { // EXTERNAL_STORAGE_PERMISSION
                                // The permission has been denied previously.
                                // Request the permission to access pictures.
                                final String alertMessage = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1607260443_280989c70f.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        }
                                    }
                                };
                                // Display a dialog/message leading up to permission request.
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(alertMessage).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // Request the permission directly.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2); // wallpaper permission request
                            }
                        } else {
                            // The file save permission is already available, therefore set wallpaper
                            setWallpaper(pendingPhotoId);
                        }

                    }
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent sharingIntent = getShareIntent(photoId);
                        if (sharingIntent != null) {
                            startActivity(sharingIntent);
                        }
                    }
                    break;
                case 2:
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 has to match the request code used in onContextItemSelected, both the literal one
        // and the one passed through permissionRequestCode from the rationale dialog.
        if (requestCode == 2) { // wallpaper permission request

            // Received permission result for the write external storage permission.
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // File save permission has been granted, proceed with setting the wallpaper.
                setWallpaper(pendingPhotoId);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Handle options in the parent class
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }
	
	/**
     * Return the path for the specified image within the application.
     *
     * @param photoId index of the photo
     * @return the asset path of the photo, or an empty string
     */
    private String getPhotoPath(int photoId) {
        final String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1607260443_280989c70f_photo_files);
        // photoId indexes photo_files, while grid positions come from photo_index_files; both
        // arrays must list the photos in the same order and length, or the wrong photo is used or
        // the index is out of range.
        if (!"".equals(photoFiles[photoId])) {
            // For an entry "beach.jpg" this gives
            // Photogallery_1607260443_280989c70f/gallery_0/beach.jpg, the same form the adapter
            // builds for thumbnails.
            return "Photogallery_1607260443_280989c70f" + File.separator + "gallery_0" + File.separator + photoFiles[photoId];
        } else {
            return "";
        }
    }

    /**
     * Set the wallpaper to the given photo of this application. On Android versions before 2.3,
     * unless the picker is forced, wallpaper is applied directly. Otherwise the Android picker is used.
     *
     * @param photoId index of the photo
     */
    private void setWallpaper(int photoId) {

        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isAttachPreferred()) {
                // On versions older than Gingerbread, wallpaper is applied directly.
                final String photoPath = getPhotoPath(photoId);
                if (photoPath != "") {
                    try {
                        // The flag is raised before the stream is applied so that the
                        // ACTION_WALLPAPER_CHANGED broadcast finds it set and shows the success
                        // toast; WallpaperSetReceiver clears it again.
                        wallpaperPending = true;

                        InputStream image = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(image);
                        image.close();

                        getActivityTitleForAnalytics();

                    } catch (IOException e) {
                        // The image file could not be saved, reset pending wallpaper.
                        wallpaperPending = false;

                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Use ACTION_ATTACH_DATA to launch the Android picker to set wallpaper
                attachToPicker(photoId);
            }
        }
    }
	
	 /**
     * Attach a photo to the Android picker to set it as wallpaper.
     *
     * @param photoId index of the photo
     */
    private void attachToPicker(int photoId) {

        if (wallpaperEnabled) {
            final String photoPath = getPhotoPath(photoId);
            if (photoPath != "") {
                // Copy the photo to external storage and get its file URI
                final Uri wallpaperUri = buildPhotoUri(photoId, wallpaperEnabled);
                if (wallpaperUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                // Pass the file URI to the Android picker to set photo wallpaper
                final File wallpaperFile = new File(wallpaperUri.getPath());
                // The chooser receives a media store content URI for the copied file rather than
                // the file URI; the grant flags below apply to that URI.
                final Uri mediaUri = queryMediaUri(this, wallpaperFile);

                if (mediaUri != null) {
                    final Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(mediaUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // Wrap the intent in a chooser
                    final Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    // Fallback order: the chooser first, then WallpaperFallback if it is
                    // available, and only then setting the stream directly from the asset.
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // Try another way if the intent cannot be resolved.
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            // No fallback available, so just set the wallpaper directly.
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperPending = true;

                                        InputStream image = getResources().getAssets().open(photoPath);
                                        WallpaperManager.getInstance(this).setStream(image);
                                        image.close();

                                        getActivityTitleForAnalytics();

                                    } catch (IOException f) {
                                        // The image file could not be saved, reset pending wallpaper.
                                        wallpaperPending = false;

                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException g) {

                            }
                        }
                    }
                }
            }
        }
    }
	
	/**
     * Looks up the media store URI of an image file, inserting the file if it
     * exists but is not yet known to the media store.
     *
     * @param context
     * @param imageFile {@link File} location of an image
     * @return the media store URI, or null
     */
    private static Uri queryMediaUri(Context context, File imageFile) {
        final String filePath = imageFile.getAbsolutePath();

        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        // Only the first matching row is used. With no row but an existing file, the file is
        // inserted and the new URI returned; null is returned only when neither applies.
        if (cursor != null && cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);

            int id = cursor.getInt(idIndex);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        }
    }
	
	/**
     * Copies the given photo to the public pictures folder and returns its file URI.
     *
     * @param photoId id of the photo to get the URI for
     * @param wallpaper whether the copy is named as a wallpaper
     * @return the target file URI, or null if it could not be built
     */
    private Uri buildPhotoUri(int photoId, boolean wallpaper) {
        final String photoFilePath = getPhotoPath(photoId);
        if (photoFilePath != "") {
            // Parse the asset path to get its file name
            final Uri uri = Uri.parse(photoFilePath);
            if (uri != null) {
                final String fileName;

                // Construct file name
                final String displayName = uri.getLastPathSegment();
                // The suffix keeps the dot: "beach.jpg" gives ".jpg".
                String suffix = displayName.substring(displayName.lastIndexOf("."));

                if (wallpaper) {
                    // Wallpaper copies are always named "wallpaper" plus the asset's suffix, so
                    // repeated use yields wallpaper.jpg, wallpaper1.jpg and so on.
                    fileName = "wallpaper";

                    if (displayName != null && !"".equals(displayName)) {
                        suffix = displayName.substring(displayName.lastIndexOf("."));
                    } else {
                        suffix = ".jpg";
                    }
                } else {
                    if (displayName != null && !"".equals(displayName)) {
                        fileName = displayName;
                        suffix = displayName.substring(displayName.lastIndexOf("."));
                    } else {
                        fileName = "image";
                        suffix = ".jpg";
                    }
                }

                // Target directory in the public pictures folder
                File targetDir;
                // Environment.getExternalStoragePublicDirectory exists only from API 8 (Froyo);
                // older versions build the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "funny decorations2021");
                } else {
                    targetDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "funny decorations2021");
                }

                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                final String uniquePhotoUri;

                final String parentDirectory = targetDir.getAbsolutePath();
                if (parentDirectory != null) {
                    uniquePhotoUri = uniqueFileUri(parentDirectory, fileName, suffix);
                } else {
                    uniquePhotoUri = null;
                }

                final Uri targetUri;
                final File targetUriFile;

                if (uniquePhotoUri != null) {
                    targetUri = Uri.parse(uniquePhotoUri);
                    if (targetUri != null) {
                        targetUriFile = new File(targetUri.getPath());
                    } else {
                        targetUriFile = null;
                    }
                } else {
                    targetUri = null;
                    targetUriFile = null;
                }

                // Copy asset to sdcard under the target uri
                if (targetUriFile != null) {
                    try {
                        // AssetManager.openFd only opens assets stored uncompressed in the
                        // package. Any IOException here is logged, and null is returned instead of
                        // the URI of a file that was not written.
                        copyAssetToFile(getResources().getAssets().openFd(photoFilePath), targetUriFile);

                        // Broadcast event to trigger media scan for this file
                        this.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                return targetUri;
            }
        }

        return null;
    }

	/**
     * Builds a unique file uri for a file on external storage.
     *
     * @param parentDirectory directory of the file
     * @param fileName base name of the file
     * @param suffix file extension including the dot
     * @return a file:// URI that does not point to an existing file
     */
    private static String uniqueFileUri(String parentDirectory, String fileName, String suffix) {
        String fileUri = fileName + suffix;
        File newFile = new File(parentDirectory, fileUri);
        int counter = 0;
        // Numbers are appended before the suffix until a free name is found: wallpaper.jpg, then
        // wallpaper1.jpg, wallpaper2.jpg.
        while (newFile.exists()) {
            counter++;
            fileUri = fileName + counter + suffix;
            newFile = new File(parentDirectory, fileUri);
        }
        return "file://" + parentDirectory + File.separator + fileUri;
    }

    /**
     * Copies a asset to a given location on external storage.
     *
     * @param src descriptor of the asset
     * @param dst target file
     * @throws IOException
     */
    private static void copyAssetToFile(AssetFileDescriptor src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int len = 0;

            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));

            // read returns -1 only at end of stream; writing just len bytes keeps a short last
            // chunk from copying stale buffer contents.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and rethrown so the caller still sees the failure.
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Start a new activity displaying photos in detail. A grid thumbnail was
     * selected as the given position.
     *
     * @param position adapter position of the selected thumbnail
     */
    @Override
    public final void onPhotoSelected(int position) {
        try {
            // The detail activity is looked up by name; if the class is absent the tap does
            // nothing.
            final Class<?> detailClass = Class.forName("com.ixlerel.dev952182.app1055257.Photogallery_1607260443_280989c70f_Content");
            final Intent detailIntent = new Intent(this, detailClass);
            // CLEAR_TOP brings an existing detail activity in the task forward and finishes those
            // above it instead of stacking another one.
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail activity receives the adapter position under the key "index_position".
            detailIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, detailIntent);
        } catch (ClassNotFoundException e) {

        }
    }
	
	 /**
     * Create an intent for sharing the given photo.
     *
     * @param photoId index of the photo
     * @return a chooser intent, or null if the photo has no path
     */
    private Intent getShareIntent(int photoId) {
        final Intent shareIntent = new Intent (Intent.ACTION_SEND);
        // The type is always image/jpeg, whatever suffix the asset has.
        shareIntent.setType("image/jpeg");

        final String photoFilePath = getPhotoPath(photoId);
        if (photoFilePath != "") {
            // The stream is a content URI made of the provider authority followed by the asset
            // path; unlike the wallpaper path, sharing makes no copy on external storage.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev952182.app1055257.provider.FileAssetProvider/" + photoFilePath));
        } else {
            return null;
        }

        // Return the intent to the caller for starting the activity
        return Intent.createChooser(shareIntent, getString(R.string.share_using));
    }

    /**
     * Receiver for notifications when system wallpaper has been set.
     *
     * @see #setWallpaper(int)
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only show a toast if the event was requested by this application.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                // Clearing the flag keeps later wallpaper changes made elsewhere from showing the
                // toast.
                wallpaperPending = false;
            }
        }
    }
	
	 /**
     * Adapter to back the photo grid view by an array of asset files.
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;

        private PhotoSettings imageCache = null;

        private PhotoSelectionListener clickListener;

        String[] photoFiles;

        int photoFilesArrayId = R.array.Photogallery_1607260443_280989c70f_photo_index_files;

        Resources resources;

        private int thumbnailWidth;

        public PhotoGridAdapter(final Context context, int thumbnailWidth, PhotoSelectionListener clickListener)
        {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = PhotoSettings.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);


            this.thumbnailWidth = thumbnailWidth;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        @Override
        public final ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(itemRootView, thumbnailWidth, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            if(thumbnailViewHolder != null && thumbnailViewHolder.thumbnail != null)
            {
                // Builds the same folder prefix as getPhotoPath ("gallery_" + 0 is "gallery_0")
                // but takes file names from the thumbnail array photo_index_files.
                final String path = "Photogallery_1607260443_280989c70f" + "/" + "gallery_" + 0 + "/" + photoFiles[position];
                final ThumbnailCallback callback = new ThumbnailCallback(thumbnailViewHolder.thumbnail, path);
                // The tag records the path this recycled view was last bound to; it is cleared
                // below only when the cache returns the drawable at once.
                thumbnailViewHolder.thumbnail.setTag(path);
                BitmapDrawable drawable = imageCache.getThumbnail(path, callback);
                if (drawable != null) {
                    // The file is already loaded and cached, set the drawable on the view and set Tag to null to tell the callback everything is good
                    thumbnailViewHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailViewHolder.thumbnail.setTag(null);
                }
            }
        }

        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;

            private PhotoSelectionListener listener;

            public ThumbnailViewHolder(View imageView, int thumbnailSize, PhotoSelectionListener listener)
            {
                super(imageView);
                this.listener = listener;

                imageView.setOnClickListener(this);
                // The context menu is registered only when at least one of its two actions is
                // enabled; otherwise a long press opens nothing.
                if (wallpaperEnabled || shareEnabled) {
                    imageView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) imageView.findViewById(R.id.thumbnail);

                if(thumbnail != null)
                {
                    // Thumbnails are square at the size computed in onCreate; this params type
                    // assumes the ImageView sits in a LinearLayout.
                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(lp);
                }
            }

            @Override
            public final void onClick(View view) 
            {
                if (listener != null) 
                {
                    // getAdapterPosition can be -1 (NO_POSITION) while the adapter is updating; it
                    // is passed on unchecked here.
                    int position = getAdapterPosition();
                    listener.onPhotoSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
            {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group id selects the action in onContextItemSelected and the item id
                    // carries the adapter position; both must stay in step with that switch.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
