package app.applist;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.Intrinsics;

/**
 * Ignores the requested class and always creates an AppListViewModel.
 */
public final class AppListViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;

    /**
     * The context is kept for the factory's lifetime and passed to every model it creates.
     */
    public AppListViewModelFactory(Context context2) {
        this.context = context2;
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras creationExtras) {
        return ViewModelProvider.Factory.super.create(cls, creationExtras);
    }

    @Override
    public final ViewModel create(Class cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        return new AppListViewModel(this.context);
    }
}
