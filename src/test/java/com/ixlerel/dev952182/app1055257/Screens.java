/*
 * Stateless static helpers that the screen tests call between their steps. Each helper hands back
 * a value or view for the test to assert on.
 */
package com.ixlerel.dev952182.app1055257;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * What the screen tests share: waiting for the main thread, reading streams, the context menu
 * that a long press on a view opens.
 */
final class Screens {

    interface Condition {
        boolean holds();
    }

    private Screens() {
    }

    /** Runs the main thread's work until the condition holds; background work goes on meanwhile. */
    static void idleUntil(Condition condition) throws InterruptedException {
        // Sleeps at most 500 times for 10 ms each, so about five seconds in all. After each sleep
        // it runs the main looper's queued tasks, because results that other threads post back
        // wait there until idled.
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a condition reached on the last
        // pass still passes; otherwise the test fails with an AssertionError.
        if (!condition.holds()) {
            throw new AssertionError("condition not reached");
        }
    }

    static byte[] read(InputStream in) throws IOException {
        // Try-with-resources closes the caller's stream even when reading throws, so callers hand
        // the stream over.
        try (InputStream stream = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1; an empty stream gives an empty
            // array.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static byte[] asset(String path) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /** The menu that a long press on the view shows. */
    static ContextMenuBuilder longPress(View view) {
        final ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // Lets the view and its listeners fill the builder as a real long press would, without
        // showing anything; tests then pick items by position.
        view.createContextMenu(menu);
        return menu;
    }

    /** The view of the page that the pager shows. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            final View child = pager.getChildAt(i);
            // Each child is matched against the object that instantiateItem gives for the current
            // position; if no child matches, the helper fails.
            if (pager.getAdapter().isViewFromObject(child, pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()))) {
                return child;
            }
        }
        throw new AssertionError("no page shown");
    }

    static Intent chosen(Intent chooser) {
        // A chooser carries the intent it offers under EXTRA_INTENT; this returns that intent, or
        // null if the extra is absent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
