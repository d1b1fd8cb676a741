/*
 * Shows a swipeable pager of photos bundled as assets, one PhotoViewerFragment per page, with
 * captions that can be toggled and options to share a photo or set it as wallpaper.
 * PhotoPagerAdapter builds each page from parallel string arrays of file names, titles and
 * captions, and keeps weak references to live fragments so the caption toggle can reach every page
 * held in memory. Sharing copies the asset into private storage and exposes it through a
 * FileProvider URI. Setting wallpaper first passes a storage-permission check, then either streams
 * the asset into WallpaperManager or copies it to public Pictures and offers an ACTION_ATTACH_DATA
 * chooser. A receiver registered in onCreate reads the shared wallpaperPending flag to show a
 * success toast.
 */
package com.ixlerel.dev952182.app1055257;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.provider.MediaStore.Images;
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
import android.widget.AdapterView;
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

public class Photogallery_1607261140_4b98ead037_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Created in onCreate; updateFragment and the caption toggle both read fragments through it.
     */
    PhotoPagerAdapter pagerAdapter;
    int pendingIndex = AdapterView.INVALID_POSITION;
    PhotoViewPager viewPager;
    /**
     * Set to 2 before any request so the rationale dialog's request matches case 2 in
     * onRequestPermissionsResult.
     */
    private int storagePermissionRequestCode;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Fixed once at construction; when false the wallpaper menu and context items are not shown
     * and setWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set true just before a direct WallpaperManager.setStream call and cleared on IOException or
     * after the receiver shows its toast, so the success toast appears only for changes made
     * through those calls.
     */
    private boolean wallpaperPending = false;
    /**
     * One caption state shared by all pages; it is saved under CAPTION_STATE and handed to each
     * newly created fragment in getItem.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Loaded in onCreate and passed to every fragment created by getItem, so it must be set before
     * the adapter builds pages.
     */
    private PhotoSettings settings = null;
    /**
     * Static, so one navigator is shared by all instances of this activity.
     */
    private static AndromoActivity.ParentNavigator reachabilityHelper = new AndromoActivity.ParentNavigator();

    @Override
    protected boolean isParentReachable() {
        return reachabilityHelper.isReachable(this, "material");
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps the two unpinned detail styles to their pinned counterparts, e.g. UnpinnedNoImage
        // becomes PinnedNoImage; any other style is returned unchanged.
        int superResId = super.getDetailOverridesResId();
        if (superResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            superResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (superResId == R.style.DetailOverrides_UnpinnedNoImage) {
            superResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return superResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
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
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1607261140_4b98ead037_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1607261140_4b98ead037_activity_title);
        // A saved state wins over the default; without one, captions start visible exactly when
        // captions are enabled.
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, captionsVisible);
        } else {
            this.captionsVisible = this.captionsEnabled;
        }
        this.settings = PhotoSettings.getInstance(this);
        // Registered here and unregistered in onDestroy; it must be active before any wallpaper is
        // set so the change broadcast reaches it.
        registerReceiver(this.wallpaperChangeReceiver, new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED));
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16dp to pixels for the gap between pages, e.g. 32 px at a display density of
        // 2.0.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // -1 marks a missing extra, which leaves the pager on its default first page; passing
            // false jumps without a scroll animation.
            int pagerPos = -1;
            if (extras != null) {
                pagerPos = extras.getInt("index_position", -1);
            }
            if (pagerPos != -1) {
                this.viewPager.setCurrentItem(pagerPos, false);
            }
        }
        // The banner is requested here and again in onDelayedAdLoad, into the same container.
        LinearLayout bannerAdContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, bannerAdContainer, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; skipping it leaves the receiver registered
        // after the activity is gone.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout bannerAdContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, bannerAdContainer, AdPlacement.CONTENT);
    }

    /**
     * Returns null when sharing is disabled, the photo path is empty, or any step of the copy or
     * URI lookup throws. The asset is copied into getFilesDir under the current time in
     * milliseconds plus the original extension, e.g. "cat.png" becomes "<millis>.png", because
     * FileProvider.getUriForFile needs a real File rather than an asset stream.
     */
    private Intent createShareIntent(int index) {
        String authority;
        Intent shareIntent = null;
        if (this.shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String mediaPath = getPhotoPath(index);
            if (mediaPath != "") {
                File tmp = null;
                authority = "";
                try {
                    // The extension keeps its dot; a path without a dot makes substring throw,
                    // which the catch below turns into a null intent.
                    String extension = mediaPath.substring(mediaPath.lastIndexOf("."));
                    String fileName = "" + System.currentTimeMillis() + extension;
                    tmp = new File(getFilesDir(), fileName);
                    InputStream inputStream = getAssets().open(mediaPath);
                    byte[] buffer = new byte[1024];
                    int size = 0;
                    FileOutputStream fout = new FileOutputStream(tmp);
                    while ((size = inputStream.read(buffer, 0, buffer.length)) > 0) {
                        fout.write(buffer, 0, size);
                    }
                    fout.close();
                    inputStream.close();
                    // getUriForFile throws IllegalArgumentException when no provider with this
                    // authority covers the file, and that also ends in null.
                    authority = getPackageName()+".provider";
                    Uri outputFileUri = FileProvider.getUriForFile(getApplicationContext(), authority, tmp);
                    // Without the read grant the receiving app could not open the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                } catch (Exception e) {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }
        return shareIntent;
    }

    /**
     * Wraps the share intent in a chooser titled share_using; a null share intent yields null so
     * callers can skip startActivity.
     */
    private Intent createShareChooser(int index) {
        Intent shareChooser = null;
        if (this.shareEnabled) {
            Intent shareIntent = createShareIntent(index);
            if (shareIntent != null) {
                shareChooser = Intent.createChooser(shareIntent,
                        getString(R.string.share_using));
            }
        }
        return shareChooser;
    }

    /**
     * Builds the asset path from the photo_files array, e.g. entry "a.jpg" gives
     * "Photogallery_1607261140_4b98ead037/gallery_3/a.jpg"; an out-of-range index or an empty
     * entry gives "". getItem builds the same prefix, so the two must stay in step.
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        String[] photos = getResources().getStringArray(R.array.Photogallery_1607261140_4b98ead037_photo_files);
        if ((index >= 0) && (index < photos.length)
                && (!"".equals(photos[index]))) {
            photoPath = "Photogallery_1607261140_4b98ead037/" + "gallery_3" + "/" + photos[index];
        }
        return photoPath;
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for pos or creates one;
     * positions outside the adapter, such as position + 1 on the last page, are skipped.
     */
    private void updateFragment(int pos, boolean show, boolean animate) {
        if ((pos >= 0) && (pos < this.pagerAdapter.getCount())) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, pos);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionsVisible(show, animate);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While scrolling, the current page and the next one can both be on screen, so both get
        // the shared caption state without animation.
        updateFragment(position, this.captionsVisible, false);
        updateFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // The pager's activeChild is cleared on every page change before the new page's captions
        // are set.
        this.viewPager.activeChild = null;
        updateFragment(position, this.captionsVisible, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Caption and wallpaper items come from the inflated menu and are removed when their
        // feature is off; the share item is added in code and always shown as an action icon.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0,
                    R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;
        int itemId = item.getItemId();
        // The captions item is handled in the else branch below; every other id goes through the
        // switch.
        if (itemId != R.id.captions) {
            switch (itemId) {
                case R.id.set_as_wallpaper:
                    checkStoragePermission();
                    retValue = true;
                    break;
                case R.id.share:
                    Intent intentShare = createShareChooser(viewPager.getCurrentItem());
                    if (intentShare != null)
                        startActivity(intentShare);
                    retValue = true;
                    break;
                default:
                    retValue = super.onOptionsItemSelected(item);
                    break;
            }
        } else {
            // The current page animates its change; other live pages switch instantly. Pages whose
            // reference was cleared or collected are skipped, and pages created later read
            // captionsVisible in getItem.
            this.captionsVisible = (!this.captionsVisible);
            int currentFrag = this.viewPager.getCurrentItem();
            updateFragment(currentFrag, this.captionsVisible, true);
            for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                // Only fragments that are still alive are updated
                Fragment fragment = null;
                WeakReference<Fragment> ref = this.pagerAdapter.fragmentRefs.get(i);
                if (ref != null) {
                    fragment = ref.get();
                }
                PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
                if ((i != currentFrag) && (frag != null)) {
                    frag.setCaptionsVisible(this.captionsVisible, false);
                }
            }
            retValue = true;
        }
        return retValue;
    }

    private void checkStoragePermission() {
        // The same code 2 appears as a literal in the direct request below and in
        // onRequestPermissionsResult.
        this.storagePermissionRequestCode = 2;
        // With permission already granted the wallpaper is set at once; otherwise it is set later
        // from onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, the request is made only from the dialog's positive button.
            boolean showSaveRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (showSaveRationale) {
                String rationaleMessage = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Photogallery_1607261140_4b98ead037_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequestCode);
                                break;
                        }
                    }
                };
                showPermissionRationale(rationaleMessage, listener);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setWallpaper(this.viewPager.getCurrentItem());
        }
    }

    private void showPermissionRationale(
            String message, DialogInterface.OnClickListener listener) {
        // One listener serves both buttons; it acts only on BUTTON_POSITIVE, so cancel just
        // dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok,
                listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array means the request was cancelled.
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Uses the page shown when the result arrives, not the one shown when the
                    // request started.
                    setWallpaper(this.viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items are told apart by group id: 1 for wallpaper and 3 for share, both with item id 0.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int pos = this.viewPager.getCurrentItem();
        // Group 2 has no item added here but is consumed as a no-op; a null share chooser also
        // still returns true.
        if (pos != AdapterView.INVALID_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.shareEnabled) {
                        Intent intent = createShareChooser(pos);
                        if (intent == null){
                            break;
                        }
                        startActivity(intent);
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Below Gingerbread, unless WallpaperFallback prefers the attach route, the asset is streamed
     * straight into WallpaperManager; in every other case the attach route is used.
     * wallpaperPending is raised before setStream so the change broadcast produces the success
     * toast.
     */
    private void setWallpaper(int index) {
        if (this.wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
                    && (!WallpaperFallback.isAttachPreferred())) {
                String mediaPath = getPhotoPath(index);
                if (mediaPath != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream is = getResources().getAssets()
                                .open(mediaPath);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        String resultMessage = getString(R.string.failed_to_set_wallpaper);
                        Toast.makeText(this, resultMessage, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setWallpaperViaAttach(index);
            }
        }
    }

    /**
     * Copies the photo to public Pictures, resolves its MediaStore content URI and starts an
     * ACTION_ATTACH_DATA chooser so the user picks the app that applies it. If no activity can
     * handle the chooser, WallpaperFallback is launched when available, otherwise the asset is
     * streamed straight into WallpaperManager.
     */
    private void setWallpaperViaAttach(int index) {
        if (this.wallpaperEnabled) {
            String mediaPath = getPhotoPath(index);
            if (mediaPath != "") {
                Uri copiedImageUri = copyPhotoToPictures(index, this.wallpaperEnabled);
                if (copiedImageUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri contentUri = findMediaStoreUri(this, new File(copiedImageUri.getPath()));
                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            try {
                                if (mediaPath != "") {
                                    this.wallpaperPending = true;
                                    InputStream is = getResources().getAssets()
                                            .open(mediaPath);
                                    WallpaperManager.getInstance(this).setStream(is);
                                    is.close();
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException ioe) {
                                this.wallpaperPending = false;
                                String resultMessage = getString(R.string.failed_to_set_wallpaper);
                                Toast.makeText(this, resultMessage, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException e1) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and appends its _ID
     * to the external images URI, e.g. id 42 gives ".../images/media/42". With no match, an
     * existing file gets a new row holding only its path and the inserted URI is returned; a
     * missing file gives null.
     */
    private static Uri findMediaStoreUri(Context context, File file) {
        final String path = file.getAbsolutePath();
        final ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(
                Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{Images.Media._ID},
                Images.Media.DATA + "=? ",
                new String[]{path}, null);
        // The cursor is closed on both the match and no-match paths.
        if ((cursor != null) && (cursor.moveToFirst())) {
            final int imageId = cursor.getInt(cursor
                    .getColumnIndex(Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(
                    Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
        }

        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(Images.Media.DATA, path);
            return context.getContentResolver().insert(
                    Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private Uri copyPhotoToPictures(int index, boolean forWallpaper) {
        String photoAssetPath = getPhotoPath(index);

        Uri fileUri = null;
        if (photoAssetPath != "") {
            Uri photoUri = Uri.parse(photoAssetPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
                    if ((fileName == null) || ("".equals(fileName))) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if ((fileName == null) || ("".equals(fileName))) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File dir = null;
                // The target is a fixed subfolder of the public Pictures directory, created on
                // first use.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "funny decorations2021");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "funny decorations2021");
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File destination = null;
                String destinationPath = dir.getAbsolutePath();
                if (destinationPath != null) {
                    destinationPath = uniqueFileUri(destinationPath, fileName, extension);
                }
                if (destinationPath != null) {
                    fileUri = Uri.parse(destinationPath);
                    if (fileUri != null) {
                        destination = new File(fileUri.getPath());
                    }
                }
                if (destination != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which is logged here and gives null.
                        AssetFileDescriptor source = getResources().getAssets().openFd(photoAssetPath);
                        copyAsset(source, destination);
                        // The scan request is a broadcast and may not have finished when
                        // findMediaStoreUri runs, in which case that method inserts the row
                        // itself.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return fileUri;
    }

    // Returns a file:// URI in the folder whose name is not taken yet, adding a counter if needed
    private static String uniqueFileUri(String folder, String fileName, String extension) {
        String uniqueFileName = fileName + extension;
        File test = new File(folder, uniqueFileName);
        // The counter starts at 1, so "wallpaper.png" is tried first, then "wallpaper1.png",
        // "wallpaper2.png" and so on until a free name is found.
        for (int i = 0; test.exists(); i++) {
            uniqueFileName = fileName + (i + 1) + extension;
            test = new File(folder, uniqueFileName);
        }
        return "file://" + folder + File.separator + uniqueFileName;
    }

    /**
     * Copies through 8 KB buffered streams; an IOException is logged and rethrown to the caller.
     * Both streams are closed in finally, and an exception from close is rethrown too, replacing
     * any earlier one.
     */
    private static void copyAsset(AssetFileDescriptor srcFileDescriptor,
                                  File dst)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            int len;
            in = new BufferedInputStream(srcFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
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

    /**
     * Key written by onSaveInstanceState and read by both onCreate and onRestoreInstanceState.
     */
    private static final String CAPTION_STATE = "CaptionState";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean(CAPTION_STATE, this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The default true applies only if the key is missing; otherwise this reads the same
            // saved value onCreate already used.
            this.captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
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

    /**
     * FragmentStatePagerAdapter destroys off-screen fragments, so live ones are tracked through
     * weak references keyed by position rather than held strongly.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The page count is the length of photo_files; the title and caption arrays are
            // indexed by the same position and need at least as many entries.
            return getResources().getStringArray(R.array.Photogallery_1607261140_4b98ead037_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1607261140_4b98ead037_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1607261140_4b98ead037_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1607261140_4b98ead037_photo_captions);
                if ((photoFiles != null) && (photoTitles != null) && (photoCaptions !=
                        null)) {
                    String fileName = "Photogallery_1607261140_4b98ead037/" + "gallery_3" + "/" + photoFiles[position];
                    // Each new fragment gets the caption state current at creation time, which
                    // keeps pages built after a toggle consistent.
                    return PhotoViewerFragment.newInstance(fileName, photoTitles[position], photoCaptions[position], captionsVisible, settings);
                }
            }
            // Null is returned when resources or any of the three arrays are unavailable.
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared but the map entry stays, so the caption toggle finds null
            // and skips that position.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Any older reference for this position is cleared and replaced, so the map always
            // points at the instance the pager is using now.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }

    /**
     * Runs on every ACTION_WALLPAPER_CHANGED broadcast but toasts only when wallpaperPending is
     * set, then clears it so a later unrelated change shows nothing.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                String resultMessage = getString(R.string.wallpaper_set_successfully);
                Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
