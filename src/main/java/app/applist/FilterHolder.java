package app.applist;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home.HomeViewModel;

/**
 * Immutable wrapper holding one HomeViewModel filter value.
 */
public final class FilterHolder {
    public final HomeViewModel.FilterType filter;

    public FilterHolder(HomeViewModel.FilterType filter) {
        com.bumptech.glide.c_2.m(filter, "filter");
        this.filter = filter;
    }
}
