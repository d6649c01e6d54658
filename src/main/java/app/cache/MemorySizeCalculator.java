package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import repository.CacheRepository;

public final class MemorySizeCalculator {
   public static final int DEFAULT_MULTIPLIER;
   public float multiplier;
   public final Context context;
   public final CacheRepository screenDimens;
   public final ActivityManager activityManager;

   static {
      // Before API 26 the multiplier is 4; from API 26 on it is 1.
      int multiplier;
      if (Build.VERSION.SDK_INT < 26) {
         multiplier = 4;
      } else {
         multiplier = 1;
      }

      DEFAULT_MULTIPLIER = multiplier;
   }

   public MemorySizeCalculator(Context context) {
      this.multiplier = (float)DEFAULT_MULTIPLIER;
      this.context = context;
      this.activityManager = (ActivityManager)context.getSystemService("activity");
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      this.screenDimens = new CacheRepository(displayMetrics, 3);
      // Low-RAM devices on API 26 or later get a multiplier of 0.
      if (Build.VERSION.SDK_INT >= 26) {
         if (this.activityManager.isLowRamDevice()) {
            this.multiplier = 0.0F;
         }
      }

   }
}
