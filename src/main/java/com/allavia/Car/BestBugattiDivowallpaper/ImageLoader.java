package com.allavia.Car.BestBugattiDivowallpaper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Decodes asset images off the main thread and keeps them for the process. */
final class ImageLoader
{
   /**
    * Created on the first getInstance() call and kept for the process.
    */
   private static ImageLoader instance;

   private final Context context;

   // Only touched on the main thread.
   private final Map<String, BitmapDrawable> cache = new HashMap<String, BitmapDrawable>();

   /**
    * One worker thread, so decodes run one at a time in the order they were queued.
    */
   private final Executor executor = Executors.newSingleThreadExecutor();

   private final Handler mainHandler = new Handler(Looper.getMainLooper());

   private ImageLoader(Context context)
   {
      this.context = context;
   }

   static synchronized ImageLoader getInstance(Context context)
   {
      if (instance == null)
      {
         // Only the application context is kept, since the instance outlives any activity; later
         // callers' contexts are ignored.
         instance = new ImageLoader(context.getApplicationContext());
      }
      return instance;
   }

   /**
    * Returns the cached drawable, or null after queueing the decode. Once decoded, the drawable is
    * set on the request's view if the view's tag still holds the path, and the tag is cleared.
    */
   BitmapDrawable load(final String assetPath, final ImageRequest request)
   {
      // Call only on the main thread, since this reads the cache. A path still decoding gets a
      // second decode queued.
      BitmapDrawable cached = cache.get(assetPath);
      if (cached != null)
      {
         return cached;
      }
      executor.execute(new Runnable()
      {
         public void run()
         {
            final BitmapDrawable drawable;
            try (InputStream is = context.getAssets().open(assetPath))
            {
               drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
            }
            catch (IOException e)
            {
               e.printStackTrace();
               // Nothing is cached and the view is left as is; a later load tries again.
               return;
            }
            mainHandler.post(new Runnable()
            {
               public void run()
               {
                  cache.put(assetPath, drawable);
                  // A view reused for another path since the request carries that path's tag and
                  // keeps its image.
                  if (request.path.equals(request.imageView.getTag()))
                  {
                     request.imageView.setImageDrawable(drawable);
                     // With the tag cleared, a second decode of the same path does not set the
                     // view again.
                     request.imageView.setTag(null);
                  }
               }
            });
         }
      });
      return null;
   }
}
