/*
 * Stand-in for a class of Android 16 that Robolectric 4.18.1's WallpaperManager shadow names in its
 * signatures but that the SDK 35 jar lacks: without it WallpaperManager can't load in the tests'
 * host. Only its name is used on SDK 35.
 */
package android.app.wallpaper;

/**
 * Declares no members of its own and, being final, cannot be extended.
 */
public final class WallpaperDescription {
}
