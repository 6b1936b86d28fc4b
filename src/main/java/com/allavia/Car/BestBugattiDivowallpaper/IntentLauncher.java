/*
 * Starts the given intent from the given activity, adding no checks or flags.
 */
package com.allavia.Car.BestBugattiDivowallpaper;

import android.app.Activity;
import android.content.Intent;

final class IntentLauncher
{
   static void launch(Activity activity, Intent intent)
   {
      activity.startActivity(intent);
   }
}
