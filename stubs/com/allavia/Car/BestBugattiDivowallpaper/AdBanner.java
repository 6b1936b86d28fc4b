// Stand-in for the ad network's banner: it places no ad and collapses the empty container.
package com.allavia.Car.BestBugattiDivowallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class AdBanner
{
   static void setup(Activity activity, LinearLayout container)
   {
      container.setVisibility(View.GONE);
   }
}
