/*
 * Hands assets to other apps as file descriptors. Only openAssetFile does real work: every query,
 * insert, update and delete returns null or zero.
 */
package com.allavia.Car.BestBugattiDivowallpaper.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Lets other apps read the app's assets: the URI's path after its leading slash names the asset. */
public class FileAssetProvider extends ContentProvider
{
   public boolean onCreate()
   {
      return true;
   }

   public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
   {
      try
      {
         // The URI path with its first character dropped is the asset name:
         // /Gallery182321/gallery_0/photo_3.jpg opens Gallery182321/gallery_0/photo_3.jpg, and the
         // mode argument is ignored.
         return getContext().getAssets().openFd(uri.getPath().substring(1));
      }
      catch (IOException e)
      {
         // Every asset failure, a missing name included, reaches the caller as
         // FileNotFoundException carrying the URI.
         throw new FileNotFoundException(uri.toString());
      }
   }

   public String getType(Uri uri)
   {
      // Each URI reports JPEG, whatever asset it names.
      return "image/jpeg";
   }

   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
         String sortOrder)
   {
      return null;
   }

   public Uri insert(Uri uri, ContentValues values)
   {
      return null;
   }

   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
   {
      return 0;
   }

   public int delete(Uri uri, String selection, String[] selectionArgs)
   {
      return 0;
   }
}
