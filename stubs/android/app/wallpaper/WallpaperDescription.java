// Host stand-in: Robolectric's WallpaperManager shadow names this Android 16 class, which SDK 35
// lacks. Empty, so that WallpaperManager can load under Robolectric.
package android.app.wallpaper;

public class WallpaperDescription
{
}
