package app.cache;

import java.util.ArrayDeque;

import recycle.Recyclable;
import util.HexChars;

public final class ObjectPool {
   public final ArrayDeque pool;

   public ObjectPool(int mode) {
      if (mode != 1) {
         this.pool = new ArrayDeque();
      } else {
         char[] digits = HexChars.digits;
         this.pool = new ArrayDeque(0);
      }

   }

   public final PoolEntry obtain() {
      PoolEntry result;
      synchronized (this.pool) {
         result = (PoolEntry)this.pool.poll();
      }

      // An empty pool falls back to a new entry, so obtain never returns null.
      if (result == null) {
         result = new PoolEntry();
      }

      return result;
   }

   public final void release(PoolEntry entry) {
      synchronized (this.pool) {
         // Keeps at most ten entries; further released entries are dropped.
         if (this.pool.size() < 10) {
            this.pool.offer(entry);
         }

      }
   }

   /**
    * Both references are cleared before pooling so a pooled object keeps no data alive.
    */
   public final synchronized void recycle(Recyclable data) {
      data.data = null;
      data.meta = null;
      this.pool.offer(data);
   }
}
