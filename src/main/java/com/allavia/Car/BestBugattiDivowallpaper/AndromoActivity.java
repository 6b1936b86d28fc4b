package com.allavia.Car.BestBugattiDivowallpaper;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;

/** Base of the app's screens: each screen fills in the hooks, and initViews() sets it up from them. */
public abstract class AndromoActivity extends Activity
{
   protected abstract boolean isHomeActivity();

   public abstract String[] getActivityClasses();

   protected abstract String getActivityTypeName();

   protected abstract String getActivityTitle();

   /** True while the menu mode is "none". */
   protected abstract boolean checkMenuMode();

   protected abstract void setContentLayout();

   /**
    * Does nothing unless a subclass overrides it.
    */
   public void refreshAds()
   {
   }

   protected void initViews()
   {
      setContentLayout();
      setTitle(getActivityTitle());
   }

   public boolean onCreateOptionsMenu(Menu menu)
   {
      if (checkMenuMode())
      {
         // Returning false keeps the options menu from being shown.
         return false;
      }
      return super.onCreateOptionsMenu(menu);
   }

   public static class MenuHelper
   {
      public boolean isMode(Context context, String mode)
      {
         // mode must not be null; it is compared with the menu_mode string resource.
         return mode.equals(context.getString(R.string.menu_mode));
      }
   }
}
