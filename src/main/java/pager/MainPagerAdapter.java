package pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home.HomeFragment;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.settings.SettingsFragment;

import app.intruders.IntrudersListFragment;
import app.lock.settings.LockSettings;
import state.AppState;

/**
 * The main screen's pages: the app list, the settings, and the intruders while the intruder selfie is on.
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
                return new IntrudersListFragment();
        }
    }

    @Override
    public int getItemCount() {
        LockSettings settings = AppState.lockSettings;
        return settings != null && settings.isIntruderSelfie() ? 3 : 2;
    }
}
