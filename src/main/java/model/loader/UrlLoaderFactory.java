package model.loader;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

abstract public class UrlLoaderFactory implements ModelLoaderFactory {

    public final Context context;
    public final Class modelClass;

    public UrlLoaderFactory(Context context, Class modelClass) {
        this.context = context;
        this.modelClass = modelClass;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory factory) {
        // Both delegates load modelClass data, one from a File and one from a Uri, and the
        // UriLoader is given the same class as its data type.
        Class modelClass2 = this.modelClass;
        return new UriLoader(
                this.context,
                factory.buildModelLoader(File.class, modelClass2),
                factory.buildModelLoader(Uri.class, modelClass2),
                modelClass2);
    }
}
