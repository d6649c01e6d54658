/*
 * Supplies ViewPager2 with the main screen's fragments by position and decides how many pages
 * exist from the INTRUDER_SELFIE setting.
 */
package pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home.HomeFragment;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.settings.SettingsFragment;

import app.intruders.IntrudersListFragment;
import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.utils.MSettings;

/**
 * The main screen's pages: the app list, the settings, and the intruders unless the intruder selfie was
 * switched off.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {
    public final Context context;

    public MainPagerAdapter(FragmentActivity activity, Context context) {
        super(activity);
        this.context = context;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new SettingsFragment();
            default:
                // Any position above 1 gets the intruders list; with two pages this case is never
                // asked for.
                return new IntrudersListFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Read on every call with 1 as the default: an unset value or 1 gives three pages, and any
        // other stored value, such as 0, gives two.
        return Settings.getSetting(MSettings.KEYS.INTRUDER_SELFIE.key(), 1, context) == 1 ? 3 : 2;
    }
}
