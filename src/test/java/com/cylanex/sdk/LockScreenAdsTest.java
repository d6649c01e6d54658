/*
 * Checks the app lock screen's ad paths against the local server: the banner on
 * `PatternPinActivity`, the consent chain that adds the other banner, the server's interstitial
 * popup, and both screens' banners with the server down. Set-up clears the SDK singletons and the
 * stored preferences, then rebuilds `AppState.lockSettings` and `AppLockManager.instance` on the
 * test application. This keeps one test's lock state from leaking into the next.
 */
package com.cylanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cylanex.manager.connect.api.AdManager;
import com.cylanex.manager.views.baners.AdView;
import com.cylanex.manager.views.baners.views.AdvView;
import com.cylanex.manager.views.baners.views.PictureMessageView;
import com.cylanex.manager.views.baners.views.baseAdView;
import com.cylanex.sharedPreferences.OurSharedPreferences;
import com.lanvazo.lock.applockerpro.ui.activitys.PatternPinActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import app.lock.settings.AppLockManager;
import app.lock.settings.ConsentRunnable;
import app.lock.settings.LockSettings;
import server.LocalServer;
import state.AppState;

/** House ads on the lock screen, the server's interstitial, banners without the server (issue 13). */
@RunWith(RobolectricTestRunner.class)
public class LockScreenAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        // Runs after `resetSdk`, so `getInstance` builds a fresh preferences object before its
        // stored settings are wiped.
        OurSharedPreferences.getInstance(app).getSettings().edit().clear().commit();
        // The lock screen reads these static fields, so each test gives them new objects bound to
        // this application.
        AppState.lockSettings = new LockSettings(app);
        AppLockManager.instance = new AppLockManager(app);
        server = SdkTestSupport.startServer(new File("stubs/server/data"));
        SdkTestSupport.installBrowser(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the lock screen for the app's own package with `informMainActivity` set. `setup`
     * drives the activity through create, start and resume.
     */
    private PatternPinActivity openLockScreen() {
        Intent intent = new Intent(app, PatternPinActivity.class)
                .putExtra("package", app.getPackageName()).putExtra("informMainActivity", true);
        return Robolectric.buildActivity(PatternPinActivity.class, intent).setup().get();
    }

    /**
     * Only an `AdvView` as the first child counts as a house ad; other banners and an empty
     * container do not.
     */
    private static boolean showsHouseAd(AdView banner) {
        ViewGroup flipper = banner.getParentGrp();
        return flipper.getChildCount() > 0 && flipper.getChildAt(0) instanceof AdvView;
    }

    @Test
    public void theLockScreensBannerShowsAHouseAdFromTheServer() throws Exception {
        AdView banner = openLockScreen().binding.banner;
        assertTrue(SdkTestSupport.waitFor(() -> showsHouseAd(banner)));
        long id = ((PictureMessageView) banner.getParentGrp().getChildAt(0)).advertise.getId();
        // Either lockScreen banner may be on view, depending on how far the rotation has moved
        // when the check runs.
        assertTrue(id == 501 || id == 503);
        // Hits are keyed by the base URL's host plus path, so this confirms the lock screen's
        // manager fetched the apps data exactly once.
        assertEquals(1, (int) server.hits.get("/apis.adnetwork.example/apps/data"));
    }

    @Test
    public void theConsentChainAddsTheGoogleBannerOnTheMainThread() throws Exception {
        PatternPinActivity activity = openLockScreen();
        AdView banner = new AdView(activity);
        // `OtherBannersList` is private to `baseAdView`, so reflection reads it from the banner's
        // container.
        Field others = baseAdView.class.getDeclaredField("OtherBannersList");
        others.setAccessible(true);
        Thread worker = new Thread(new ConsentRunnable(activity.presenter, activity, banner));
        worker.start();
        // After the worker ends the list is still empty. That proves the other banner is not added
        // on the worker thread.
        worker.join();
        assertTrue(((List<?>) others.get(banner.getParentGrp())).isEmpty());

        // Idling the main looper runs the task the chain posted, which adds exactly one banner.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((List<?>) others.get(banner.getParentGrp())).size());
    }

    @Test
    public void theServersInterstitialPopsUpOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager instance is kept in a variable and reused after `AdManager.reset` clears the
        // singleton below.
        AdManager manager = AdManager.getInstance("https://apis.adnetwork.example", "https://api.adnetwork.example",
                "1001", "google", "42", "en", "en", false);
        manager.handleAdvertise(1, "lockScreen", activity);
        // The popup is shown from a task posted to the main looper, so the looper is idled before
        // the popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        assertTrue(SdkTestSupport.texts(popup.getContentView()).contains("Our other app: a calm notes keeper"));

        // fetched again (a new start): the seen interstitial stays away
        AdManager.reset();
        manager.handleAdvertise(1, "lockScreen", activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup is still the first one, meaning no second popup was shown for the
        // interstitial already seen.
        assertSame(popup, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void withTheServerDownTheBannersStayEmpty() throws Exception {
        // Stopped before either screen opens, so neither manager ever gets an answer.
        server.stop();
        AdView lockBanner = openLockScreen().binding.banner;
        AdView mainBanner = Robolectric.buildActivity(MainActivity.class).setup().get().binding.appBarMain.banner;

        // A negative wait only returns after the full 10 s timeout, so this test is slow by
        // design.
        assertFalse(SdkTestSupport.waitFor(() -> showsHouseAd(lockBanner) || showsHouseAd(mainBanner)));
        assertEquals(null, shadowOf(app).getLatestPopupWindow());
    }
}
