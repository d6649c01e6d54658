package media.thumbnail;

import android.content.ContentResolver;

import java.util.List;

import pools.BoundedPool;
import storage.KeyedStore;

/**
 * Holds the thumbnail query, store, resolver and path list. It does no work itself.
 */
public final class ThumbnailLoader {

   static {
      new BoundedPool(3);
   }

   public final ThumbnailQuery source;
   public final KeyedStore cache;
   public final ContentResolver resolver;
   public final List pathCache;

   public ThumbnailLoader(List pathCache, ThumbnailQuery source, KeyedStore cache, ContentResolver resolver)
   {
      this.source = source;
      this.cache = cache;
      this.resolver = resolver;
      this.pathCache = pathCache;
   }
}
