/*
 * Shows a grid of bundled asset images, opens a detail screen when one is tapped, and offers a
 * long-press menu to set the image as wallpaper or share it. For wallpaper, the activity checks
 * write-external-storage permission and keeps the pressed position in selectedPosition so the
 * permission callback can resume. It then copies the asset into a public Pictures folder,
 * registers the copy with the media store and offers it through an ACTION_ATTACH_DATA chooser,
 * falling back to WallpaperManager when no app answers. The wallpaperPending flag is raised only
 * around direct WallpaperManager writes, so the WALLPAPER_CHANGED receiver toasts success only for
 * changes this activity started.
 */
package com.allavia.Car.BestBugattiDivowallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery182321 extends AndromoActivity implements OnPhotoClickListener
{
   /**
    * Evaluated once when the class loads; the nested PhotoViewHolder reads it as well to decide
    * which context menu entries exist.
    */
   private static boolean isWallpaperEnabled = !StorageSupport.isUnavailable();

   /**
    * Never changed, so share is always offered in the menu and shareImage always builds an intent
    * when a file is configured.
    */
   private static boolean isShareEnabled = true;

   private static AndromoActivity.MenuHelper menuHelper = new AndromoActivity.MenuHelper();

   PhotoAdapter photoAdapter;

   protected RecyclerView recyclerView;

   protected RecyclerView.LayoutManager layoutManager;

   /**
    * Set to 2 before any permission request; onRequestPermissionsResult handles code 2 by resuming
    * the wallpaper action.
    */
   int permissionRequestCode;

   /**
    * Carries the long-pressed position across the asynchronous permission request, because
    * onRequestPermissionsResult receives no position of its own.
    */
   private int selectedPosition;

   /**
    * Stays -1 until onCreate asks IndexLoader for a value.
    */
   @SuppressWarnings("unused")
   int photoIndex = -1;

   @SuppressWarnings("unused")
   private int unusedIndex = -1;

   /**
    * Raised just before a direct setStream call and lowered on IOException or after the success
    * toast; the chooser path never raises it.
    */
   private boolean wallpaperPending = false;

   @SuppressWarnings("deprecation")
   private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

   /**
    * Side length in pixels of each square thumbnail, computed in onCreate and handed to
    * PhotoAdapter.
    */
   private int columnWidth = 0;

   private int spanCount = 0;

   /**
    * Value 1 selects a grid with spacing decoration; 0 and any other value fall to a single-column
    * list.
    */
   private int layoutType = 1;

   /**
    * Copies the image to shared storage, finds or creates its media-store entry and lets the user
    * pick an app through ACTION_ATTACH_DATA. Without a media-store URI nothing happens. When no
    * activity handles the chooser, WallpaperSupport's fallback is used if offered, otherwise the
    * asset stream goes straight to WallpaperManager.
    */
   private void setAsWallpaperWithChooser(int i)
   {
      if (isWallpaperEnabled)
      {
         // Stops when getPhotoPath reports no file for this position.
         String path = getPhotoPath(i);
         if (path == "")
            return;

         // Passing true names the copy "wallpaper" plus the asset's extension rather than the
         // asset's own name.
         Uri savedUri = saveWallpaperImage(i, true);
         if (savedUri == null)
            return;
         File savedFile = new File(savedUri.getPath());
         // The receiving app gets a content URI with read and write grants rather than a file
         // path.
         Uri contentUri = findMediaUri(this, savedFile);
         if (contentUri != null)
         {
            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            attachIntent.setDataAndType(contentUri, "image/*");
            attachIntent.putExtra("mimeType", "image/*");
            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|
                  Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(attachIntent,
                  getString(R.string.set_as_chooser_title));
            // Needed to launch the chooser as a new task.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
               startActivity(chooserIntent);
            }
            catch (ActivityNotFoundException e)
            {
               if (WallpaperSupport.isFallbackAvailable())
               {
                  WallpaperSupport.showFallback(this);
                  return;
               }
               try
               {
                  InputStream is;
                  if (path != "")
                  {
                     try
                     {
                        // Raised before setStream so the WALLPAPER_CHANGED broadcast that
                        // setStream triggers finds the flag and shows the success toast.
                        wallpaperPending = true;
                        is = getResources().getAssets().open(path);
                        try
                        {
                           WallpaperManager.getInstance(this).setStream(is);
                        }
                        finally
                        {
                           is.close();
                        }
                     }
                     catch (IOException e2)
                     {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                           .show();
                     }
                  }
                  return;
               }
               catch (NullPointerException e2)
               {
                  return;
               }
            }
         }
      }
   }

   /**
    * Looks up the media-store row whose DATA column equals the file's absolute path and returns
    * EXTERNAL_CONTENT_URI with that _ID appended, e.g. id 42 gives ".../images/media/42". With no
    * row, a new one is inserted for an existing file and its URI returned.
    */
   private static Uri findMediaUri(Context context, File imageFile)
   {
      String filePath = imageFile.getAbsolutePath();
      Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
            new String[]
            {
               Media._ID
            },
            Media.DATA +"=? ",
            new String[]
            {
               filePath
            }, null);
      if ((cursor != null)&&(cursor.moveToFirst())) 
      {
         // The cursor is closed before returning so the query does not leak on the success path.
         int id = cursor.getInt(cursor.getColumnIndex(Media._ID));
         cursor.close();
         return Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      } 
      if (cursor != null)
      {
         cursor.close();
      }
      if (imageFile.exists()) 
      {
         ContentValues values = new ContentValues();
         values.put(Media.DATA, filePath);
         return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI,
               values);
      }
      // A null result makes setAsWallpaperWithChooser do nothing.
      return null;
   }

   // Appends a counter to the name until no file with that name exists in dir.
   private static String uniqueFilePath(String dir, String name, String suffix)
   {
      int count = 0;
      String useName = name+suffix;
      File target = new File(dir, useName);
      while (target.exists())
      {
         ++count;
         useName = name+count+suffix;
         target = new File(dir, useName);
      }
      return "file://" + dir + File.separator + useName;
   }

   /**
    * Streams the asset into outfile in 8 KB chunks; any IOException is printed and rethrown so
    * saveWallpaperImage can return null instead of a URI for a partial file.
    */
   private static void copyAssetToFile(AssetFileDescriptor assetFd, File outfile) throws IOException
   {
      InputStream is = null;
      OutputStream os = null;
      try
      {
         byte[] buff = new byte[8192];
         is = new BufferedInputStream(assetFd.createInputStream());
         os = new BufferedOutputStream(new FileOutputStream(outfile));
         int readBytes = 0;
         while ((readBytes = is.read(buff)) != -1)
         {
            os.write(buff, 0, readBytes);
         }
      }
      catch (IOException e)
      {
         e.printStackTrace();
         throw e;
      }
      finally
      {
         try
         {
            if (is != null)
            {
               is.close();
            }
            if (os != null)
            {
               os.close();
            }
         }
         catch (IOException e)
         {
            e.printStackTrace();
            throw e;
         }
      }
   }

   /**
    * Maps a position to an asset path under "Gallery182321/gallery_0/", e.g. entry "car.jpg" gives
    * "Gallery182321/gallery_0/car.jpg", and returns "" for an empty entry. Adapter positions index
    * this array, so it must line up by position with the adapter's photo_index_files; a position
    * past its end throws ArrayIndexOutOfBoundsException.
    */
   private String getPhotoPath(int i)
   {
      String[] files = getResources().getStringArray(R.array.Gallery182321_photo_files);
      if (!"".equals(files[i]))
      {
         String photoPath = "Gallery182321/gallery_0/";
         return photoPath + files[i];
      }
      return "";
   }

   /**
    * On Gingerbread and later, or when WallpaperSupport prefers a chooser, delegates to
    * setAsWallpaperWithChooser; on older builds writes the asset stream directly to
    * WallpaperManager without making a copy.
    */
   private void setAsWallpaper(int i)
   {
      if (isWallpaperEnabled)
      {
         if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)||(WallpaperSupport.prefersChooser()))
         {
            setAsWallpaperWithChooser(i);
         }
         else
         {
            String path = getPhotoPath(i);
            if (path != "")
            {
               try
               {
                  // Same pending-flag rule as in setAsWallpaperWithChooser: set before the call,
                  // cleared on IOException.
                  wallpaperPending = true;
                  InputStream is = getResources().getAssets().open(path);
                  try
                  {
                     WallpaperManager.getInstance(this).setStream(is);
                  }
                  finally
                  {
                     is.close();
                  }
               }
               catch (IOException e)
               {
                  wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                     .show();
               }
            }
         }
      }
   }

   private Uri saveWallpaperImage(int i, boolean set)
   {
      String assetPath = getPhotoPath(i);
      Uri assetUri;
      Uri targetUri = null;
      File targetFile = null;
      if ((assetPath != "")&&
            ((assetUri = Uri.parse(assetPath)) != null))
      {
         String filePath = assetUri.getLastPathSegment();
         String prefix = filePath;
         String ext = filePath.substring(filePath.lastIndexOf("."));
         // For wallpaper copies, e.g. "gallery_0/car.png", the name becomes "wallpaper" with
         // extension ".png", so repeated saves give wallpaper.png, wallpaper1.png and so on.
         if (set)
         {
            if ((filePath != null)&&(!"".equals(filePath)))
            {
               filePath = filePath.substring(filePath.lastIndexOf("."));
               prefix = "wallpaper";
               ext = filePath;
            }
            else
            {
               prefix = "wallpaper";
               ext = ".jpg";
            }
         }
         else
         {
            if ((filePath == null)||("".equals(filePath)))
            {
               prefix = "image";
               ext = ".jpg";
            }
         }
         File baseDir = null;
         // Froyo added a public Pictures directory lookup; older builds assemble the same folder
         // from the storage root by hand.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
         {
            baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),File.separator+"Best Bugatti Divo Wallpaper");
         }
         else
         {
            baseDir = new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures"+File.separator+"Best Bugatti Divo Wallpaper");
         }
         if (!baseDir.exists())
         {
            // Creates the folder and any missing parents on first use.
            baseDir.mkdirs();
         }
         String dir = baseDir.getAbsolutePath();
         String filePathString = null;
         if (dir != null)
         {
            filePathString = uniqueFilePath(dir, prefix, ext);
         }
         if (filePathString != null)
         {
            targetUri = Uri.parse(filePathString);
            if (targetUri != null)
            {
               targetFile = new File(targetUri.getPath());
            }
         }
         if (targetFile != null)
         {
            try
            {
               copyAssetToFile(getResources().getAssets().openFd(assetPath),
                     targetFile);
               // Broadcasting the scan lets the media store index the new file so findMediaUri can
               // match it.
               Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                     targetUri);
               sendBroadcast(scanIntent);
            }
            catch (IOException e)
            {
               e.printStackTrace();
               return null;
            }
         }
         return targetUri;
      }
      return null;
   }

   /**
    * Opens the detail screen, resolved by class name, at the tapped position under extra
    * "index_position"; CLEAR_TOP reuses an existing instance in the back stack. If the class
    * cannot be found the tap does nothing.
    */
   @Override
   public final void onPhotoClick(int i)
   {
      try {
         Class<?> cls = Class.forName("com.allavia.Car.BestBugattiDivowallpaper.Gallery182321_Content");
         Intent intent = new Intent(this,cls);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         intent.putExtra("index_position", i);
         IntentLauncher.launch(this,intent);
      }
      catch (ClassNotFoundException e) { }
   }

   @Override
   protected final boolean isHomeActivity()
   {
      return false;
   }

   @Override
   public final String[] getActivityClasses()
   {
      return getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected final String getActivityTypeName()
   {
      return "Photo Index";
   }

   @Override
   protected final String getActivityTitle()
   {
      return getString(R.string.Gallery182321_activity_title);
   }

   /**
    * True only when menuHelper reports mode "none" for this activity.
    */
   @Override
   protected final boolean checkMenuMode()
   {
      return menuHelper.isMode(this,"none");
   }

   @Override
   protected final void setContentLayout()
   {
      setContentView(R.layout.photo_index_main);
   }

   /**
    * Sets the banner up again in contentAdLayout after the superclass has refreshed its own ads.
    */
   @Override
   public final void refreshAds()
   {
      super.refreshAds();
      AdBanner.setup(this,
            findViewById(R.id.contentAdLayout));
   }

   public void onBackPressed()
   {
      super.onBackPressed();
   }

   public boolean onContextItemSelected(MenuItem item)
   {
      // The item id carries the adapter position set in onCreateContextMenu. An id of NO_POSITION
      // goes to the superclass.
      int position = item.getItemId();
      if (position == RecyclerView.NO_POSITION)
      {
         return super.onContextItemSelected(item);
      }
      // Group ids mirror PhotoViewHolder.onCreateContextMenu: 1 is wallpaper and 3 is share; group
      // 2 is consumed without action.
      switch (item.getGroupId())
      {
         case 1:
            if (isWallpaperEnabled)
            {
               // The request code must stay 2 to match the case in onRequestPermissionsResult, and
               // the position is stored before any request so the callback can use it.
               permissionRequestCode = 2;
               selectedPosition = position;
               // With permission granted, the wallpaper is set at once; if Android advises a
               // rationale, a dialog explains it and its OK button requests the permission;
               // otherwise the permission is requested directly.
               if (ContextCompat.checkSelfPermission(this,
                     "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
               {
                  setAsWallpaper(selectedPosition);
               }
               else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                     "android.permission.WRITE_EXTERNAL_STORAGE"))
               {
                  String msg = getString(R.string.file_save_permission_request);
                  DialogInterface.OnClickListener dialogHandler = new DialogInterface.OnClickListener()
                  {
                     public final void onClick(DialogInterface dialog, int which)
                     {
                        switch (which)
                        {
                           case DialogInterface.BUTTON_POSITIVE:
                              ActivityCompat.requestPermissions(Gallery182321.this,new String[]
                              {
                                 "android.permission.WRITE_EXTERNAL_STORAGE"
                              }, permissionRequestCode);
                              break;
                           case DialogInterface.BUTTON_NEGATIVE:
                              break;
                        }
                     }

                  };
                  new android.support.v7.app.AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, dialogHandler).setNegativeButton(android.R.string.cancel, dialogHandler).create().show();
               }
               else
               {
                  ActivityCompat.requestPermissions(this,new String[]
                  {
                     "android.permission.WRITE_EXTERNAL_STORAGE"
                  }, permissionRequestCode);
               }
               return true;
            }
            // The event counts as handled even when wallpaper is disabled, so the superclass never
            // sees it.
            return true;
         case 2:
            return true;
         case 3:
            if (isShareEnabled)
            {
               Intent i = shareImage(position);
               if (i != null)
               {
                  startActivity(i);
               }
            }
            return true;
      }
      return super.onContextItemSelected(item);
   }

   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Registered for the activity's whole life and unregistered in onDestroy, so the success
      // toast can appear even after the chooser returns.
      IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      registerReceiver(wallpaperReceiver, filter);
      if (photoIndex == -1)
      {
         photoIndex = IndexLoader.getIndex(this);
      }
      initViews();
      recyclerView = findViewById(R.id.recycler);
      if (recyclerView != null)
      {
         WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
         @SuppressWarnings("deprecation")
         int screenWidth = wm.getDefaultDisplay().getWidth();
         @SuppressWarnings("deprecation")
         int screenHeight = wm.getDefaultDisplay().getHeight();
         // Each column is the smaller of a third of the width and a third of the height, then the
         // span count is rounded up and the width shared out. Portrait 1080x1920 gives 360, three
         // columns of 360. Landscape 1920x1080 gives 360, 1920/360 = 5.33 rounds up to 6 columns
         // of 320.
         int imageWidth = screenWidth / 3;
         int imageHeight = screenHeight / 3;
         columnWidth = (imageWidth < imageHeight) ? imageWidth : imageHeight;
         spanCount = screenWidth / columnWidth;
         if (spanCount < (double)screenWidth / columnWidth)
         {
            spanCount += 1;
         }
         columnWidth = screenWidth / spanCount;
         recyclerView.setHasFixedSize(true);
         switch (layoutType)
         {
            // Any layoutType other than 1 gets a linear list.
            default:
            case 0:
               layoutManager = new LinearLayoutManager(this);
               break;
            case 1:
               layoutManager = new GridLayoutManager(this, spanCount);
               break;
         }
         recyclerView.setLayoutManager(layoutManager);
         // The adapter uses columnWidth as the side of every square thumbnail.
         photoAdapter = new PhotoAdapter(this, columnWidth, this);
         if (layoutType == 1)
         {
            recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
         }
         recyclerView.setAdapter(photoAdapter);
      }
      AdBanner.setup(this, findViewById(R.id.contentAdLayout));
   }

   public boolean onCreateOptionsMenu(Menu menu)
   {
      return super.onCreateOptionsMenu(menu);
   }

   /**
    * Pairs with registerReceiver in onCreate; the receiver is held by the activity and must not
    * outlive it.
    */
   public void onDestroy()
   {
      super.onDestroy();
      unregisterReceiver(wallpaperReceiver);
   }

   public boolean onOptionsItemSelected(MenuItem item)
   {
      return super.onOptionsItemSelected(item);
   }

   public void onPause()
   {
      super.onPause();
   }

   /**
    * For code 2, a grant resumes the wallpaper action at the stored selectedPosition; a denial or
    * empty result, as when the request is cancelled, does nothing. Other codes go to the
    * superclass.
    */
   public void onRequestPermissionsResult(int requestCode,
            String[] permissions,
            int[] grantResults)
   {
      switch (requestCode)
      {
         case 2:
         {
            if ((grantResults.length > 0)&&(grantResults[0] == PackageManager.PERMISSION_GRANTED))
            {
               setAsWallpaper(selectedPosition);
            }
            return;
         }
         default:
         {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
         }
      }
   }

   public void onResume()
   {
      super.onResume();
   }

   public void onStart()
   {
      super.onStart();
   }

   public void onStop()
   {
      super.onStop();
   }

   /**
    * Builds a share chooser whose stream is a content URI under the FileAssetProvider authority
    * followed by the asset path, always typed image/jpeg. Returns null when sharing is off or no
    * file is configured for the position.
    */
   private Intent shareImage(int i)
   {
      Intent shareIntent;
      if (isShareEnabled)
      {
         shareIntent = new Intent(Intent.ACTION_SEND);
         shareIntent.setType("image/jpeg");
         String path = getPhotoPath(i);
         if (path != "")
         {
            String uriString = "content://com.allavia.Car.BestBugattiDivowallpaper.provider.FileAssetProvider/"+path;
            Uri imageUri = Uri.parse(uriString);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
         }
         else
         {
            return null;
         }
      }
      return null;
   }

   /**
    * The system sends WALLPAPER_CHANGED for any wallpaper change; the flag limits the toast to one
    * per direct write started here and is lowered after showing it.
    */
   final class WallpaperChangeReceiver extends BroadcastReceiver
   {
      public final void onReceive(Context context, Intent intent)
      {
         if (wallpaperPending)
         {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
               .show();
            wallpaperPending = false;
         }
      }
   }

   /**
    * Serves thumbnails listed in photo_index_files, one item per array entry, each loaded through
    * the shared ImageLoader at the size given to the constructor.
    */
   public static final class PhotoAdapter extends RecyclerView.Adapter
   {

      private ImageLoader imageLoader = null;

      int photoArrayId = R.array.Gallery182321_photo_index_files;

      private final LayoutInflater inflater;

      Resources resources;

      String[] photoFiles;

      private int thumbnailSize;

      private OnPhotoClickListener clickListener;

      public final int getItemCount()
      {
         return photoFiles.length;
      }

      /**
       * The view's tag holds the asset path while no drawable has been set; when load returns a
       * drawable right away it is shown and the tag cleared, otherwise photoRequest carries the
       * view and path to the loader.
       */
      public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
      {
         PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
         if ((photoHolder != null)&&(photoHolder.thumbnail != null))
         {
            String photoAssetPath = "Gallery182321/gallery_0/";
            photoAssetPath += photoFiles[position];
            ImageRequest photoRequest = new ImageRequest(photoHolder.thumbnail, photoAssetPath);
            photoHolder.thumbnail.setTag(photoAssetPath);
            BitmapDrawable bm = imageLoader.load(photoAssetPath, photoRequest);
            if (bm != null)
            {
               photoHolder.thumbnail.setImageDrawable(bm);
               photoHolder.thumbnail.setTag(null);
            }
         }
      }

      public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
      {
         View gridEntry = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.index_grid_entry, parent, false);
         // Every holder gets the same square size and the activity as click listener.
         return new PhotoViewHolder(gridEntry, thumbnailSize, clickListener);
      }

      public PhotoAdapter(Context context, int thumbSize, OnPhotoClickListener listener)
      {
         inflater = LayoutInflater.from(context);
         this.imageLoader = ImageLoader.getInstance(context);
         resources = context.getResources();
         photoFiles = resources.getStringArray(photoArrayId);
         thumbnailSize = thumbSize;
         clickListener = listener;
      }

      /**
       * Binds one grid cell: a tap reports its position to the listener and a long press builds
       * the context menu.
       */
      public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnCreateContextMenuListener
      {
         ImageView thumbnail = null;

         private OnPhotoClickListener clickListener;

         public final void onClick(View v)
         {
            if (clickListener != null)
            {
               // getAdapterPosition can return NO_POSITION (-1) when the item is no longer bound,
               // and that value is passed on unchanged.
               int position = getAdapterPosition();
               clickListener.onPhotoClick(position);
            }
         }

         public PhotoViewHolder(View itemview, int thumbSize, OnPhotoClickListener listener)
         {
            super(itemview);
            clickListener = listener;
            itemview.setOnClickListener(this);
            // The context menu listener is attached only when at least one menu action is enabled,
            // so no empty menu can open.
            if ((isWallpaperEnabled)||(isShareEnabled))
            {
               itemview.setOnCreateContextMenuListener(this);
            }
            thumbnail = itemview.findViewById(R.id.thumbnail);
            if (thumbnail != null)
            {
               // Forces the thumbnail into a square of thumbSize pixels on each side.
               LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(thumbSize,thumbSize);
               thumbnail.setLayoutParams(imageParams);
            }
         }

         public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info)
         {
            // The adapter position travels as the menu item id and the action as the group id;
            // onContextItemSelected decodes both and hands NO_POSITION to the superclass.
            int position = getAdapterPosition();
            menu.setHeaderTitle(R.string.photo_context_menu_title);
            if (isWallpaperEnabled)
            {
               menu.add(1,position,0,R.string.photo_context_menu_wallpaper);
            }
            if (isShareEnabled)
            {
               menu.add(3, position, 0, R.string.photo_context_menu_share);
            }
         }
      }
   }
}
