/*
 * Stand-in for the device's MediaStore images table, for hosts whose own MediaStore refuses the
 * file path (_data) that this app, written for devices with legacy storage, inserts. It keeps the
 * paths it is given in memory: a query by path finds their ids, an insert adds one. The app does
 * not register it; a host such as the tests' Robolectric registers it under the "media" authority.
 */
package com.ixlerel.dev952182.app1055257;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {

    private final List<String> paths = new ArrayList<String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The ids of the rows whose path is the selection's one argument, or of every row.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
        for (int i = 0; i < paths.size(); i++) {
            // Only selectionArgs[0] is compared, whatever the selection text, and the projection
            // and sort order are ignored; the real MediaStore applies them.
            if (selectionArgs == null || paths.get(i).equals(selectionArgs[0])) {
                cursor.addRow(new Object[]{i + 1});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports 0, unlike the real MediaStore, which removes matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
