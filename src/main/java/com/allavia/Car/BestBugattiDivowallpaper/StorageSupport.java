/*
 * Storage counts as unavailable in every state but mounted, read-only included.
 */
package com.allavia.Car.BestBugattiDivowallpaper;

import android.os.Environment;

final class StorageSupport
{
   static boolean isUnavailable()
   {
      return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
   }
}
