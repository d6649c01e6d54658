package app.cache;

import java.util.ArrayDeque;

import buffer.PooledBuffer;
import engine.Engine;
import engine.SizedResource;
import repository.CacheRepository;
import util.LruCache;

public final class ByteSizeLruCache extends LruCache {
   public Object holder;
   public final int mode;

   /**
    * Mode 0 weighs each resource by its getSize value.
    */
   public ByteSizeLruCache(long maxSize) {
      super(maxSize);
      this.mode = 0;
   }

   /**
    * Mode 1 holds up to 500 entries, each counting as 1.
    */
   public ByteSizeLruCache(CacheRepository listener) {
      super(500L);
      this.mode = 1;
      this.holder = listener;
   }

   @Override
   public final int sizeOf(Object resource) {
      int currentMode = this.mode;
      int size = 1;
      switch(currentMode) {
      case 0:
         SizedResource resource1 = (SizedResource)resource;
         // A null resource still counts as 1.
         if (resource1 != null) {
            size = resource1.getSize();
         }

         return size;
      default:
         return 1;
      }
   }

   @Override
   public final void onItemEvicted(Object key, Object oldValue) {
      switch(this.mode) {
      case 0:
         SizedResource value = (SizedResource)oldValue;
         ResourceListener listener = (ResourceListener)this.holder;
         if (listener != null && value != null) {
            ((Engine)listener).recycler.recycle(value, true);
         }

         return;
      default:
         // In mode 1 the evicted key, not the value, goes back to the shared PooledBuffer pool.
         PooledBuffer buffer = (PooledBuffer)key;
         ArrayDeque pool = PooledBuffer.pool;
         synchronized(pool) {
            pool.offer(buffer);
         }
      }
   }

   public final void trimForLevel(int level) {
      // Level 40 or higher empties the cache. Level 20 or higher, or exactly 15, halves the
      // current limit, e.g. 1000 becomes 500.
      if (level >= 40) {
         this.resize(0L);
      } else if (level >= 20 || level == 15) {
         long currentMax;
         synchronized(this) {
            currentMax = this.maxSize;
         }

         this.resize(currentMax / 2L);
      }

   }
}
