package com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home;

/**
 * Filter options; AllApps covers both the other kinds.
 */
public enum HomeViewModel$FilterType {
    SystemApps,
    UserApps,
    AllApps
}
