/*
 * Builds the custom view of each main-screen tab for TabLayoutMediator: a HomeTabItem with a title
 * found by resource name, an icon and a badge. onConfigureTab casts target to MainActivity and
 * extra to MainPagerAdapter, then uses the adapter's context for resources and the database. The
 * settings tab's badge comes from the process-wide LockSettings in AppState. The intruders tab's
 * badge comes from a blocking Room count of unseen intruder rows.
 */
package pager;

import android.content.Context;
import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.lanvazo.lock.applockerpro.util.customView.HomeTabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import dagger.hilt.EntryPoints;
import com.lock.app.pro.applockerpro.webmob.R;
import state.AppState;
import app.dao.IntruderDao;
import provider.RoomProvider;
import app.lock.settings.LockSettings;
import kotlin.jvm.internal.Intrinsics;

/**
 * Configures the main screen's tabs (kind 1): target is the MainActivity and extra its pager adapter.
 */
public final class MainTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final Object target;
    public final Object extra;

    public MainTabConfigurator(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // A null target or extra passes these casts and is caught by the checks below; any other
        // wrong type throws ClassCastException here.
        MainActivity activity = (MainActivity) target;
        MainPagerAdapter viewPagerAdapter = (MainPagerAdapter) extra;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(viewPagerAdapter, "$viewPagerAdapter");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Each call makes a fresh HomeTabItem, so a reconfigured tab never reuses the previous
        // view.
        HomeTabItem homeTabItem = new HomeTabItem(activity);
        tab.setCustomView(homeTabItem);
        // -1 is MATCH_PARENT, so each custom tab view fills the width of its tab.
        homeTabItem.getLayoutParams().width = -1;
        // For example, position 0 looks up the string main_tab1 and position 2 looks up main_tab3.
        Context context = viewPagerAdapter.context;
        // The title is looked up by a resource name built from "main_tab" and position + 1.
        // getIdentifier returns 0 when no such string exists.
        homeTabItem.setTitle(context.getResources().getIdentifier("main_tab" + (position + 1), "string", context.getPackageName()));
        // Tabs at position 2 and above get the intruder icon; earlier tabs get -1.
        homeTabItem.setIcon(position >= 2 ? R.drawable.intruder : -1);
        boolean showBadge = false;
        // Position 1 checks the settings steps and position 2 checks unseen intruders. Any other
        // position always leaves the badge off.
        if (position != 1) {
            if (position == 2) {
                RoomProvider roomProvider = EntryPoints.get(context.getApplicationContext(), RoomProvider.class);
                Intrinsics.checkNotNullExpressionValue(roomProvider, "get(context.applicationC\u2026oomProviderr::class.java)");
                IntruderDao intruderDao = roomProvider.appDatabase().getIntruderDao();
                // getClass makes a null DAO throw a NullPointerException here rather than later.
                intruderDao.getClass();
                // The count query runs synchronously on the thread that configures the tab.
                RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire("SELECT count(*) FROM intruder where isSeen == 0", 0);
                RoomDatabase roomDatabase = intruderDao.database;
                // Room throws here when the thread is inside a suspending transaction, where a
                // blocking query must not run.
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(roomDatabase, countQuery, false, null);
                try {
                    // An empty result counts as zero unseen rows, so no badge.
                    int unseenCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                    // The cursor and query are released on both the normal and the throwing path,
                    // and the exception is rethrown after cleanup.
                    cursor.close();
                    countQuery.release();
                    // For example, 3 unseen rows turn the badge on and 0 leaves it off.
                    if (unseenCount > 0) {
                        showBadge = true;
                    }
                } catch (Throwable throwable) {
                    cursor.close();
                    countQuery.release();
                    throw throwable;
                }
            }
        } else {
            // Badge the tab while any of the settings steps is still pending
            LockSettings lockSettings = AppState.lockSettings;
            // A null settings object counts as nothing pending.
            if (!(lockSettings == null || lockSettings.isAccessibilityTapped())) {
                // For example, with the accessibility step tapped but device admin not tapped, the
                // second check sets the badge and the third is skipped.
                showBadge = true;
            }
            // Later checks run only while no badge is set, so the first pending step decides.
            if (!showBadge) {
                LockSettings lockSettings2 = AppState.lockSettings;
                if (!(lockSettings2 == null || lockSettings2.isDeviceAdminTapped())) {
                    showBadge = true;
                }
                if (!showBadge) {
                    LockSettings lockSettings3 = AppState.lockSettings;
                    if (!(lockSettings3 == null || lockSettings3.isUnlockSettingsClicked())) {
                        showBadge = true;
                    }
                }
            }
        }
        // The badge is applied once, after all checks for this position have run.
        homeTabItem.setbadgEnabled(showBadge);
    }
}
