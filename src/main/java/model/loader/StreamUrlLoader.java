package model.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

import cache.CacheRepository;
import cache.ModelCache;
import model.LoadData;
import model.ModelKey;
import model.ModelLoader;
import model.StreamModel;
import option.Option;
import option.Options;

public final class StreamUrlLoader implements ModelLoader {

    /**
     * The fetch timeout is 2500 unless the request options set another value. The key string
     * identifies the option, so it must not change.
     */
    public static final Option timeoutOption = Option.of(
            2500,
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final CacheRepository modelCache;

    public StreamUrlLoader(CacheRepository modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object streamModel) {
        // Accepts any model, but buildLoadData casts it to StreamModel, so any other model type
        // fails there.
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object streamModel, int width, int height, Options options) {
        StreamModel model = (StreamModel) streamModel;
        CacheRepository cache = modelCache;
        // Reuse an equal model instance from the cache, or store this one
        if (cache != null) {
            ModelKey modelKey = ModelKey.obtain(model);
            Object result = ((ModelCache) cache.entries).get(modelKey);

            // The lookup key goes back to the pool right after get and must not be used again. put
            // takes a freshly obtained key because the cache keeps it.
            ArrayDeque arrayDeque = ModelKey.keyPool;
            synchronized(arrayDeque) {
                arrayDeque.offer(modelKey);
            }

            StreamModel cached = (StreamModel) result;
            if (cached == null) {
                ModelKey newKey = ModelKey.obtain(model);
                ((ModelCache) cache.entries).put(newKey, model);
            } else {
                model = cached;
            }
        }

        int timeout = (Integer) options.get(timeoutOption);
        return new LoadData(
                model,
                new HttpUrlFetcher(model, timeout));
    }
}
