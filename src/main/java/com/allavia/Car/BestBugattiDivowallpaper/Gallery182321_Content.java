/*
 * Shows one photo at full size. It reads the position from the launching intent, takes that entry
 * of the photo file list and decodes the asset from the gallery_0 folder into a black-backed image
 * view that fills the screen.
 */
package com.allavia.Car.BestBugattiDivowallpaper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** The detail screen: the full photo at the position that the gallery opened it with. */
public class Gallery182321_Content extends Activity
{
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setTitle(R.string.Gallery182321_activity_title);
      String[] files = getResources().getStringArray(R.array.Gallery182321_photo_files);
      ImageView photo = new ImageView(this);
      photo.setBackgroundColor(Color.BLACK);
      // The position indexes the file list directly, so it must be inside the list's range; for
      // example, 2 opens the third name.
      try (InputStream is = getAssets().open("Gallery182321/gallery_0/" + files[IndexLoader.getIndex(this)]))
      {
         photo.setImageDrawable(Drawable.createFromStream(is, null));
      }
      catch (IOException e)
      {
         // If the asset is missing or can't be read, the view stays empty and the screen still
         // opens.
         e.printStackTrace();
      }
      setContentView(photo);
   }
}
