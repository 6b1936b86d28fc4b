/*
 * Callback that receives the position of a tapped photo.
 */
package com.allavia.Car.BestBugattiDivowallpaper;

public interface OnPhotoClickListener
{
   void onPhotoClick(int position);
}
