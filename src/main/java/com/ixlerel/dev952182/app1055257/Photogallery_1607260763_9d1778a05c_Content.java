/*
 * Shows a swipeable gallery of images stored as app assets, whose file names, titles and captions
 * come from three parallel string arrays. A ViewPager uses PhotoPagerAdapter to build one
 * PhotoViewerFragment per entry. The activity keeps the caption visibility in captionsShown and
 * pushes it to pages as they scroll, are selected or are toggled from the menu. Share copies the
 * current asset into internal storage and offers it through a FileProvider URI in a chooser.
 * Set-as-wallpaper first checks the storage permission, then either writes the asset straight to
 * WallpaperManager or copies it to public Pictures and offers it through an ACTION_ATTACH_DATA
 * chooser. A receiver registered in onCreate and unregistered in onDestroy shows the success toast
 * only while wallpaperPending is set.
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
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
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

public class Photogallery_1607260763_9d1778a05c_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code given to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code go to the superclass.
     */
    private static final int WALLPAPER_PERMISSION_REQUEST = 2;
    /**
     * Static, so every instance shares one navigator; isParentReachable passes it this activity
     * and the "material" key.
     */
    private static AndromoActivity.ParentNavigator helper = new AndromoActivity.ParentNavigator();
    /**
     * Both the adapter and the pager are assigned in onCreate, and most methods below use them
     * without null checks, so none of them may run before onCreate.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to WALLPAPER_PERMISSION_REQUEST just before a request; the rationale dialog's listener
     * reads it when it asks for the permission.
     */
    private int permissionRequestCode;
    int startIndex = -1;
    /**
     * While true, onCreate reads the "index_position" extra to choose the first page shown.
     */
    private boolean applyIntentIndex = true;
    /**
     * When DeviceCapabilities.isWallpaperUnsupported() is true at construction, the wallpaper menu and context
     * entries are hidden and setWallpaper returns at once.
     */
    private boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Never reassigned in this class, so the share menu and context entries are always offered.
     */
    private boolean shareAllowed = true;
    /**
     * Never reassigned in this class; when false, the captions menu item is removed and
     * captionsShown starts false.
     */
    private boolean captionsAllowed = true;
    /**
     * One receiver instance for the activity's whole life, so the unregister call in onDestroy
     * matches the register call in onCreate.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set true just before a direct WallpaperManager write and cleared on failure or after the
     * success toast, so only wallpaper changes this activity started produce a toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption visibility. It is passed to each new fragment, pushed to existing ones, and
     * saved under "CaptionState".
     */
    private boolean captionsShown = captionsAllowed;
    /**
     * Loaded in onCreate and handed to every fragment that getItem creates.
     */
    private PhotoSettings settings = null;
    @Override
    protected boolean isParentReachable() {
        return helper.isReachable(this, "material");
    }

    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        // Swaps each unpinned detail style for its pinned counterpart with the same background
        // kind; for example, UnpinnedNoImage becomes PinnedNoImage. Any other style passes through
        // unchanged.
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        return detailOverridesResId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1607260763_9d1778a05c_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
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
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1607260763_9d1778a05c_activity_title);

        // On recreation the saved caption state wins, defaulting to true when the key is absent; a
        // fresh start uses captionsAllowed.
        if (savedInstanceState != null)
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        else
            captionsShown = captionsAllowed;

        // Fetched before the adapter is attached, because getItem passes it to each fragment it
        // builds.
        settings = PhotoSettings.getInstance(this);

        // Must stay paired with unregisterReceiver in onDestroy, which throws
        // IllegalArgumentException for a receiver that is not registered.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);

        // Converts 16 dp to pixels for the screen density; at density 2.0 this gives a 32 px gap
        // between pages.
        pager.setPageMargin((int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        pager.setAdapter(pagerAdapter);
        // The activity receives page events so that caption state reaches each page as it comes
        // into view.
        pager.setOnPageChangeListener(this);

        if (applyIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // A missing extras bundle and a missing key both give -1, which leaves the pager on
            // its default first page.
            int startIndex = extras != null ? extras.getInt("index_position", -1) : -1;
            if (startIndex != -1) {
                // Passing false jumps straight to the page without a smooth-scroll animation.
                pager.setCurrentItem(startIndex, false);
            }
        }
        // onDelayedAdLoad repeats this same call into the same container.
        AdLoader.loadAd(this,
                (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this,
                (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    /**
     * Copies the asset at currentItem into the app's internal files directory under a name made of
     * the current time in milliseconds plus the original extension (time 12345 and "p.jpg" give
     * "12345.jpg"). It then wraps the copy in a FileProvider content URI. It returns null when
     * sharing is off, when getPhotoPath gives "", or when any step of the copy or the URI lookup
     * throws.
     */
    private Intent createShareIntent(int currentItem) {
        if (shareAllowed) {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String src = getPhotoPath(currentItem);
            if (src != "") {
                try {
                    // Takes everything from the last dot, dot included; a name with no dot makes
                    // lastIndexOf return -1, and substring throws, which the catch below turns
                    // into a null result.
                    String extension = src.substring(src.lastIndexOf("."));
                    String destination =  System.currentTimeMillis() + extension;
                    File mediaStoragePath = new File(getFilesDir(), destination);
                    InputStream in = getAssets().open(src);
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    FileOutputStream f = new FileOutputStream(mediaStoragePath);
                    // read returns -1 at the end of the stream, and the loop also stops on a
                    // zero-length read.
                    while ((length = in.read(buffer, 0, buffer.length)) > 0)
                        f.write(buffer, 0, length);
                    f.close();
                    in.close();
                    // getUriForFile throws IllegalArgumentException unless a provider with this
                    // authority is configured to cover the files directory; the catch below then
                    // yields null.
                    Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", mediaStoragePath);
                    // The grant lets the receiving app open the content URI without holding its
                    // own storage permission.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                } catch (Exception ex) {
                    // nothing
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled share_using, and passes through a null result
     * when the copy failed.
     */
    private Intent createChooserIntent(int currentItem) {
        if (shareAllowed) {
            Intent shareIntent = createShareIntent(currentItem);
            if (shareIntent != null) {
                return Intent.createChooser(
                        shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Builds the asset path from the gallery folder and the array entry; index 0 with entry
     * "p.jpg" gives "Photogallery_1607260763_9d1778a05c/gallery_1/p.jpg". An index out of range or
     * an empty entry gives "", which every caller checks before using the path.
     */
    private String getPhotoPath(int currentItem) {
        final String[] photos = getResources().getStringArray(R.array.Photogallery_1607260763_9d1778a05c_photo_files);
        return currentItem >= 0 && currentItem < photos.length && !"".equals(photos[currentItem]) ?
                "Photogallery_1607260763_9d1778a05c" + "/" + "gallery_1" + "/" + photos[currentItem] : "";
    }

    /**
     * Positions outside 0..getCount()-1 are ignored. instantiateItem returns the adapter's
     * fragment for the position, creating it through getItem if needed, and the override below
     * also records it in the fragments map.
     */
    private void applyToFragment(int i, boolean captions, boolean animate) {
        if (i >= 0 && i < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, i);
            if (fragment != null)
                fragment.setCaptionsVisible(captions, animate);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, the page at position and the one to its right can both be visible, so
        // both get the current state without animation; position + 1 past the last page is dropped
        // by the range check.
        applyToFragment(position, captionsShown, false);
        applyToFragment(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // pager.activeChild is cleared before the selected page gets the caption state.
        pager.activeChild = null;
        applyToFragment(position, captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Items are removed only when their flag is off. The share item is added in code with id
        // R.id.share and always shown as a toolbar action.
        if (menu != null) {
            if (!captionsAllowed)
                menu.removeItem(R.id.captions);
            if (!wallpaperAllowed)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareAllowed) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                requestSetWallpaper();
                return true;
            case R.id.captions:
                // The visible page animates its change; every other live page below switches
                // instantly.
                captionsShown = !captionsShown;
                int current = pager.getCurrentItem();
                applyToFragment(current, captionsShown, true);
                // Walks every position, but destroyed pages have cleared references and so yield
                // null and are skipped.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Only fragments the adapter still holds are updated; none are created here.
                    Fragment cached = null;
                    WeakReference<Fragment> reference = pagerAdapter.fragments.get(i);
                    if (reference != null)
                        cached = reference.get();
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != current && fragment != null)
                        fragment.setCaptionsVisible(captionsShown, false);
                }
                return true;
            case R.id.share:
                // A null chooser, from a failed copy or URI lookup, leaves the tap with no visible
                // effect.
                Intent chooser = createChooserIntent(pager.getCurrentItem());
                if (chooser != null)
                    startActivity(chooser);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Follows one of three paths. If the permission is already granted, setWallpaper runs at once.
     * If a rationale is due, a dialog asks first and requests only on OK. Otherwise the permission
     * is requested directly. Granted requests continue in onRequestPermissionsResult.
     */
    private void requestSetWallpaper() {
        permissionRequestCode = WALLPAPER_PERMISSION_REQUEST;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener, so only the positive button
                        // triggers the request; cancel just dismisses the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE)
                            ActivityCompat.requestPermissions(Photogallery_1607260763_9d1778a05c_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    }
                };
                showRationaleDialog(getString(R.string.file_save_permission_request), okListener);
            } else
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WALLPAPER_PERMISSION_REQUEST);
        } else
            setWallpaper(pager.getCurrentItem());
    }

    private void showRationaleDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, okListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case WALLPAPER_PERMISSION_REQUEST: {
                // Only one permission is requested, so only the first result is read; an empty
                // array, as when the request is interrupted, does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    setWallpaper(pager.getCurrentItem());
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Every context item uses item id 0, so onContextItemSelected tells them apart only by
        // group: 1 for wallpaper and 3 for share.
        if (wallpaperAllowed)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareAllowed)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = pager.getCurrentItem();
        if (currentItem != -1) {
            Intent shareIntent = null;
            switch (item.getGroupId()) {
                case 1:
                    // Group 1 runs on into group 2's break, so the method then returns true.
                    if (wallpaperAllowed)
                        requestSetWallpaper();
                case 2:
                    break;
                case 3:
                    if (shareAllowed) {
                        shareIntent = createChooserIntent(currentItem);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    break;
                default:
                    // Groups other than 1, 2 and 3 are left to the superclass.
                    return super.onContextItemSelected(item);
            }
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    /**
     * WallpaperManager is written directly only below GINGERBREAD and only when
     * WallpaperFallback.isAttachPreferred() is false. Every other case hands off to the
     * ACTION_ATTACH_DATA chooser. On success the toast comes from WallpaperChangeReceiver, so only
     * failure shows a toast here.
     */
    private void setWallpaper(int currentItem) {
        if (!wallpaperAllowed)
            return;
        String path = "";
        // Either condition failing sends the request to attachWallpaperIntent below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isAttachPreferred()) {
            path = getPhotoPath(currentItem);
            if (path != "") {
                try {
                    // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast caused
                    // by the write finds the flag already true.
                    wallpaperPending = true;
                    InputStream in = this.getResources().getAssets().open(path);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(in);
                    in.close();
                    getActivityTitleForAnalytics();
                    // Do not display any toast here, as we rely on the WallpaperChangeReceiver for that.
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            // Returns here even when the path is "", so an empty entry on this branch does
            // nothing.
            return;
        }
        attachWallpaperIntent(currentItem);
    }

    /**
     * Copies the asset to public Pictures through saveImageForWallpaper, resolves a MediaStore
     * content URI for the copy, and offers it through an ACTION_ATTACH_DATA chooser with read and
     * write grants. If no activity can take the chooser, it launches WallpaperFallback when that
     * is available, and otherwise writes the asset straight to WallpaperManager as setWallpaper
     * does. A failed copy shows the failure toast, but a null MediaStore URI ends the request with
     * no message.
     */
    private void attachWallpaperIntent(int currentItem) {
        if (!wallpaperAllowed)
            return;
        String path = getPhotoPath(currentItem);
        if (path != "") {
            Uri uri = saveImageForWallpaper(currentItem, wallpaperAllowed);
            if (uri == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }
            Uri mediaStoreUri = getMediaStoreUri(this, new File(uri.getPath()));
            if (mediaStoreUri != null) {
                final Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                attachIntent.setDataAndType(mediaStoreUri, "image/*");
                attachIntent.putExtra("mimeType", "image/*");
                attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperFallback.isAvailable())
                        WallpaperFallback.launch(this);
                    else {
                        try {
                            path = getPhotoPath(currentItem);
                            if (path != "") {
                                try {
                                    // Set before the write for the same reason as in setWallpaper,
                                    // so the change receiver shows the success toast.
                                    wallpaperPending = true;
                                    InputStream in = this.getResources().getAssets().open(path);
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    wallpaperManager.setStream(in);
                                    in.close();
                                    getActivityTitleForAnalytics();
                                    // Do not display any toast here, as we rely on the WallpaperChangeReceiver for that.
                                } catch (IOException e1) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                                return;
                            }
                        } catch (NullPointerException e1) {
                            // nothing
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an image row whose DATA column equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with that row's id appended (id 42 gives ".../images/media/42"). With
     * no match it inserts a new row for an existing file and returns the inserted URI; for a
     * missing file it returns null. The cursor is closed on both branches.
     */
    private static Uri getMediaStoreUri(Context ctx, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            final int fileId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(fileId));
        } else {
            if (cursor != null)
                cursor.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return ctx.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private Uri saveImageForWallpaper(int currentItem, boolean isWallpaper) {
        File dest = null;
        String source = getPhotoPath(currentItem);
        if (source != "") {
            Uri uri = Uri.parse(source);
            if (uri != null) {
                Uri fileUri = null;
                String baseName = uri.getLastPathSegment();
                String extension = baseName.substring(baseName.lastIndexOf("."));
                if (isWallpaper) {
                    if (baseName == null || "".equals(baseName)) {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                } else {
                    if (baseName == null || "".equals(baseName)) {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }
                File directory = null;
                // From FROYO on, the public Pictures directory comes from the platform; older
                // builds build the same folder from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "funny decorations2021");
                else
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "funny decorations2021");
                if (!directory.exists())
                    directory.mkdirs();
                String destination = directory.getAbsolutePath();
                if (destination != null)
                    destination = uniqueFileUri(destination, baseName, extension);
                if (destination != null) {
                    fileUri = Uri.parse(destination);
                    if (fileUri != null)
                        dest = new File(fileUri.getPath());
                }

                if (dest != null) {
                    try {
                        // openFd works only for assets stored uncompressed; a compressed asset
                        // throws an IOException here, which ends in a null result.
                        AssetFileDescriptor fd = getResources().getAssets().openFd(source);
                        copyStream(fd, dest);
                        // Asks the media scanner to index the new file; getMediaStoreUri can still
                        // insert its own row if the scan has not finished by then.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // Null when no destination file could be built, in which case nothing was copied.
                return fileUri;
            }
        }
        return null;
    }

    private static String uniqueFileUri(String parent, String baseName, String extension) {
        int count = 0;
        String baseFileName = baseName + extension;
        File file = new File(parent, baseFileName);
        while (file.exists()) {
            count++;
            baseFileName = baseName + count + extension;
            file = new File(parent, baseFileName);
        }
        return "file://" + parent + File.separator + baseFileName;
    }

    /**
     * Copies the descriptor's stream into the file through an 8 KB buffer. The streams are closed
     * in the try block and again in finally, which is allowed because closing an already closed
     * stream has no effect. Any IOException is printed and then rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor afd, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8 * 1024];
            int read;
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Any wallpaper change arriving while wallpaperPending is false, such as one made by another
     * app, produces no toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onCreate and onRestoreInstanceState under the same key.
        if (outState != null)
            outState.putBoolean("CaptionState", captionsShown);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Re-reads the value onCreate already took from the same bundle, with the same default of
        // true.
        if (savedInstanceState != null)
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(savedInstanceState);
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

    /**
     * The page count is the length of the photo file array, and getItem reads the title and
     * caption arrays at the same index, so those two arrays must be at least as long as the file
     * array.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to a weak reference to the last fragment instantiated there, so that
         * the caption toggle can reach live pages without keeping dropped pages in memory.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1607260763_9d1778a05c_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                final String[] photos = res.getStringArray(R.array.Photogallery_1607260763_9d1778a05c_photo_files);
                final String[] titles = res.getStringArray(R.array.Photogallery_1607260763_9d1778a05c_photo_titles);
                final String[] captions = res.getStringArray(R.array.Photogallery_1607260763_9d1778a05c_photo_captions);
                if (photos != null && titles != null && captions != null) {
                    // New pages take the current captionsShown value, so a page that scrolls into
                    // view matches the pages already shown.
                    return PhotoViewerFragment.newInstance("Photogallery_1607260763_9d1778a05c" + "/" + "gallery_1" + "/" + photos[position],
                            titles[position], captions[position], captionsShown, settings);
                }
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the reference on destroy makes the caption loop skip pages that the adapter
            // has let go.
            WeakReference<Fragment> f = fragments.get(position);
            if (f != null)
                f.clear();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            PhotoViewerFragment fragment;
            if (obj != null) {
                fragment = (PhotoViewerFragment) obj;
                // Clears any older reference for this position before recording the fragment now
                // in use.
                WeakReference<Fragment> previous = fragments.get(position);
                if (previous != null)
                    previous.clear();
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }
}
