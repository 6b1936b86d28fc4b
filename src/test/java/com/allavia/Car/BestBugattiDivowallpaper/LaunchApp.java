package com.allavia.Car.BestBugattiDivowallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host for the README's start command (not part of the test run): it starts the app as a
 * launcher would, lets the thumbnails load and saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp
{
   @Test
   public void start() throws Exception
   {
      // The README's start command runs this; it is not part of the test run.
      Activity activity = launch();
      awaitThumbnails(activity);
      View screen = activity.getWindow().getDecorView();
      // The decor view's laid-out size; launch() has already taken the activity through layout.
      Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(picture));
      // Relative to the working directory; the target folder must already exist or
      // FileOutputStream throws.
      File png = new File("target/screen.png").getAbsoluteFile();
      try (OutputStream out = new FileOutputStream(png))
      {
         picture.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      // Printed so the caller of the start command can find the picture.
      System.out.println(png);
   }

   /** Mounts external storage, as a phone has it, and starts the manifest's launcher activity. */
   static Activity launch() throws ClassNotFoundException
   {
      // StorageSupport.isUnavailable() is true for any state but MEDIA_MOUNTED.
      ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
      Context context = RuntimeEnvironment.getApplication();
      // The manifest must declare a launcher activity, or intent is null here.
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      // asSubclass throws ClassCastException if the launcher class is not an Activity.
      Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
         .asSubclass(Activity.class);
      // setup() takes the activity through create, start and resume, so the grid is laid out.
      return Robolectric.buildActivity(cls, intent).setup().get();
   }

   /** Runs the main looper until each thumbnail on the screen shows its image. */
   static void awaitThumbnails(Activity activity) throws InterruptedException
   {
      RecyclerView grid = activity.findViewById(R.id.recycler);
      for (int i = 0; i < grid.getChildCount(); i++)
      {
         ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
         // At most 500 × 10 ms, about 5 s, per thumbnail; a thumbnail still empty then is passed
         // over without failing.
         for (int tries = 0; thumbnail.getDrawable() == null && tries < 500; tries++)
         {
            Thread.sleep(10);
            // The decoded drawable reaches the view through a post to the main looper, which runs
            // only when idled here.
            shadowOf(Looper.getMainLooper()).idle();
         }
      }
   }
}
