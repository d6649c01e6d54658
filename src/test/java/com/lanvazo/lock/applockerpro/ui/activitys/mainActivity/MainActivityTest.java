/*
 * Starts MainActivity with a cleared settings store and checks what the first screen does in four
 * states: nothing stored, a stored lock code, a Persian locale, and two seconds in, when the
 * recommended-apps dialog appears. Dialog content is matched through texts(), which gathers every
 * TextView's text under the dialog's decor view, so no fixed view ids are needed.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.mainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cylanex.sharedPreferences.OurSharedPreferences;
import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.ui.activitys.PatternPinActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import app.lock.settings.AppLockManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearStoredSettings() {
        // Clearing the store makes every test start as a first run.
        OurSharedPreferences.getInstance(app).getSettings().edit().clear().commit();
    }

    @Test
    public void firstStartShowsTheTabsAndTheWelcomeDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted work run so the welcome dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, activity.binding.appBarMain.tabs.getTabCount());
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertNotNull(welcome);
        assertTrue(texts(welcome.getWindow().getDecorView()).contains(app.getString(R.string.welcome_message)));
    }

    @Test
    public void aStoredCodeOpensTheLockScreenForTheAppItself() {
        // Any stored code sends the app to its own lock screen first. The intent carries this
        // package's name and sets informMainActivity.
        Settings.setSetting(MSettings.KEYS.LOCK_CODE.key(), "1234", app);
        Robolectric.buildActivity(MainActivity.class).setup();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PatternPinActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getPackageName(), started.getStringExtra("package"));
        assertTrue(started.getBooleanExtra("informMainActivity", false));
    }

    @Test
    @Config(qualifiers = "fa")
    public void aPhoneInAnOfferedLanguageIsAskedForTheLanguageFirst() {
        // Under the "fa" qualifier the first dialog is a list with as many entries as
        // R.array.languges.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertEquals(app.getResources().getStringArray(R.array.languges).length,
                ((AlertDialog) dialog).getListView().getAdapter().getCount());
    }

    @Test
    public void theRecommendedAppsDialogLocksThemOnce() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two seconds of looper time pass before the recommended dialog is the newest one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Dialog recommended = ShadowDialog.getLatestDialog();
        assertTrue(texts(recommended.getWindow().getDecorView()).contains(app.getString(R.string.recommended_app_dialog_desc)));

        // Yes is pressed twice. The package must then appear only once in the locked list, and the
        // shown flag must be 1.
        recommended.findViewById(R.id.yesButton).performClick();
        recommended.findViewById(R.id.yesButton).performClick();
        java.util.List<String> locked = AppLockManager.instance.lockedPackages;
        assertTrue(locked.contains("com.whatsapp"));
        assertEquals(locked.indexOf("com.whatsapp"), locked.lastIndexOf("com.whatsapp"));
        assertEquals(1, Settings.getSetting(MSettings.KEYS.RECOMMENDED_WAS_SHOWN.key(), 0, app));
    }

    /**
     * Depth-first walk that appends each TextView's text followed by a newline, then recurses into
     * the children of any ViewGroup, so texts come out in layout order.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
