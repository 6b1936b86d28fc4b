package com.allavia.Car.BestBugattiDivowallpaper;

import android.app.Activity;
import android.content.Context;

final class IndexLoader
{
   /** The position the screen was opened at, as onPhotoClick passes it, or -1 without one. */
   static int getIndex(Context context)
   {
      // context must be an Activity; any other Context throws ClassCastException.
      return ((Activity)context).getIntent().getIntExtra("index_position", -1);
   }
}
