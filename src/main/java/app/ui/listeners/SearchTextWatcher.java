/*
 * Turns search-box typing into EventBus events. Each text change posts a QueryHolder with the full
 * current text. If the bottom navigation is not on the all-apps item, it then switches to that
 * item without triggering the activity's navigation listener. The before and after callbacks are
 * left empty on purpose, since only onTextChanged is needed.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.applist.QueryHolder;

import databinding.ActivityMainBinding;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.lock.app.pro.applockerpro.webmob.R;

import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

/** Posts every search text change on the EventBus and switches the bottom navigation to all apps. */
public final class SearchTextWatcher implements TextWatcher {

    public final MainActivity activity;

    public SearchTextWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // A null sequence is ignored: nothing is posted and the tab is not changed.
        if (charSequence != null) {
            // Posted on every keystroke with the whole text, not the changed range; typing "ab"
            // posts "a" and then "ab".
            EventBus.getDefault().post(new QueryHolder(charSequence.toString()));
            MainActivity activity = this.activity;
            ActivityMainBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The switch runs only when another tab is selected, so typing while already on all
            // apps leaves navigation untouched.
            if (binding.appBarMain.bottomNav.getSelectedItemId() != R.id.item_all_apps) {
                ActivityMainBinding clearBinding = activity.binding;
                if (clearBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The listener is cleared so that setSelectedItemId does not run
                // bottomNavListener. The listener is then restored to activity.bottomNavListener,
                // so later user taps still reach it.
                clearBinding.appBarMain.bottomNav.setOnItemSelectedListener(null);
                ActivityMainBinding selectBinding = activity.binding;
                if (selectBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectBinding.appBarMain.bottomNav.setSelectedItemId(R.id.item_all_apps);
                ActivityMainBinding restoreBinding = activity.binding;
                if (restoreBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                restoreBinding.appBarMain.bottomNav.setOnItemSelectedListener(activity.bottomNavListener);
            }
        }
    }
}
