/*
 * Dispatches taps on MainActivity's plain buttons by index. Index 0 opens ThemesActivity and index
 * 1 opens UnlockSettingsActivity. Index 2 toggles the navigation drawer on the start edge. Any
 * other index opens MAppListActivity with a bundle of server, app and language settings. Every
 * branch reads activity.binding or starts an activity, so the activity must already have set its
 * view binding before index 2 is tapped.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;

import databinding.ActivityMainBinding;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.unlock.UnlockSettingsActivity;
import com.cylanex.Utils;
import com.cylanex.application.activites.MAppListActivity;
import com.lock.app.pro.applockerpro.webmob.R;
import kotlin.jvm.internal.Intrinsics;

/** One of MainActivity's plain click handlers (theme/unlock-settings/drawer/apps). */
public final class MainClickListener implements View.OnClickListener {

    // Which tap target this listener serves.
    public final int index;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Only 0, 1 and 2 have their own cases; every other value, including negatives, takes the
        // app-list branch.
        switch (this.index) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, ThemesActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, UnlockSettingsActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding binding = activity.binding;
                // The binding is a late-initialized property. The helper throws
                // UninitializedPropertyAccessException when it is unset, so the following throw
                // null is never reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Toggle: an open drawer is closed and the method returns; otherwise the drawer is
                // opened.
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    ActivityMainBinding openBinding = activity.binding;
                    if (openBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    openBinding.drawerLayout.closeDrawer(GravityCompat.START);
                    return;
                }
                ActivityMainBinding closedBinding = activity.binding;
                if (closedBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                closedBinding.drawerLayout.openDrawer(GravityCompat.START);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The bundle supplies MAppListActivity's settings: the API server, app id, vType
                // and vCode strings, the current and the default language, and isDebug false.
                Bundle bundle = new Bundle();
                bundle.putString("apiServer", "https://api.vendor.example");
                bundle.putString("appID", activity.getString(R.string.cylanex_app_id));
                bundle.putString("vType", activity.getString(R.string.vtype));
                bundle.putString("vCode", "42");
                bundle.putString("lng", Utils.getLanguage(activity));
                bundle.putString("lng2", Utils.getDefaultLanguage());
                bundle.putBoolean("isDebug", false);
                // The package name goes in as its own extra and the bundle's entries are merged
                // into the intent's extras.
                Intent intent = new Intent(activity, MAppListActivity.class).putExtra("package", activity.getPackageName()).putExtras(bundle);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
