package com.allavia.Car.BestBugattiDivowallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** Set-as-wallpaper fallbacks for platforms without WallpaperManager (before API 5). */
final class WallpaperSupport
{
   private static boolean hasWallpaperManager()
   {
      // ECLAIR is API level 5.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
   }

   /** Without WallpaperManager the asset can't be written directly, so the chooser is preferred. */
   static boolean prefersChooser()
   {
      // Gives the same answer as isFallbackAvailable(); both rest on the API level check.
      return !hasWallpaperManager();
   }

   /** The system's wallpaper screen stands in when WallpaperManager can't set the photo. */
   static boolean isFallbackAvailable()
   {
      return !hasWallpaperManager();
   }

   static void showFallback(Activity activity)
   {
      // The chooser lets the user pick among the apps that handle ACTION_SET_WALLPAPER.
      activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
            activity.getString(R.string.set_as_chooser_title)));
   }
}
