/*
 * Holds only the FilterType enum, the three app groups the home list can be filtered to.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home;

/**
 * The home list's view state names; FilterType is what the bottom navigation posts.
 */
public final class HomeViewModel {
    /**
     * Filter options; AllApps covers both the other kinds.
     */
    public enum FilterType {
        SystemApps,
        UserApps,
        AllApps
    }
}
