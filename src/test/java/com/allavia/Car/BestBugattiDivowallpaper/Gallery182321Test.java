/*
 * Robolectric tests of the launch screen, opening a photo by tapping it, and the column layout.
 * Each test starts the app through LaunchApp the way a launcher would.
 */
package com.allavia.Car.BestBugattiDivowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class Gallery182321Test
{
   @Test
   public void launcherOpensTheGridOfThumbnails() throws Exception
   {
      Activity activity = LaunchApp.launch();
      // The manifest's launcher activity must be the grid screen, with its title taken from the
      // resource.
      assertTrue(activity instanceof Gallery182321);
      assertEquals(activity.getString(R.string.Gallery182321_activity_title), activity.getTitle());
      RecyclerView grid = activity.findViewById(R.id.recycler);
      int thumbnails = activity.getResources().getStringArray(R.array.Gallery182321_photo_index_files).length;
      // Every name in the thumbnail index list must be laid out as a grid child straight away.
      assertEquals(thumbnails, grid.getChildCount());
      LaunchApp.awaitThumbnails(activity);
      ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.thumbnail);
      // thumb_1.jpg is 96 px wide; the full photo is 240.
      assertEquals(96, ((BitmapDrawable)thumbnail.getDrawable()).getBitmap().getWidth());
   }

   @Test
   @GraphicsMode(GraphicsMode.Mode.NATIVE)
   public void tapOpensThatFullPhoto() throws Exception
   {
      Activity gallery = LaunchApp.launch();
      RecyclerView grid = gallery.findViewById(R.id.recycler);
      Intent opened = null;
      // Positions 1 and 2 are tapped in turn and each started intent is checked, but only the last
      // one, for position 2, is opened below.
      for (int position = 1; position <= 2; position++)
      {
         grid.getChildAt(position).performClick();
         opened = shadowOf(gallery).getNextStartedActivity();
         assertEquals(Gallery182321_Content.class.getName(), opened.getComponent().getClassName());
         assertEquals(position, opened.getIntExtra("index_position", -1));
      }
      Activity content = Robolectric.buildActivity(Gallery182321_Content.class, opened).setup().get();
      ImageView photo = (ImageView)((ViewGroup)content.findViewById(android.R.id.content)).getChildAt(0);
      // The screen opened at position 2 must show photo_3.jpg, compared pixel by pixel with
      // sameAs.
      Bitmap expected = BitmapFactory.decodeStream(content.getAssets().open("Gallery182321/gallery_0/photo_3.jpg"));
      assertTrue(expected.sameAs(((BitmapDrawable)photo.getDrawable()).getBitmap()));
   }

   @Test
   public void columnsFillTheScreenWidth() throws Exception
   {
      // Each column width divides the screen evenly: 1000 / 4 = 250 and 1080 / 3 = 360, where mdpi
      // makes 1 dp equal to 1 px.
      assertColumns("w1000dp-h1920dp-mdpi", 4, 250);
      assertColumns("w1080dp-h1920dp-mdpi", 3, 360);
   }

   private static void assertColumns(String qualifiers, int columns, int columnWidth) throws Exception
   {
      // The qualifiers are set before launch so that the activity is created with that screen
      // configuration.
      RuntimeEnvironment.setQualifiers(qualifiers);
      Gallery182321 gallery = (Gallery182321)LaunchApp.launch();
      // This reads the grid screen's package-visible layoutManager and recyclerView fields.
      assertEquals(columns, ((GridLayoutManager)gallery.layoutManager).getSpanCount());
      ImageView thumbnail = gallery.recyclerView.getChildAt(0).findViewById(R.id.thumbnail);
      assertEquals(columnWidth, thumbnail.getLayoutParams().width);
   }
}
