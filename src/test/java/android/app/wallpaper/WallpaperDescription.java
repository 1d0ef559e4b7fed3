package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which SDK 35 lacks, so WallpaperManager cannot load in Robolectric without it.
 */
public final class WallpaperDescription {
}
