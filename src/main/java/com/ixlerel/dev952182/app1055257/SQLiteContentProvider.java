/*
 * Declares an abstract ContentProvider base that holds a per-thread Boolean flag.
 */
package com.ixlerel.dev952182.app1055257;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> threadFlag = new ThreadLocal<Boolean>();
}
