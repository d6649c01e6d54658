package app.cache;

import java.io.File;

import engine.Options;
import key.Key;

/**
 * Writes the cache entry for a key and returns the file that holds it.
 */
public interface DiskCacheWriter {
   void write(Key key, Options options);

   File getFile(Key key);
}
