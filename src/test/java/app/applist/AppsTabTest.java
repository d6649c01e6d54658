/*
 * Runs HomeFragment under Robolectric inside a plain AppCompatActivity, over four packages faked
 * in the shadow PackageManager. Setup installs a recommended user app, a system camera app, a user
 * notes app and a fourth app whose launcher activity is then removed. It then sets the
 * process-wide LockSettings and AppLockManager, adds the fragment and lays the list out so its
 * view holders exist. The tests read the adapter's apps list to check grouping, EventBus filter
 * and search, sort consistency and the three-tap lock cycle.
 */
package app.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home.HomeFragment;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home.HomeViewModel;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lock.settings.AppLockManager;
import app.lock.settings.LockSettings;
import state.AppState;

/** The apps tab (HomeFragment) over a few installed apps: groups, filter, search, lock and unlock. */
@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RecyclerView list;

    /**
     * Each package gets a main activity with a MAIN and LAUNCHER filter, which makes it
     * launchable; system marks it with FLAG_SYSTEM.
     */
    private void install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Before
    public void showTheTab() throws Exception {
        install("com.whatsapp", "WhatsApp", false);
        install("com.example.camera", "Camera", true);
        install("com.example.notes", "Notes", false);
        install("com.example.hidden", "Hidden", false);
        // The fourth app stays installed but is no longer launchable, so it must appear in no
        // group; the seven-row count depends on that.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.example.hidden", "com.example.hidden.Main"));
        // The singletons are set before the fragment exists; the lock checks below read
        // AppLockManager.instance.
        AppState.lockSettings = new LockSettings(app);
        AppLockManager.instance = new AppLockManager(app);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        list = activity.findViewById(R.id.app_list);
        // measure(0, 0) uses unspecified specs, and the 4000-pixel-tall layout leaves room for all
        // seven rows, so position 6 has a bound view holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
    }

    private AppListAdapter adapter() {
        return (AppListAdapter) list.getAdapter();
    }

    /** The row's title as the adapter shows it: a header's from its item type, an app's from the app. */
    private String nameAt(int position) {
        com.lanvazo.lock.applockerpro.models.Application item =
                (com.lanvazo.lock.applockerpro.models.Application) adapter().apps.get(position);
        return item.isHeader() ? item.getItemType().getName(app) : item.getName(app);
    }

    @Test
    public void listsLaunchableAppsInRecommendedSystemAndGeneralGroups() {
        // Recommended header, recent apps, WhatsApp; System header, Camera; General header, Notes.
        assertEquals(7, adapter().getItemCount());
        assertEquals("Recommended", nameAt(0));
        assertEquals("Recent apps", nameAt(1));
        assertEquals("WhatsApp", nameAt(2));
        assertEquals("System", nameAt(3));
        assertEquals("Camera", nameAt(4));
        assertEquals("General", nameAt(5));
        assertEquals("Notes", nameAt(6));
    }

    @Test
    public void anAppWhoseNameIsNotLoadedYetSortsTheSameFromEitherSide() throws Exception {
        com.lanvazo.lock.applockerpro.models.Application named = new com.lanvazo.lock.applockerpro.models.Application(
                app.getPackageManager().getApplicationInfo("com.example.notes", 0), app);
        com.lanvazo.lock.applockerpro.models.Application unnamed = new com.lanvazo.lock.applockerpro.models.Application(
                app.getPackageManager().getApplicationInfo("com.whatsapp", 0), app);
        // Only named has its label loaded; the two comparisons must then have opposite signs, for
        // example 1 one way and -1 the other.
        named.getName(app);
        assertEquals(-Integer.signum(named.compareTo(unnamed)), Integer.signum(unnamed.compareTo(named)));
    }

    @Test
    public void filterAndSearchNarrowTheList() {
        // Filtering to system apps leaves a single row, the camera app, with no header rows.
        EventBus.getDefault().post(new FilterHolder(HomeViewModel.FilterType.SystemApps));
        assertEquals(1, adapter().getItemCount());
        assertEquals("Camera", nameAt(0));
        EventBus.getDefault().post(new FilterHolder(HomeViewModel.FilterType.UserApps));
        assertEquals("Notes", nameAt(0));
        // The upper-case query still finds the one app whose label contains those letters, so
        // search ignores case.
        EventBus.getDefault().post(new QueryHolder("WHATS"));
        assertEquals(1, adapter().getItemCount());
        assertEquals("WhatsApp", nameAt(0));
        // An empty query brings back all seven rows even though the user-apps filter was the last
        // one posted.
        EventBus.getDefault().post(new QueryHolder(""));
        assertEquals(7, adapter().getItemCount());
    }

    @Test
    public void firstTapAsksForTheLockThenTapsLockAndUnlock() {
        RecyclerView.ViewHolder notes = list.findViewHolderForAdapterPosition(6);
        // The first lock tap only records FIRST_LOCK_TAPPED as 1 and leaves the app unlocked.
        notes.itemView.performClick();
        assertEquals(1, Settings.getSetting(MSettings.KEYS.FIRST_LOCK_TAPPED.key(), 0, app));
        assertFalse(AppLockManager.instance.isLocked("com.example.notes"));

        notes.itemView.performClick();
        // Idling the main looper runs the work the tap posted before the lock state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppLockManager.instance.isLocked("com.example.notes"));
        // The locked packages are kept in the "mPackages" setting as one string that contains each
        // package name.
        assertTrue(Settings.getSetting("mPackages", "", app).contains("com.example.notes"));

        // A third tap unlocks the app and takes its name out of the stored string.
        notes.itemView.performClick();
        assertFalse(AppLockManager.instance.isLocked("com.example.notes"));
        assertFalse(Settings.getSetting("mPackages", "", app).contains("com.example.notes"));
    }
}
