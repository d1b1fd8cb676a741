/*
 * Shows a swipeable gallery of images bundled in the app's assets, with one PhotoViewerFragment
 * per entry of the photo_files string array, and lets the user toggle captions, share the current
 * image or set it as the wallpaper. A file name from that array becomes an asset path under
 * "…/gallery_2/". To share, the asset is copied into the app's files folder and exposed through
 * FileProvider. To set a wallpaper, the asset is either copied into a public Pictures subfolder,
 * registered in MediaStore and handed to an ACTION_ATTACH_DATA chooser, or streamed straight to
 * WallpaperManager. Two pieces of state are shared: captionState, which every page follows and
 * which survives recreation under "CaptionState", and settingWallpaper, which links a direct
 * wallpaper set to the broadcast receiver that reports success. The receiver is registered in
 * onCreate and unregistered in onDestroy, and the wallpaper flow first needs
 * WRITE_EXTERNAL_STORAGE under request code 2.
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

public class Photogallery_1607260936_34ca11fad7_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    
    /**
     * Static, so one navigator is shared by every instance of this activity; isParentReachable
     * asks it with the key "material".
     */
    private static AndromoActivity.ParentNavigator navigator = new AndromoActivity.ParentNavigator();
    
    @Override
    protected boolean isParentReachable() {
        return navigator.isReachable(this, "material");
    }
    
    /**
     * Maps the two unpinned detail styles to their pinned counterparts and passes any other style
     * through unchanged, e.g. UnpinnedNoImage becomes PinnedNoImage while a pinned style is
     * returned as is.
     */
    protected int getDetailOverridesResId()
    {
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        return detailOverridesResId;
        }
    
    
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1607260936_34ca11fad7_activity_title);
    }
    
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }
    
    /**
     * Feature switches are fixed when the instance is created; canSetWallpaper is computed once
     * from DeviceCapabilities, and useIntentIndex decides whether onCreate honours the
     * "index_position" extra.
     */
    private boolean useIntentIndex  = true;
    private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean canShare        = true;
    private boolean captionsEnabled = true;
    
    /**
     * True only between starting a direct WallpaperManager set and the next
     * ACTION_WALLPAPER_CHANGED broadcast (or an IOException), so the success toast appears only
     * for wallpapers set from here.
     */
    private boolean settingWallpaper = false;
    /**
     * Live caption visibility applied to every page; it starts from captionsEnabled and is
     * overwritten from the saved bundle on recreation.
     */
    private boolean captionState     = captionsEnabled;
    
    
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    
    private PhotoSettings settings = null;
    
    int currentIndex = -1;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1607260936_34ca11fad7_activity_title);
        
        // A recreated activity takes captions from the bundle and defaults to visible when the key
        // is absent.
        if (savedInstanceState != null)
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        else captionState = captionsEnabled;
        
        settings = PhotoSettings.getInstance(this);
        
        // This registration is paired with unregisterReceiver in onDestroy, and both use the same
        // receiver object.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, intentFilter);
        
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts a 16 dp gap between pages into pixels for the current density, e.g. 32 px at
        // density 2.0.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        // The activity is its own page listener, so scrolling and selection keep each visible
        // fragment's captions in line with captionState.
        pager.setOnPageChangeListener(this);
        
        // Opens on the page given by the "index_position" extra; a missing extra or -1 leaves the
        // pager on page 0, and passing false jumps there without a scroll animation.
        if (useIntentIndex) {
            int index = -1;
            
            Bundle extras = getIntent().getExtras();
            if (extras != null)
                index = extras.getInt("index_position", -1);
            
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }
        
        // First load of ad
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        unregisterReceiver(wallpaperChangeReceiver);
    }
    
    
    
    /**
     * Loads the content ad again into the same layout and placement that onCreate used.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }
    
    
    /**
     * Returns null when sharing is off, the photo path is empty, or any exception occurs while
     * copying or building the URI, so callers must check for null. The copy is named from the
     * current time in milliseconds plus the source extension, e.g. time 123456 and asset "a.png"
     * give "123456.png" in the files folder.
     */
    private Intent createShareIntent(int index) {
        if (canShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            
            // We can't use stream directly for the assets folder resources so copy the resource to a temp file in the app's files folder
            // now we can share their temp URI
            String srcPath = getPhotoPath(index);
            
            if (srcPath != "") {
                try {
                    // Get file name
                    String srcFileExt = srcPath.substring(srcPath.lastIndexOf("."));
                    String fileName = System.currentTimeMillis() + srcFileExt;
                    
                    File cacheDir = getFilesDir();
                    File tmpFile = new File(cacheDir, fileName);
                    
                    // asset stream
                    InputStream is = getAssets().open(srcPath);
                    // Copies in 1 KB chunks until read returns 0 or -1.
                    int size = 0;
                    byte[] buffer = new byte[ 1024 ];
                    
                    // output stream
                    OutputStream os = new FileOutputStream(tmpFile);
                    
                    // copy the content to the temp file
                    while ((size = is.read(buffer, 0, buffer.length)) > 0) {
                        os.write(buffer, 0, size);
                    }
                    
                    // close the streams
                    os.close();
                    is.close();
                    
                    // The authority is the package name plus ".provider"; getUriForFile throws if
                    // no FileProvider with that authority covers the files folder, and the catch
                    // below then turns that into a null result.
                    Uri tmpUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tmpFile);
    
                    // We'll need read permission on that URI so grant that
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, tmpUri);
                    
                    return intent;
                } catch (Exception e) {}
            }
        }
        
        return null;
    }
    
    /**
     * Wraps the share intent in a chooser titled with share_using; a null share intent passes
     * through as null, so callers skip startActivity.
     */
    private Intent createShareChooser(int index) {
        if (canShare) {
            Intent shareIntent = createShareIntent(index);
            if (shareIntent != null)
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        
        return null;
    }
    
    /**
     * Builds the asset-relative path for a page: index 0 with entry "a.jpg" gives
     * "Photogallery_1607260936_34ca11fad7/gallery_2/a.jpg". An out-of-range index or a blank entry
     * yields an empty string, which every caller tests before touching assets.
     */
    private String getPhotoPath(int index) {
        String[] photo_files = getResources().getStringArray(R.array.Photogallery_1607260936_34ca11fad7_photo_files);
        
        if (index >= 0 && index < photo_files.length) {
            String photoFileName = photo_files[index];
            if ("".equals(photoFileName))
                return "";
            return "Photogallery_1607260936_34ca11fad7" + "/gallery_2/" + photoFileName;
        }
        
        return "";
    }
    
    /**
     * instantiateItem returns the pager's existing fragment for the position or creates one, and
     * the current caption state is then pushed to it; positions outside the adapter, such as
     * position + 1 on the last page, are ignored.
     */
    private void updateFragment(int position, boolean captionsState, boolean useAnimations) {
        
        if (position >= 0 && position < adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.instantiateItem(pager, position);
            if (fragment != null)
                fragment.setCaptionsVisible(captionsState, useAnimations);
        }
    }
    
    /**
     * Acts only while settingWallpaper is set: it shows the success toast and clears the flag, so
     * later wallpaper changes made elsewhere stay silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (settingWallpaper) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                settingWallpaper = false;
            }
        }
    }
    /**
     * A single instance is kept in a field so that the object unregistered in onDestroy is the one
     * registered in onCreate.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    
    
    //region ViewPager
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, the page at position and the one to its right can both be on screen, so
        // both get the current caption state without animation.
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
    }
    
    @Override
    public final void onPageSelected(int position)
    {
        // Clears the pager's activeChild on every selection before the newly selected fragment is
        // synced to captionState.
        pager.activeChild = null;
        updateFragment(position, captionState, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
    //endregion ViewPager
    
    
    //region Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The captions and wallpaper items come from the XML menu and are removed when those
        // features are off; the share item is added in code, always shown in the action bar with
        // its icon.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!canSetWallpaper)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        
        if (canShare)
        {
            MenuItem shareActionItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareActionItem != null) {
                shareActionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareActionItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Flips captionState, animates the change on the current page and applies it to the
            // other live pages without animation. Positions whose weak reference is missing or
            // cleared are skipped; such pages get captionState through getItem when they are
            // created.
            case R.id.captions:
            {
                captionState = !(captionState);
                
                int current = pager.getCurrentItem();
                updateFragment(current, captionState, true);
                for (int i = 0, count = adapter.getCount(); i < count; i++)
                {
                    Fragment fragment = null;
                    // fragmentRefs is keyed by page position and filled by
                    // PhotoPagerAdapter.instantiateItem.
                    WeakReference<Fragment> weakRef = adapter.fragmentRefs.get(i);
                    if (weakRef != null)
                        fragment = weakRef.get();
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if (i == current || photoFragment == null)
                        continue;
                    photoFragment.setCaptionsVisible(captionState, false);
                }
                
                return true;
            }
            case R.id.set_as_wallpaper:
            {
                setAsWallpaper();
                return true;
            }
            case R.id.share: {
                // Shares the page currently shown; when no chooser could be built, nothing is
                // started.
                Intent shareIntent = createShareChooser(pager.getCurrentItem());
                if (shareIntent != null)
                    startActivity(shareIntent);
                return true;
            }
        }
        
        return super.onOptionsItemSelected(item);
    }
    //endregion Options Menu
    
    
    private void setAsWallpaper() {
        // Stores code 2 so that the rationale dialog requests the permission with the code
        // onRequestPermissionsResult treats as the wallpaper flow. When the permission is already
        // granted, the wallpaper is set at once; otherwise it is set later from
        // onRequestPermissionsResult, and only if the user grants it.
        permissionRequestCode = 2;
        int checkResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkResult != PackageManager.PERMISSION_GRANTED) {
            // True when the user has already denied the permission once, so an explanation is
            // shown first; only the OK button goes on to request it, and Cancel ends the flow.
            boolean isRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isRationale) {
                showPermissionRationale(
                        getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE)
                                    ActivityCompat.requestPermissions(Photogallery_1607260936_34ca11fad7_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        }
                );
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }
    
    private int permissionRequestCode;
    /**
     * Both buttons share one listener, so the listener has to check which button was pressed.
     */
    private void showPermissionRationale(String rationale, final DialogInterface.OnClickListener onDialogButtonClicked) {
        
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, onDialogButtonClicked)
                .setNegativeButton(android.R.string.cancel, onDialogButtonClicked)
                .create()
                .show();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    
    //region Context Menu
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        
        if (canSetWallpaper)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (canShare)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        
        // With no current page the item goes to the superclass unhandled.
        int selectedIndex = pager.getCurrentItem();
        if (selectedIndex == -1)
            return super.onContextItemSelected(item);
        
        switch (item.getGroupId())
        {
            case 1:
                if (canSetWallpaper)
                    setAsWallpaper();
                return true;
            // Group 2 is consumed without any action.
            case 2:
                return true;
            case 3: {
                if (canShare) {
                    Intent shareIntent = createShareChooser(selectedIndex);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
            }
            default:
                return super.onContextItemSelected(item);
        }
    }
    //endregion /Context Menu
    
    private void setWallpaper(int index) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isAttachPreferred())
                setWallpaperViaIntent(index);
            else {
                String srcPath = getPhotoPath(index);
                if (srcPath != "") {
                    try {
                        settingWallpaper = true;
                        InputStream is = getResources().getAssets().open(srcPath);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        settingWallpaper = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
    
    /**
     * Exports the asset to public storage, finds or creates its MediaStore row, and offers that
     * content URI through an ACTION_ATTACH_DATA chooser with read and write grants. A failed
     * export shows the failure toast. If no activity can take the chooser, WallpaperFallback is
     * launched when it is available; otherwise the direct WallpaperManager path is used, the same
     * as in setWallpaper.
     */
    private void setWallpaperViaIntent(int index) {
        if (canSetWallpaper) {
            String srcPath = getPhotoPath(index);
            if (srcPath != "") {
                Uri srcPhotoUri = exportPhoto(index, canSetWallpaper);
                if (srcPhotoUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                
                File wallpaperFile = new File(srcPhotoUri.getPath());
                Uri wallpaperUri = getMediaStoreUri(this, wallpaperFile);
                if (wallpaperUri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    
                    intent.setDataAndType(wallpaperUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    
                    final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started with FLAG_ACTIVITY_NEW_TASK.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    
                    getActivityTitleForAnalytics();
                    
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException anfe) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            try {
                                if (srcPath != "") {
                                    try {
                                        settingWallpaper = true;
                                        InputStream is = getResources().getAssets().open(srcPath);
                                        WallpaperManager.getInstance(this).setStream(is);
                                        is.close();
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        settingWallpaper = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {}
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Looks up an image row whose DATA equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with its _ID appended, e.g. id 42 gives ".../images/media/42". When
     * there is no row but the file exists, a row holding only DATA is inserted and the URI that
     * insert returns is passed back; when the file is missing the result is null. The cursor is
     * closed on each branch.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else if (file.exists()) {
            if (cursor != null)
                cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        } else {
            if (cursor != null)
                cursor.close();
            return null;
        }
    }
    
    private Uri exportPhoto(int index, boolean isWallpaper) {
        Uri srcUri = null;
        String srcPath = getPhotoPath(index);
        Uri destUri = null;
        
        if (srcPath != "") {
            srcUri = Uri.parse(srcPath);
            
            if (srcUri != null) {
                String srcFileName = srcUri.getLastPathSegment();
                String srcFileExt = srcFileName.substring(srcFileName.lastIndexOf("."));
                String defaultFileName = "image";
                String defaultFileExt = ".jpg";
                
                if (isWallpaper) {
                    defaultFileName = "wallpaper";
                    if (srcFileName == null || "".equals(srcFileName)) {
                        srcFileName = defaultFileName; // wallpaper.jpg
                        srcFileExt = defaultFileExt;
                    }
                    else {
                        // Keep the source extension: wallpaper.jpg, wallpaper.png etc.
                        srcFileName = defaultFileName;
                    }
                }
                else {
                    if (srcFileName == null || "".equals(srcFileName)) {
                        srcFileName = defaultFileName; // image.jpg
                        srcFileExt = defaultFileExt;
                    }
                }
                
                String dirPathname;
                File dirPath;
                
                // From API 8 the public Pictures directory comes from the platform; older builds
                // put together the equivalent path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dirPath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES);
                    dirPathname = File.separator + "funny decorations2021";
                    
                    dirPath = new File(dirPath, dirPathname);
                }
                else {
                    dirPath = new File(Environment.getExternalStorageDirectory() + File.separator + 
                    "Pictures" + File.separator + "funny decorations2021");
                }
                
                // Creates the folder, and any missing parents, on the first export.
                if (!dirPath.exists())
                    dirPath.mkdirs();
                
                File destFile = null;
                String dirPathStr = dirPath.getAbsolutePath();
                String destPath = null;
                
                if (dirPathStr != null)
                    destPath = uniqueFileUri(dirPathStr, srcFileName, srcFileExt);
                
                if (destPath != null) {
                    destUri = Uri.parse(destPath);
                    
                    if (destUri != null)
                        destFile = new File(destUri.getPath());
                }
                
                // Copy the asset to the destination file
                if (destFile != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(srcPath), destFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    }
                    catch (IOException ioe) {
                        ioe.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return destUri;
    }
    
    // Builds a file:// URI for a name in path that does not exist yet, appending 1, 2, ... to the header if needed
    private static String uniqueFileUri(String path, String header, String ext) {
        String file = header + ext;
        File f = new File(path, file);
        for(int i = 1; f.exists(); i++) {
            file = header + i + ext;
            f = new File(path, file);
        }
        return "file://" + path + File.separator + file;
    }
    
    /**
     * Copies through 8 KB buffered streams until read returns -1; IOExceptions are printed and
     * rethrown, and both streams are closed in the finally block.
     */
    private static void copyStream(AssetFileDescriptor srcFd, File destFile) throws IOException {
        InputStream in=null;
        OutputStream out=null;
        try {
            int bufferSize = 1024*8;
            byte[] buffer = new byte[bufferSize];
            in = new BufferedInputStream(srcFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream((destFile)));
            int b;
            while ((b = in.read(buffer)) != -1)
                out.write(buffer, 0, b);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if ( in != null )
                    in.close();
                if ( out != null )
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    
    /**
     * Saves captionState under the same "CaptionState" key that onCreate and
     * onRestoreInstanceState read back.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        
        if (savedInstanceState != null)
            savedInstanceState.putBoolean("CaptionState", captionState);
    }
    
    /**
     * captionState is assigned before super runs and falls back to visible when the key is absent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            captionState = savedInstanceState.getBoolean("CaptionState", true);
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
     * "Photo" is the activity type label reported to analytics.
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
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
    
    
    /**
     * FragmentStatePagerAdapter with one page per photo_files entry. fragmentRefs holds weak
     * references keyed by position so the caption toggle can reach live fragments without keeping
     * destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();
        
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The count is read from resources again on each call.
            return getResources().getStringArray(R.array.Photogallery_1607260936_34ca11fad7_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                String[] photo_file_paths = res.getStringArray(R.array.Photogallery_1607260936_34ca11fad7_photo_files);
                String[] photo_titles = res.getStringArray(R.array.Photogallery_1607260936_34ca11fad7_photo_titles);
                String[] photo_captions = res.getStringArray(R.array.Photogallery_1607260936_34ca11fad7_photo_captions);
                
                // The path prefix matches getPhotoPath, but no blank check is made here. Titles
                // and captions are indexed by the same position, so those arrays need at least as
                // many entries as photo_files.
                if (photo_file_paths != null && photo_titles != null && photo_captions != null)
                    return PhotoViewerFragment.newInstance(
                            "Photogallery_1607260936_34ca11fad7/gallery_2/" + photo_file_paths[position],
                            photo_titles[position],
                            photo_captions[position],
                            captionState,
                            settings);
            }
            return null;
        }
        
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the reference makes the caption toggle skip this position; the map entry
            // itself stays until instantiateItem replaces it.
            super.destroyItem(container, position, object);
            
            WeakReference<Fragment> weakRef = fragmentRefs.get(position);
            if (weakRef != null)
                weakRef.clear();
        }
        
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return an existing fragment rather than a new one, so any
            // previous reference is cleared and a fresh weak reference is stored each time.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> weakRef = fragmentRefs.get(position);
                if (weakRef != null)
                    weakRef.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }
    }
}
