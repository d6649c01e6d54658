package app.ui.listeners

import android.app.Activity
import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home.HomeViewModel.FilterType
import com.google.android.material.navigation.NavigationBarView
import com.lock.app.pro.applockerpro.webmob.R
import app.applist.FilterHolder
import org.greenrobot.eventbus.EventBus
import state.AppState
import databinding.AppBarMainBinding as MainContent

/**
 * Receives activity results and bottom navigation selections on behalf of MainActivity.
 */
class MainCallbacks(val activity: MainActivity) : ActivityResultCallback<ActivityResult>, NavigationBarView.OnItemSelectedListener {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // An OK result dismisses the dialog only once a lock code exists. A null AppState
            // skips this and the setup step.
            if (AppState.current?.lockCode != null) {
                activity.alertDialog?.dismiss()
            }
            if (AppState.current?.isFirstLockTapped == true) {
                activity.showLockSetup()
            }
        }
    }

    /**
     * Switches the app list filter, or shows and hides the search field.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This branch falls through to return false, so the search item is never marked
            // selected and the current filter item stays highlighted.
            R.id.item_search -> {
                val searchViewLayout = (activity.binding.appBarMain as MainContent).searchInput

                // Toggle the search field between shown and hidden
                searchViewLayout.visibility = if (searchViewLayout.visibility == View.GONE) View.VISIBLE else View.GONE
                // Visibility is read after the toggle, so this branch runs when the field has just
                // appeared. Clearing it stops an earlier query from carrying over.
                if ((activity.binding.appBarMain as MainContent).searchInput.visibility == View.VISIBLE) {
                    (activity.binding.appBarMain as MainContent).searchInput.setText("")
                    (activity.binding.appBarMain as MainContent).searchInput.requestFocus()
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput((activity.binding.appBarMain as MainContent).searchInput, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    activity.hideSearchKeyboard()
                }
            }
            // Subscribers on the default EventBus apply the filter. Returning true marks this item
            // as selected.
            R.id.item_all_apps -> {
                EventBus.getDefault().post(FilterHolder(FilterType.AllApps))
                activity.hideSearchKeyboard()
                return true
            }
            R.id.item_user_apps -> {
                EventBus.getDefault().post(FilterHolder(FilterType.UserApps))
                activity.hideSearchKeyboard()
                return true
            }
            R.id.item_system_apps -> {
                EventBus.getDefault().post(FilterHolder(FilterType.SystemApps))
                activity.hideSearchKeyboard()
                return true
            }
        }
        // Unknown ids and the search item are reported as not handled.
        return false
    }
}
