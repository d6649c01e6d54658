/*
 * Builds the app list once, in the constructor: it asks the PackageManager for installed
 * applications, keeps those other than this app that have a launch intent or whose package name
 * contains "packageinstaller", and puts each into the recommended, system or general list. Each
 * list is sorted, then allApps joins them behind header rows, with the recent apps entry after the
 * first header, and the result is published through LiveData. applyFilter later swaps which list
 * the LiveData holds.
 */
package app.applist;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;

import com.lanvazo.lock.applockerpro.models.Application;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home.HomeViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppListViewModel extends ViewModel {
    /**
     * Display order: Recomended header, recent apps entry, recommended apps, System header, system
     * apps, General header, general apps.
     */
    public final ArrayList<Application> allApps;
    public final Context context;
    public final String logTag;
    public final ArrayList recommendedApps;
    public final ArrayList systemApps;
    public final MutableLiveData<List> apps;
    /**
     * The same LiveData object as apps, assigned at the end of the constructor.
     */
    public final MutableLiveData appsData;
    public final ArrayList generalApps;

    public AppListViewModel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        MutableLiveData mutableLiveData = new MutableLiveData();
        this.recommendedApps = new ArrayList();
        this.systemApps = new ArrayList();
        this.generalApps = new ArrayList();
        this.allApps = new ArrayList();
        this.logTag = "robin";
        List list = null;
        PackageManager packageManager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "context.getPackageManager()");
        // From API 33 the flags go through ApplicationInfoFlags; older releases take the int
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list = packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA));
        } else {
            list = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        }
        Intrinsics.checkNotNullExpressionValue(list, "if(Build.VERSION.SDK_INT\u2026.GET_META_DATA)\n        }");
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ApplicationInfo applicationInfo = (ApplicationInfo) it.next();
            // This app's own package is left out of every list and of the logging below.
            if (!Intrinsics.areEqual(applicationInfo.packageName, context.getPackageName())) {
                // only launchable apps and the package installer are listed
                if (packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null) {
                    Application application = new Application(applicationInfo, context);
                    // Recommended wins over system, and system over general, so each kept package
                    // lands in exactly one list.
                    if (application.isRecomendedApp(context)) {
                        this.recommendedApps.add(new Application(applicationInfo, context));
                    } else if (application.isSystemApp(context)) {
                        this.systemApps.add(application);
                    } else {
                        this.generalApps.add(application);
                    }
                } else {
                    String packageName = applicationInfo.packageName;
                    Intrinsics.checkNotNullExpressionValue(packageName, "packageInfo.packageName");
                    // The match is case-sensitive because ignoreCase is false.
                    if (StringsKt.contains(packageName, "packageinstaller", false)) {
                        Application installerApp = new Application(applicationInfo, context);
                        if (installerApp.isRecomendedApp(context)) {
                            this.recommendedApps.add(new Application(applicationInfo, context));
                        } else if (installerApp.isSystemApp(context)) {
                            this.systemApps.add(installerApp);
                        } else {
                            this.generalApps.add(installerApp);
                        }
                    }
                }
                // Logged for each other package, kept or not; the launch intent is looked up a
                // second time for the log.
                Log.d(this.logTag, "Installed package :" + applicationInfo.packageName);
                Log.d(this.logTag, "Source dir : " + applicationInfo.sourceDir);
                Log.d(this.logTag, "Launch Activity :" + packageManager.getLaunchIntentForPackage(applicationInfo.packageName));
            }
        }
        // Lists of 0 or 1 entries need no sort; sort types 0, 1 and 2 all go to
        // AppState.compareApps.
        if (this.recommendedApps.size() > 1) {
            CollectionsKt.sortWith(this.recommendedApps, new SortComparator(0));
        }
        if (this.systemApps.size() > 1) {
            CollectionsKt.sortWith(this.systemApps, new SortComparator(1));
        }
        if (this.generalApps.size() > 1) {
            CollectionsKt.sortWith(this.generalApps, new SortComparator(2));
        }
        // A header row is an Application with null ApplicationInfo and an item type, which the
        // adapter shows as a section row.
        this.allApps.add(new Application((ApplicationInfo) null, context, Application.ItemType.Recomended));
        this.allApps.add(Application.Companion.getRecentApps(context));
        this.allApps.addAll(this.recommendedApps);
        this.allApps.add(new Application((ApplicationInfo) null, context, Application.ItemType.System));
        this.allApps.addAll(this.systemApps);
        this.allApps.add(new Application((ApplicationInfo) null, context, Application.ItemType.General));
        this.allApps.addAll(this.generalApps);
        // setValue must run on the main thread, so the view model is built there and the whole
        // package scan runs within that call.
        mutableLiveData.setValue(this.allApps);
        this.apps = mutableLiveData;
        this.appsData = this.apps;
    }

    public final void applyFilter(HomeViewModel.FilterType filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        int ordinal = filter.ordinal();
        MutableLiveData mutableLiveData = this.apps;
        // Ordinal 0 shows system apps, 1 general apps and 2 everything; the filtered lists carry
        // no header rows, and any other ordinal leaves the current value as it is.
        if (ordinal == 0) {
            mutableLiveData.setValue(this.systemApps);
        } else if (ordinal == 1) {
            mutableLiveData.setValue(this.generalApps);
        } else if (ordinal == 2) {
            mutableLiveData.setValue(this.allApps);
        }
    }
}
