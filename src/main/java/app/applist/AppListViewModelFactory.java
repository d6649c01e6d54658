/*
 * ViewModelProvider factory that builds an AppListViewModel from the Context given at
 * construction.
 */
package app.applist;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.Intrinsics;

public final class AppListViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;

    public AppListViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras creationExtras) {
        // The interface's default for this overload calls create(Class), so this path also ends in
        // a new AppListViewModel.
        return ViewModelProvider.Factory.super.create(modelClass, creationExtras);
    }

    @Override
    public final ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Each call builds a new view model, which scans installed packages again.
        return new AppListViewModel(this.context);
    }
}
