/*
 * Reuses the bottom-navigation handler for the floating button by passing it the search menu item
 * looked up from the bottom bar.
 */
package mainscreen;

import android.view.View;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.lock.app.pro.applockerpro.webmob.R;

/** The main screen's floating button: it opens the app search, as the bottom bar's search item does. */
public final class FabClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The view's context must be the MainActivity itself; a wrapped context fails this cast.
        MainActivity activity = (MainActivity) view.getContext();
        // With no listener set yet, the click is ignored.
        if (activity.bottomNavListener != null) {
            activity.bottomNavListener.onNavigationItemSelected(
                    activity.binding.appBarMain.bottomNav.getMenu().findItem(R.id.item_search));
        }
    }
}
