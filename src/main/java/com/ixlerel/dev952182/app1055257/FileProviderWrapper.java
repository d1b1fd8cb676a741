package com.ixlerel.dev952182.app1055257;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Gives other apps a content URI for a file of this app's.
 */
public final class FileProviderWrapper {

    private FileProviderWrapper() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
