package app.cache;

import gallery.GalleryBinding;

public abstract class DiskCacheConfig {
   /**
    * Fixed limit of 262144000 bytes, which is 250 MiB.
    */
   public final long maxSize = 262144000L;
   public final GalleryBinding cacheFactory;

   public DiskCacheConfig(GalleryBinding diskCacheFactory) {
      this.cacheFactory = diskCacheFactory;
   }
}
