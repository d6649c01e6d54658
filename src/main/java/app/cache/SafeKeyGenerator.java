package app.cache;

import key.Key;
import pool.Pool;
import pool.Pools;
import repository.CacheRepository;
import state.AppState;
import util.HexChars;
import util.LruCache;

public final class SafeKeyGenerator {
   public final LruCache keyCache = new LruCache(1000L);
   public final Pool digestPool = Pools.create(10, new CacheRepository(this, 4));

   public final String computeKey(Key key) {
      Object acquired = this.digestPool.acquire();
      AppState.checkNotNull(acquired);
      KeyDigest keyDigest = (KeyDigest)acquired;

      String result;
      try {
         key.updateDigest(keyDigest.digest);
         byte[] hash = keyDigest.digest.digest();
         char[] buffer = HexChars.buffer;
         // HexChars.buffer is shared, so filling it and copying it into the String must happen
         // under one lock.
         synchronized(buffer) {
            int pos = 0;

            for(int length = hash.length; pos < length; ++pos) {
               int value = hash[pos] & 255;
               // Each byte yields two hex chars. For example, 0x3f at pos 1 writes '3' to
               // buffer[2] and 'f' to buffer[3].
               int index = pos * 2;
               buffer[index] = HexChars.digits[value >>> 4];
               buffer[index + 1] = HexChars.digits[value & 15];
            }

            result = new String(buffer);
         }
      } finally {
         // The digest goes back to the pool even when hashing throws.
         this.digestPool.release(keyDigest);
      }

      return result;
   }

   public final String getKey(Key key) {
      String safeKey;
      synchronized(this.keyCache) {
         safeKey = (String)this.keyCache.get(key);
      }

      // Two threads that miss at the same time each compute the key, and the later put overwrites
      // the earlier.
      if (safeKey == null) {
         safeKey = this.computeKey(key);
      }

      synchronized(this.keyCache) {
         this.keyCache.put(key, safeKey);
         return safeKey;
      }
   }
}
