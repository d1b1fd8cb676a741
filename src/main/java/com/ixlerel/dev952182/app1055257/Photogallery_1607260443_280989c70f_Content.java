/*
 * Shows a swipeable gallery of photos bundled as app assets, with one fragment page per entry of a
 * string-array resource, and lets the user share the current photo or set it as wallpaper. The
 * pager adapter builds each page from parallel file, title and caption arrays. It keeps weak
 * references to live fragments by position, which the activity walks to push its shared
 * caption-visibility flag to every cached page. Sharing copies the asset into internal storage and
 * exposes it through a FileProvider URI. Setting wallpaper first checks external-storage write
 * permission, then either copies the asset into the public Pictures folder and offers an
 * attach-data chooser on a MediaStore URI, or streams the asset straight into WallpaperManager. A
 * receiver registered in onCreate and unregistered in onDestroy reports success of direct writes
 * through the wallpaperPending flag.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1607260443_280989c70f_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance of this activity shares it; isParentReachable delegates to it with
     * the "material" key.
     */
    private static AndromoActivity.ParentNavigator parentNavigator = new AndromoActivity.ParentNavigator();
    @Override
    protected boolean isParentReachable() { return parentNavigator.isReachable(this, "material"); }
    @Override
    protected String getActivityTitleForAnalytics() { return this.getString(R.string.Photogallery_1607260443_280989c70f_activity_title); }
    @Override
    protected String getActivityTypeForAnalytics() { return "Photo"; }

    @Override
    protected void setContentView() { setContentView(R.layout.photo_main); }

    int selectedIndex = -1;
    /**
     * When true, onCreate opens the pager on the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Evaluated once per instance; it gates the options-menu item, the context-menu item and both
     * wallpaper paths.
     */
    private boolean wallpaperSupported = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Final so the exact instance registered in onCreate is the one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and cleared on IOException or when
     * the receiver reacts, so only wallpaper changes started here produce a success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Read by the adapter whenever it creates a page, so new fragments start with the current
     * caption state; onCreate and onRestoreInstanceState overwrite the field initializer.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Loaded in onCreate before the adapter exists, because getItem passes it to every new
     * fragment.
     */
    private PhotoSettings viewerConfig = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1607260443_280989c70f_activity_title);

        // Restored before the adapter is created so recreated pages get the saved caption state; a
        // bundle without the key yields true.
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        else
            captionsVisible = captionsEnabled;

        // Must run before the pager adapter is created, since getItem reads this field.
        viewerConfig = PhotoSettings.getInstance(this);

        // Listens for every wallpaper change; the receiver itself filters by wallpaperPending.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages, e.g. a density of 2.0 gives a 32 px
        // margin.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // -1 stands for "no extra"; a real index jumps without animation (false) so the
            // gallery opens directly on the chosen photo.
            int index = extras != null ? extras.getInt("index_position", -1) : -1;
            if (index != -1)
                pager.setCurrentItem(index, false);
        }

        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }

    /**
     * Returns null when sharing is off, when the index has no photo, or when any step of the copy
     * fails; callers treat null as "do nothing".
     */
    private Intent createShareIntent(int photoIndex) {
        Intent sendIntent = null;
        if (shareEnabled) {
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.setType("image/*");

            String photoFile = getPhotoPath(photoIndex);
            if (photoFile == "")
                return null;
            try {
                // The temp name is the current clock in milliseconds plus the asset's extension,
                // e.g. a clock of 12345 and "b.png" gives "12345.png"; an asset name without a dot
                // makes substring throw, which the catch turns into null.
                String prefix = System.currentTimeMillis() + photoFile.substring(photoFile.lastIndexOf("."));
                File tempFile = new File(getFilesDir(), prefix);
                InputStream is = this.getAssets().open(photoFile);
                int size;
                byte[] buffer = new byte[1024];
                FileOutputStream fos = new FileOutputStream(tempFile);

                // Copies in 1 KB chunks until read reports no more bytes.
                while ((size = is.read(buffer, 0, buffer.length)) > 0) {
                    fos.write(buffer, 0, size);
                }

                fos.close();
                is.close();

                // The authority must match the FileProvider the app declares, and that provider
                // must expose the internal files directory; otherwise getUriForFile throws and the
                // method returns null.
                Uri tempFileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempFile);
                // Lets the receiving app read the content URI without holding any storage
                // permission itself.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.putExtra(Intent.EXTRA_STREAM, tempFileUri);
            } catch (Exception ex) {
                return null;
            }

        }
        return sendIntent;
    }

    /**
     * Wraps the share intent in a chooser titled by share_using; a null share intent passes
     * through as null.
     */
    private Intent createShareChooser(int photoIndex) {
        if (shareEnabled) {
            Intent sendIntent = createShareIntent(photoIndex);
            if (sendIntent != null) {
                return Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Example: with an array of {"a.jpg", "b.png"}, index 1 gives the "b.png" path under the
     * gallery_0 asset folder, while index 2, a negative index or a blank entry gives "".
     */
    private String getPhotoPath(int photoIndex) {
        String[] photoPaths = getResources().getStringArray(R.array.Photogallery_1607260443_280989c70f_photo_files);
        return photoIndex >= 0 && photoIndex < photoPaths.length && !"".equals(photoPaths[photoIndex]) ? "Photogallery_1607260443_280989c70f/gallery_0/" + photoPaths[photoIndex] : "";
    }

    /**
     * Silently ignores out-of-range positions; instantiateItem returns the fragment the adapter
     * already holds for that position, or creates one.
     */
    private void applyFragmentState(int index, boolean captions, boolean seekImage) {
        if (!(index >= 0 && index < pagerAdapter.getCount()))
            return;
        PhotoViewerFragment photoFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
        if (photoFragment == null)
            return;
        photoFragment.setCaptionsVisible(captions, seekImage);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a swipe is under way both the current page and the one to its right can be on
        // screen, so both get the caption state; position + 1 past the end is rejected by the
        // bounds check.
        applyFragmentState(position, captionsVisible, false);
        applyFragmentState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Resets the pager's activeChild before syncing captions on the newly selected page.
        pager.activeChild = null;
        applyFragmentState(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
        // The captions and wallpaper items come from the XML menu and are removed here when their
        // feature is off.
        if (menu != null) {
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperSupported)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareEnabled) {
            // Share is added in code rather than from XML, always shown as an action-bar icon.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Uses the pager's current page, not the selectedIndex field, which this local shadows.
        final int selectedIndex = pager.getCurrentItem();
        switch (item.getItemId()) {
            case R.id.share:
                Intent sendIntent = createShareChooser(selectedIndex);
                if (sendIntent != null)
                    startActivity(sendIntent);
                return true;
            case R.id.captions:
                // The current page is updated with seekImage true and every other cached page
                // without it; pages missing from fragmentRefs or already collected pick up the new
                // value when getItem recreates them.
                captionsVisible = !captionsVisible;
                applyFragmentState(selectedIndex, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // Entries can hold cleared references after destroyItem, so a null fragment
                    // here is expected and skipped.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null)
                        fragment = ref.get();
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if ((photoFragment != null) && (i != selectedIndex))
                        photoFragment.setCaptionsVisible(captionsVisible, false);
                }
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set to 2 before any request; onRequestPermissionsResult matches the literal 2, so the two
     * values must stay equal.
     */
    private int permissionRequestCode;

    /**
     * Granted: sets the wallpaper now. Not granted: shows a rationale dialog when the platform
     * asks for one, otherwise requests the permission directly; the wallpaper is then set from
     * onRequestPermissionsResult.
     */
    private void setWallpaperWithPermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String msg = getString(R.string.file_save_permission_request);
                // Only OK triggers the permission request; Cancel closes the dialog and the
                // wallpaper is not set.
                showConfirmDialog(msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Photogallery_1607260443_280989c70f_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    private void showConfirmDialog(String msg, DialogInterface.OnClickListener onClickListener) {
        // The same listener handles both buttons and tells them apart by the which argument.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Uses the page showing when the result arrives; a denial or an empty result array
                // does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both items use item id 0, so onContextItemSelected dispatches on group id: 1 for
        // wallpaper, 3 for share.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported)
            menu.add(1, 0, Menu.NONE, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, Menu.NONE, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int selectedIndex = pager.getCurrentItem();
        // Without a current page the item is passed to the superclass unhandled.
        if (selectedIndex == -1)
            return super.onContextItemSelected(item);
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperSupported) {
                    setWallpaperWithPermission();
                }
                return true;
            // Group 2 is consumed without any action; no item in that group is added by
            // onCreateContextMenu.
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent sendIntent = createShareChooser(selectedIndex);
                    if (sendIntent != null)
                        startActivity(sendIntent);
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    private void setWallpaper(int index) {
        if (wallpaperSupported) {
            // On GINGERBREAD or newer, or when WallpaperFallback prefers it, the chooser path is
            // used; only older platforms write the asset directly.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperFallback.isAttachPreferred()) {
                setWallpaperViaIntent(index);
            } else {
                String photoFile = getPhotoPath(index);
                if (photoFile == "")
                    return;

                try {
                    // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that follows
                    // the write finds the flag true and shows the success toast.
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(photoFile);
                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                    wpm.setStream(is);
                    is.close();
                    getActivityTitleForAnalytics();
                } catch (java.io.IOException ex) {
                    wallpaperPending = false;
                    Toast.makeText(Photogallery_1607260443_280989c70f_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Inner class so it can read and clear the activity's wallpaperPending flag; wallpaper changes
     * not started here are ignored.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context c, Intent in) {
            if (wallpaperPending) {
                Toast.makeText(c, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private void setWallpaperViaIntent(int index) {
        if (wallpaperSupported) {
            String photoFile = getPhotoPath(index);
            if (photoFile == "")
                return;
            //Build intent
            Uri imageUri = copyPhotoToPictures(index, wallpaperSupported);
            if (imageUri == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }
            Uri contentUri = getMediaStoreUri(this, new File(imageUri.getPath()));
            if (contentUri == null)
                return;
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(contentUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The grants let whichever app the user picks open the MediaStore image.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // Needed when the chooser is started from a non-activity context; here it also puts
            // the chooser in a new task.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException e) {
                if (WallpaperFallback.isAvailable()) {
                    WallpaperFallback.launch(this);
                } else {
                    String fallbackPhotoFile = getPhotoPath(index);
                    if (fallbackPhotoFile == "")
                        return;
                    try {
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(fallbackPhotoFile);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(is);
                        is.close();
                        getActivityTitleForAnalytics();
                    } catch (java.io.IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(Photogallery_1607260443_280989c70f_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } catch (NullPointerException npEx) {
                        // ignored
                    }
                }
            }
        }
    }

    /**
     * Three outcomes: an existing row whose DATA equals the path yields the images URI with its id
     * appended, e.g. id 42 gives EXTERNAL_CONTENT_URI/42; no row but an existing file inserts a
     * new row and returns the insert result; otherwise null. The cursor is closed on every branch.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        } else if (file.exists()) {
            if (cursor != null)
                cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null)
                cursor.close();
            return null;
        }
    }

    private Uri copyPhotoToPictures(int index, boolean isWallpaper) {
        String photoPath = getPhotoPath(index);
        if (photoPath == "")
            return null;

        String assetFileName = null;
        String assetFileExtension = null;
        Uri assetUri = Uri.parse(photoPath);
        File newFile = null;

        if (assetUri == null)
            return null;
        assetFileName = assetUri.getLastPathSegment();
        // The extension is everything from the last dot, e.g. "b.png" gives ".png".
        assetFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));

        // Wallpaper copies are renamed "wallpaper" plus the original extension, e.g. "b.png"
        // becomes "wallpaper.png"; other copies keep the asset name. An empty name falls back to
        // "wallpaper" or "image" with ".jpg".
        if (isWallpaper) {
            if (assetFileName == null || "".equals(assetFileName)) {
                assetFileName = "wallpaper";
                assetFileExtension = ".jpg";
            } else {
                assetFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                assetFileName = "wallpaper";
            }
        } else {
            if (assetFileName == null || "".equals(assetFileName)) {
                assetFileName = "image";
                assetFileExtension = ".jpg";
            }
        }

        File file = null;
        // FROYO and later use the platform's public Pictures directory; older versions build the
        // same layout under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "funny decorations2021");
        else
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "funny decorations2021");

        if (!file.exists())
            file.mkdirs();

        String targetFolder = file.getAbsolutePath();
        String copyDest = null;

        // Picks a name not yet taken in the folder so earlier copies are never overwritten.
        if (targetFolder != null)
            copyDest = buildUniqueFileUri(targetFolder, assetFileName, assetFileExtension);

        Uri copyDestUri = null;
        if (copyDest != null) {
            copyDestUri = Uri.parse(copyDest);
            if (copyDestUri != null)
                newFile = new File(copyDestUri.getPath());
        }

        if (newFile != null) {
            try {
                // openFd needs the asset to be stored uncompressed in the APK; otherwise it throws
                // an IOException and this method returns null.
                AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                copyAssetFileToFile(afd, newFile);
                // Asks the media scanner to index the new file so it appears in galleries and in
                // MediaStore.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copyDestUri);
                sendBroadcast(intent);

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return copyDestUri;
    }

    /**
     * Tries the bare name first, then appends 1, 2, and so on: with "wallpaper.jpg" and
     * "wallpaper1.jpg" present the result ends in "wallpaper2.jpg". The file is only checked for,
     * not created.
     */
    private static String buildUniqueFileUri(String targetFolder, String assetFileName, String assetFileExtension) {
        int counter = 0;
        String nextAssetFileName = assetFileName + assetFileExtension;
        File file = new File(targetFolder, nextAssetFileName);
        while (file.exists()) {
            counter++;
            nextAssetFileName = assetFileName + counter + assetFileExtension;
            file = new File(targetFolder, nextAssetFileName);
        }
        return "file://" + targetFolder + File.separator + nextAssetFileName;
    }

    /**
     * Copies through 8 KB buffered streams; failures are printed and rethrown so
     * copyPhotoToPictures can return null, and the streams are closed in the finally block.
     */
    private static void copyAssetFileToFile(AssetFileDescriptor assetFileDescriptor, File file)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            for (int read = -1; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Assigned before the superclass restores view state, so anything reading captionsVisible
        // during that restore sees the saved value.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Page count and page contents come from three parallel string arrays; getItem expects the
     * title and caption arrays to be at least as long as the file array.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each position to the last fragment instantiated there. Weak references keep the map
         * from holding fragments alive after the base adapter drops them; the caption toggle reads
         * it.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Read from resources on every call rather than cached.
            String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1607260443_280989c70f_photo_files);
            return photoFiles.length;
        }

        @Override
        public final Fragment getItem(int position) {
            String photoFile = "";
            String photoTitle = "";
            String photoCaption = "";
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1607260443_280989c70f_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1607260443_280989c70f_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1607260443_280989c70f_photo_captions);
                if (photoFiles == null || photoTitles == null || photoCaptions == null)
                    return null;

                photoFile = "Photogallery_1607260443_280989c70f/gallery_0/" + photoFiles[position];
                photoTitle = photoTitles[position];
                photoCaption = photoCaptions[position];
                return PhotoViewerFragment.newInstance(photoFile, photoTitle, photoCaption, captionsVisible, viewerConfig);
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The reference is cleared but the map entry stays; the next instantiateItem at this
            // position replaces it.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                Fragment fragment = ref.get();
                if (fragment != null)
                    ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The result may be a cached fragment or a new one from getItem; any older reference
            // at the position is cleared and replaced so the map tracks the fragment now in use.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    Fragment fragmentToClear = ref.get();
                    if (fragmentToClear != null)
                        ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(photoFragment));
            }
            return fragment;
        }
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps the two unpinned detail styles to their pinned counterparts; any other style from
        // the superclass is returned unchanged.
        final int ORIG_UNPINNED_IMAGE = R.style.DetailOverrides_UnpinnedWithBackgroundImage;
        final int DEST_UNPINNED_IMAGE = R.style.DetailOverrides_PinnedWithBackgroundImage;
        final int ORIG_UNPINNED_COLOR = R.style.DetailOverrides_UnpinnedNoImage;
        final int DEST_UNPINNED_COLOR = R.style.DetailOverrides_PinnedNoImage;
        int orig = super.getDetailOverridesResId();
        if (orig == ORIG_UNPINNED_IMAGE)
            return DEST_UNPINNED_IMAGE;
        if (orig == ORIG_UNPINNED_COLOR)
            return DEST_UNPINNED_COLOR;
        return orig;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Class names of possible parent activities, read from the activity_000_classes array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

}
