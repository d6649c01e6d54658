package model.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import key.UriKey;
import model.LoadData;
import model.ModelLoader;
import option.Options;

public final class UriLoader implements ModelLoader {

    public final Context appContext;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Class dataClass;

    public UriLoader(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Class dataClass) {
        // Holds the application context so the loader never keeps a reference to an activity.
        this.appContext = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object o) {
        Uri model = (Uri) o;
        // Below API 29 no Uri is handled. The second check runs only on 29 or later.
        return Build.VERSION.SDK_INT >= 29 && com.bumptech.glide.c_2.H(model);
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The key is built from the Uri alone. Width, height and options go only to the fetcher.
        return new LoadData(
                new UriKey(uri),
                new UriDataFetcher(
                        this.appContext,
                        this.fileLoader,
                        this.uriLoader,
                        uri,
                        width,
                        height,
                        options,
                        this.dataClass));
    }
}
