/*
 * Tests the settings list inside a bare AppCompatActivity, and the UnlockSettingsActivity list it
 * opens, by tapping titled rows and reading back stored settings and started intents. The
 * package-level helpers laidOut and rowTitled are shared with SettingsScreensTest: a RecyclerView
 * creates row views only when laid out, so lists are measured and laid out by hand before their
 * children are searched. Each test gets a new AppState.lockSettings.
 */
package app.settings.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.ui.activitys.NewPatternPinActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.settings.SettingsFragment;
import com.lanvazo.lock.applockerpro.ui.activitys.unlock.UnlockSettingsActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lock.settings.LockSettings;
import state.AppState;

/** The settings tab and the unlock settings it opens: rows, the switches they store, the screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void settings() {
        // The static field outlives a single test, so a new LockSettings keeps one test's lock
        // state from reaching the next.
        AppState.lockSettings = new LockSettings(app);
    }

    /**
     * Exactly 480 px wide and at most 6000 px tall; only rows that fit in that height are bound,
     * and rows past it would not be found.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 6000);
        return list;
    }

    /** The row (at any depth) whose title reads the text. */
    static View rowTitled(RecyclerView list, String title) {
        // Depth-first over the children bound right now; rows inside a nested setting_list are
        // found by laying out that inner list and recursing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(androidx.loader.R.id.title);
            // contentEquals compares against any CharSequence, so styled title text still matches
            // the plain string.
            if (text != null && title.contentEquals(text.getText())) return row;
            RecyclerView inner = row.findViewById(R.id.setting_list);
            if (inner != null) {
                View found = rowTitled(laidOut(inner), title);
                if (found != null) return found;
            }
        }
        // null when no bound row has the title; callers assert on it or click and fail.
        return null;
    }

    @Test
    public void theUnlockRowMarksItClickedAndOpensTheUnlockSettings() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its list can be found on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commitNow();
        RecyclerView list = laidOut(activity.findViewById(R.id.rv_settings));
        // Three top-level items; the unlock row is found inside a nested list.
        assertEquals(3, list.getAdapter().getItemCount());

        View unlock = rowTitled(list, app.getString(R.string.unlock_settings));
        assertNotNull(unlock);
        unlock.performClick();
        // The tap also stores a clicked flag of 1 before starting UnlockSettingsActivity.
        assertEquals(1, Settings.getSetting(MSettings.KEYS.UNLOCK_SETTINGS_CLICKED_.key(), 0, app));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnlockSettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void unlockSettingsStoreTheirSwitchesAndOpenTheNewPin() {
        UnlockSettingsActivity activity = Robolectric.buildActivity(UnlockSettingsActivity.class).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.setting_list));

        View hidePattern = rowTitled(list, app.getString(R.string.hide_patern));
        hidePattern.performClick();
        assertEquals(1, Settings.getSetting(MSettings.KEYS.HIDE_PATTERN.key(), 0, app));
        // The tap can post a list refresh; idling and laying out again keeps rowTitled from
        // matching stale row views.
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(list);
        rowTitled(list, app.getString(R.string.touch_vibrate)).performClick();
        // Default 1 with a result of 0 shows a 0 was written, so the tap turned vibration off from
        // its stored-on state.
        assertEquals(0, Settings.getSetting(MSettings.KEYS.VIBRATE_.key(), 1, app));

        rowTitled(list, app.getString(R.string.change_unlock_pin)).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPatternPinActivity.class.getName(), started.getComponent().getClassName());
        // The new-PIN screen is opened with lock_type 1.
        assertEquals(1, started.getIntExtra("lock_type", -1));
    }

    @Test
    public void intruderCountChoicesStoreTheCountAndTheSwitch() {
        SettingsFragment fragment = new SettingsFragment();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // An empty dialog only fills the DialogInterface argument of onClick.
        android.content.DialogInterface dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        // Choice index 4 stores 4 wrong attempts and turns the intruder alarm on.
        new IntruderDialogListener(fragment, 0).onClick(dialog, 4);
        assertEquals(4, Settings.getSetting(MSettings.KEYS.ALARM_WRONG_TIMES.key(), 0, app));
        assertEquals(1, Settings.getSetting(MSettings.KEYS.INTRUDER_ALARM.key(), 0, app));
        // "Off" keeps the count and turns the alarm off.
        new IntruderDialogListener(fragment, 0).onClick(dialog, 0);
        assertEquals(4, Settings.getSetting(MSettings.KEYS.ALARM_WRONG_TIMES.key(), 0, app));
        assertEquals(0, Settings.getSetting(MSettings.KEYS.INTRUDER_ALARM.key(), 0, app));
    }
}
