package com.allavia.Car.BestBugattiDivowallpaper;

import android.widget.ImageView;

/** An image view waiting for the asset at path. */
final class ImageRequest
{
   final ImageView imageView;

   final String path;

   /**
    * ImageLoader shows the result only while imageView's tag equals path.
    */
   ImageRequest(ImageView imageView, String path)
   {
      this.imageView = imageView;
      this.path = path;
   }
}
