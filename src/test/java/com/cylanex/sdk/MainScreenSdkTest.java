/*
 * Checks what the SDK does when the main screen starts against the local server: the forced-update
 * dialog and both of its buttons, language choice from the drawer and on first start, each drawer
 * item's intent, and the exit button's list of other apps. Preferences are cleared before each
 * test so every start behaves as a first start. The application locales are reset after each test,
 * because `AppCompatDelegate` keeps them process-wide.
 */
package com.cylanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cylanex.application.activites.MAppListActivity;
import com.cylanex.sharedPreferences.OurSharedPreferences;
import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.LocalServer;

/** The SDK's jobs from the main screen's start (issue 12): forced update, language, drawer, other apps. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store page of this package. The share text, the opinion item and the update button are
     * all expected to use it.
     */
    private final String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        OurSharedPreferences.getInstance(app).getSettings().edit().clear().commit();
        server = SdkTestSupport.startServer(new File("stubs/server/data")); // minimum version 43
    }

    @After
    public void tearDown() {
        server.stop();
        // Without this, the language picked in one test would stay applied in the next.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The forced-update dialog, once the server's answer came. */
    private Dialog updateDialog() throws InterruptedException {
        // The dialog is recognised by the update title string from the utilities module, not by a
        // dialog class.
        String title = app.getString(com.cylanex.utilities.R.string.update_title);
        Dialog[] found = new Dialog[1];
        // The check scans every dialog shown so far and keeps the last showing one whose texts
        // contain the title. `waitFor`'s result is ignored so the assert below can give a message.
        SdkTestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && SdkTestSupport.texts(d.getWindow().getDecorView()).contains(title))
                    found[0] = d;
            return found[0] != null;
        });
        assertNotNull("no forced-update dialog", found[0]);
        return found[0];
    }

    /** The activity started last. */
    private Intent lastStarted() {
        // `getNextStartedActivity` removes the intent from the queue. Each call therefore returns
        // the next intent started since the previous call, in order.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void refusingTheForcedUpdateClosesTheApp() throws Exception {
        MainActivity activity = start();
        // The no button must finish the activity, since the update cannot be skipped.
        updateDialog().findViewById(R.id.noButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updatingOpensTheStorePage() throws Exception {
        start();
        updateDialog().findViewById(R.id.yesButton).performClick();
        Intent opened = lastStarted();
        assertEquals(store, opened.getDataString());
        // The store intent is pinned to the store app's package, not left to any handler of the
        // page.
        assertEquals("com.android.vending", opened.getPackage());
    }

    private void pickLanguage(int index) {
        // The language list is expected to be the latest dialog, shown as an `AlertDialog` list.
        // Item 1 must map to "ar".
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passes the item's own view, with the index as both position and id, as a real tap would.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        // The choice is both stored in settings and applied as the application locale.
        assertEquals("ar", Settings.getSetting(MSettings.KEYS.CURRENT_LANGUAGE.key(), "", app));
        assertEquals("ar", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }

    @Test
    public void theDrawersLanguageItemStoresAndAppliesTheLanguage() {
        MainActivity activity = start();
        activity.onNavigationItemSelected(activity.binding.navView.getMenu().findItem(R.id.nav_change_language));
        pickLanguage(1);
    }

    @Test
    @Config(qualifiers = "fa")
    public void theFirstStartLanguageDialogStoresAndAppliesTheLanguage() {
        start();
        pickLanguage(1);
    }

    @Test
    public void eachDrawerItemSendsItsIntent() {
        MainActivity activity = start();
        activity.onNavigationItemSelected(activity.binding.navView.getMenu().findItem(R.id.nav_share));
        Intent share = lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent in `EXTRA_INTENT`, whose text carries the store
        // link.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(store));

        activity.onNavigationItemSelected(activity.binding.navView.getMenu().findItem(R.id.nav_privacy));
        // The privacy page is expected to carry the app id and the current language as query
        // parameters.
        assertEquals("https://privacy.example.com/privacy?appId=1001&lang=en", lastStarted().getDataString());

        activity.onNavigationItemSelected(activity.binding.navView.getMenu().findItem(R.id.nav_opinion));
        assertEquals(store, lastStarted().getDataString());

        activity.onNavigationItemSelected(activity.binding.navView.getMenu().findItem(R.id.nav_other_apps));
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", lastStarted().getDataString());

        // no browser: the privacy item toasts
        shadowOf(app).checkActivities(true);
        activity.onNavigationItemSelected(activity.binding.navView.getMenu().findItem(R.id.nav_privacy));
        assertEquals("app not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExitButtonOpensTheServersOtherApps() throws Exception {
        MainActivity activity = start();
        activity.binding.appBarMain.exitButton.performClick();
        Intent opened = lastStarted();
        // The exit button starts `MAppListActivity` explicitly, by component.
        assertEquals(MAppListActivity.class.getName(), opened.getComponent().getClassName());

        // The list activity is built with the same intent, so it gets whatever extras the button
        // added.
        MAppListActivity list = Robolectric.buildActivity(MAppListActivity.class, opened).setup().get();
        RecyclerView grid = list.findViewById(R.id.list);
        // The list fills asynchronously from the server's apps data, with two entries, fetched
        // once.
        assertTrue(SdkTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 2));
        assertEquals(1, (int) server.hits.get("/api.vendor.example/apps/data"));
    }
}
