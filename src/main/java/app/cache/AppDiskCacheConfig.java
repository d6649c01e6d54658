package app.cache;

import android.content.Context;

import gallery.GalleryBinding;

public final class AppDiskCacheConfig extends DiskCacheConfig {
   public AppDiskCacheConfig(Context ctx) {
      // Binds the cache factory to this context and the fixed directory name
      // "image_manager_disk_cache".
      super(new GalleryBinding(9, ctx, "image_manager_disk_cache"));
   }
}
