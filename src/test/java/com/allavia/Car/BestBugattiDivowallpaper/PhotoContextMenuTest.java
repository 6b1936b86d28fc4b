/*
 * Robolectric tests of the long-press menu on gallery cells. They cover the menu's two items, and
 * saving a photo under public Pictures then offering it to a set-as chooser. They also cover the
 * storage permission rationale and request, setting the wallpaper directly when no chooser can
 * start, and sharing through the asset provider. Helpers long-press a cell, pick an item and drain
 * the main looper; the checks then read sent broadcasts, started activities, toasts and the
 * WallpaperManager shadow.
 */
package com.allavia.Car.BestBugattiDivowallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoContextMenuTest
{
   /**
    * This is the only permission the save flow asks for; the tests grant it, deny it or make its
    * rationale show.
    */
   private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

   private final Application app = RuntimeEnvironment.getApplication();

   /** Long-presses the cell at position and returns the context menu that it shows. */
   private static AlertDialog longPress(Activity gallery, int position)
   {
      RecyclerView grid = gallery.findViewById(R.id.recycler);
      grid.getChildAt(position).performLongClick();
      // Robolectric keeps the latest alert dialog shown, which here is the menu the long click
      // opened.
      return ShadowAlertDialog.getLatestAlertDialog();
   }

   /** Picks item (0: set as wallpaper, 1: share) from the cell's context menu. */
   private static void select(Activity gallery, int position, int item)
   {
      shadowOf(longPress(gallery, position)).clickOnItem(item);
      // Idling runs whatever the menu choice posted to the main thread before the caller checks
      // the results.
      shadowOf(Looper.getMainLooper()).idle();
   }

   private static byte[] photoBytes(Activity gallery, int position) throws Exception
   {
      // This reads the same file list and asset folder as the full-photo screen, so the bytes are
      // the ones the app copies.
      String file = gallery.getResources().getStringArray(R.array.Gallery182321_photo_files)[position];
      try (InputStream is = gallery.getAssets().open("Gallery182321/gallery_0/" + file))
      {
         return is.readAllBytes();
      }
   }

   /** Checks that the photo at position was saved as name and offered to the "set as" chooser. */
   private void assertSavedAndOffered(Activity gallery, int position, String name) throws Exception
   {
      // The last scan broadcast is taken, so when one test saves twice the check sees the newer
      // file.
      Intent scan = shadowOf(app).getBroadcastIntents().stream()
         .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()))
         .reduce((first, last) -> last).get();
      File saved = new File(scan.getData().getPath());
      assertEquals(name, saved.getName());
      // The saved file sits one folder below public Pictures; that folder's own name isn't
      // checked.
      assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            saved.getParentFile().getParentFile());
      // The copy must be byte-for-byte the asset, not a re-encoded image.
      assertArrayEquals(photoBytes(gallery, position), Files.readAllBytes(saved.toPath()));
      Intent chooser = shadowOf(gallery).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
      // The data must point at a row under MediaStore's external images table, not at the file
      // itself.
      assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
      assertEquals("image/*", attach.getType());
      int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
      // The mask keeps only the two grant bits, so any other flags on the intent can't fail the
      // check.
      assertEquals(grants, attach.getFlags() & grants);
   }

   @Test
   public void contextMenuOffersBothActionsForTheCell() throws Exception
   {
      Activity gallery = LaunchApp.launch();
      AlertDialog menu = longPress(gallery, 2);
      assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
      // Both items share item id 2 and differ only by group: 1 for wallpaper, 3 for share.
      int[] groups = {1, 3};
      int[] titles = {R.string.photo_context_menu_wallpaper, R.string.photo_context_menu_share};
      assertEquals(2, menu.getListView().getAdapter().getCount());
      for (int i = 0; i < 2; i++)
      {
         MenuItem item = (MenuItem)menu.getListView().getAdapter().getItem(i);
         assertEquals(gallery.getString(titles[i]), item.getTitle());
         assertEquals(groups[i], item.getGroupId());
         assertEquals(2, item.getItemId());
      }
   }

   @Test
   public void setAsWallpaperSavesNumberedCopiesAndStartsTheChooser() throws Exception
   {
      shadowOf(app).grantPermissions(WRITE);
      Activity gallery = LaunchApp.launch();
      // Two saves in one test are named wallpaper.jpg and then wallpaper1.jpg.
      select(gallery, 0, 0);
      assertSavedAndOffered(gallery, 0, "wallpaper.jpg");
      select(gallery, 1, 0);
      assertSavedAndOffered(gallery, 1, "wallpaper1.jpg");
   }

   @Test
   public void rationaleDialogAsksForThePermissionAndTheResultRunsTheFlow() throws Exception
   {
      Activity gallery = LaunchApp.launch();
      // With the rationale flag set, picking set-as-wallpaper shows an explanation dialog before
      // any permission request.
      shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
      select(gallery, 3, 0);
      android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog();
      assertEquals(gallery.getString(R.string.file_save_permission_request),
            ((TextView)rationale.findViewById(android.R.id.message)).getText().toString());
      rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // Declining the explanation must leave the permission unrequested.
      assertNull(shadowOf(gallery).getLastRequestedPermission());

      select(gallery, 3, 0);
      ((android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog())
         .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
      // Accepting it requests only WRITE, using request code 2, the code the result callbacks
      // below must carry.
      assertEquals(2, request.requestCode);
      assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
      // This clears the permission screen's start, so the later checks see only what the results
      // trigger.
      shadowOf(gallery).getNextStartedActivity(); // the system's permission screen

      gallery.onRequestPermissionsResult(2, request.requestedPermissions,
            new int[] {PackageManager.PERMISSION_DENIED});
      // A denied result must start nothing.
      assertNull(shadowOf(gallery).getNextStartedActivity());
      gallery.onRequestPermissionsResult(2, request.requestedPermissions,
            new int[] {PackageManager.PERMISSION_GRANTED});
      // The granted result runs the whole save-and-offer flow, and the file is wallpaper.jpg
      // because it is the first save in this test.
      assertSavedAndOffered(gallery, 3, "wallpaper.jpg");
   }

   @Test
   public void withoutAChooserThePhotoIsSetDirectlyWithOneToast() throws Exception
   {
      shadowOf(app).grantPermissions(WRITE);
      // checkActivities makes starting an unresolvable intent fail, so the chooser can't open and
      // the photo has to go to WallpaperManager.
      shadowOf(app).checkActivities(true);
      Activity gallery = LaunchApp.launch();
      app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
      shadowOf(Looper.getMainLooper()).idle();
      // A wallpaper change before any choice must show no toast.
      assertEquals(0, ShadowToast.shownToastCount());

      select(gallery, 4, 0);
      // A width of 240 means the full photo was set, not the 96 px thumbnail.
      assertEquals(240, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
      app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
      app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
      shadowOf(Looper.getMainLooper()).idle();
      // Two change broadcasts after one set still give exactly one toast, the success message.
      assertEquals(1, ShadowToast.shownToastCount());
      assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void shareOffersAUriThatReadsThePhoto() throws Exception
   {
      Activity gallery = LaunchApp.launch();
      // Item 1 is share, and the started chooser wraps an ACTION_SEND intent.
      select(gallery, 5, 1);
      Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
      // The provider reports image/jpeg, and the stream must match the asset's bytes exactly.
      assertEquals("image/jpeg", app.getContentResolver().getType(photo));
      try (InputStream is = app.getContentResolver().openInputStream(photo))
      {
         assertArrayEquals(photoBytes(gallery, 5), is.readAllBytes());
      }
      // The extra path segment names an asset that doesn't exist, which the provider reports as
      // FileNotFoundException.
      Uri missing = photo.buildUpon().appendPath("missing.jpg").build();
      assertThrows(FileNotFoundException.class, () -> app.getContentResolver().openInputStream(missing));
   }
}
