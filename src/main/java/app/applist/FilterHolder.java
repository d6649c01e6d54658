/*
 * Wraps one HomeViewModel.FilterType in a final field; passing null throws at construction.
 */
package app.applist;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home.HomeViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class FilterHolder {
    public final HomeViewModel.FilterType filter;

    public FilterHolder(HomeViewModel.FilterType filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.filter = filter;
    }
}
