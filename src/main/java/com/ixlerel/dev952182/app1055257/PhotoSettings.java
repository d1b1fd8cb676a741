/*
 * Process-wide holder that pairs a memory cache of decoded drawables with one background thread.
 * getThumbnail looks up the cache by asset path plus target size. On a miss it queues a decode
 * that reads only the image bounds, picks a sample size, decodes again and posts the result to the
 * main thread, where it is cached and handed to the ThumbnailCallback. With a single-thread
 * executor, decodes run one at a time in the order requested.
 */
package com.ixlerel.dev952182.app1055257;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the app's photos from its assets, scaled down for the view that shows them, off the main
 * thread, and keeps the decoded ones.
 */
public final class PhotoSettings {

    private static PhotoSettings instance;

    private final Context context;
    /**
     * Holds at most 64 entries, each counting as one because sizeOf is not overridden; the least
     * recently used entry is dropped first.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PhotoSettings(Context context) {
        this.context = context;
    }

    /**
     * The one instance of the running app.
     */
    public static synchronized PhotoSettings getInstance(Context context) {
        final Context app = context.getApplicationContext();
        // A different application context gets a new instance, and with it an empty cache.
        if (instance == null || instance.context != app) {
            instance = new PhotoSettings(app);
        }
        return instance;
    }

    /**
     * Returns the photo at once when it is decoded already. Otherwise returns null, decodes the
     * photo in the background and hands it to the callback on the main thread.
     */
    public BitmapDrawable getThumbnail(final String assetPath, final ThumbnailCallback callback) {
        final int size = callback.targetSize();
        // The size is part of the key, so the same asset asked for at two widths is decoded and
        // cached twice, e.g. photo.jpg@240 and photo.jpg@1080.
        final String key = assetPath + "@" + size;
        final BitmapDrawable cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        // Repeated misses for one key before the first result arrives each queue their own decode.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = decode(context.getAssets(), assetPath, size);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // decodeStream returns null for data it can't decode; the callback is then never
                // called and the view keeps what it had.
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The cache is filled on the main thread just before the callback, so a
                        // later getThumbnail on that thread for the same key returns the drawable
                        // at once.
                        cache.put(key, drawable);
                        callback.onThumbnailLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    /**
     * Decodes the asset at the largest power-of-two reduction that keeps both sides at least
     * size pixels.
     */
    private static Bitmap decode(AssetManager assets, String assetPath, int size) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = assets.open(assetPath)) {
            // With inJustDecodeBounds set, only outWidth and outHeight are filled; this stream is
            // spent, so a second one is opened for the real decode.
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Example: a 1000x800 image with size 200: factor 2 gives 500x400, 4 gives 250x200, 8
        // would give 125 wide, so inSampleSize stays 4. An image smaller than size keeps 1.
        while (options.outWidth / (options.inSampleSize * 2) >= size
                && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = assets.open(assetPath)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
