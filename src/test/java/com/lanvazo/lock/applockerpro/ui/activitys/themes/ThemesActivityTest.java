/*
 * Runs ThemesActivity against an HttpServer on a free loopback port, passing its address to the
 * app through the applocker.api.url system property. One handler answers /applocker/themes by
 * looking at the request body. A body with "sortBy" gets the two-theme list, one with "isLike"
 * moves a like counter, and any other is counted as a detail request. Paths under
 * /applocker/files/ return the fixed PNG bytes, or 404. Network replies arrive on other threads,
 * so waitUntil() alternates draining the main looper with short sleeps. The failList and failFiles
 * flags switch the server to error replies.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylanex.sharedPreferences.OurSharedPreferences;
import com.cylanex.sharedPreferences.Settings;
import androidx.viewpager.widget.ViewPager;

import com.lanvazo.lock.applockerpro.models.network.ThemeListItem;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;
import com.sun.net.httpserver.HttpExchange;
import com.stfalcon.imageviewer.viewer.view.ImageViewerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.lock.settings.ThemeResources;
import app.theme.ThemeItemAction;
import app.theme.ThemeViewHolder;
import state.AppState;

/** The themes screen against a small theme server: list, preview, like, download and apply, the paid-theme gate. */
@RunWith(RobolectricTestRunner.class)
public class ThemesActivityTest {
    /**
     * The fixed bytes sent back for every file path while failFiles is false.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private HttpServer server;
    private String base;
    /**
     * Starts at 5, Blue's count in the list. Each like request moves it by one, and the list reads
     * it live, so a reload shows the new count.
     */
    private final AtomicInteger likes = new AtomicInteger(5);
    private final AtomicInteger detailCalls = new AtomicInteger();
    /**
     * Volatile because the test thread sets these flags and the server's handler threads read
     * them.
     */
    private volatile boolean failList;
    private volatile boolean failFiles;

    @Before
    public void startServer() throws IOException {
        // the settings store outlives each test: an applied theme would leak into the next
        OurSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).getSettings().edit().clear().commit();
        // Port 0 lets the system pick a free port, which is read back to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // base ends in /applocker/, so the paths appended to it match the contexts registered
        // below.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/applocker/";
        server.createContext("/applocker/themes", this::themes);
        server.createContext("/applocker/files/", exchange -> {
            if (failFiles) {
                reply(exchange, 404, new byte[0]);
            } else {
                reply(exchange, 200, PNG);
            }
        });
        server.start();
        System.setProperty("applocker.api.url", base);
    }

    @After
    public void stopServer() {
        // Stops at once and clears the property, so neither the server nor its address outlives
        // the test.
        server.stop(0);
        System.clearProperty("applocker.api.url");
    }

    private void themes(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String json;
        // The request kind is decided only by the body, checking "sortBy" first. A body with
        // neither key counts as a detail request.
        if (body.contains("\"sortBy\"")) {
            if (failList) {
                reply(exchange, 500, new byte[0]);
                return;
            }
            // Blue has id 1, two preview images and adPayment 0. Gold has id 2, no preview and
            // adPayment 1, which the paid-theme test treats as locked.
            json = "{\"respCode\":\"200\",\"result\":["
                    + "{\"id\":1,\"thumbnail\":\"" + base + "files/t1\",\"preview\":[\"" + base + "files/p1\",\"" + base + "files/p2\"],\"name\":\"Blue\",\"uses\":3,\"likes\":" + likes.get() + ",\"adPayment\":0},"
                    + "{\"id\":2,\"thumbnail\":\"" + base + "files/t2\",\"name\":\"Gold\",\"uses\":1,\"likes\":0,\"adPayment\":1}]}";
        } else if (body.contains("\"isLike\"")) {
            // "isLike":true adds one; any other isLike body takes one away.
            likes.addAndGet(body.contains("\"isLike\":true") ? 1 : -1);
            json = "{\"result\":true}";
        } else {
            detailCalls.incrementAndGet();
            // The detail reply names three files: patternIcon, mainBg and thumbnail.
            json = "{\"respCode\":\"200\",\"result\":{\"id\":1,\"name\":\"Blue\",\"patternIcon\":\"" + base
                    + "files/patternIcon\",\"mainBg\":\"" + base + "files/mainBg\",\"thumbnail\":\"" + base + "files/t1\"}}";
        }
        reply(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        // In HttpServer a length of -1 means no body is sent, so empty replies send only headers.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds. The final idle and assert make a
        // timeout fail rather than pass silently.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private ThemesActivity openThemes() throws InterruptedException {
        ThemesActivity activity = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        // Both server themes must be in the adapter before a test goes on.
        waitUntil(() -> activity.adapter.getItemCount() == 2);
        return activity;
    }

    @Test
    public void listShowsTheServerThemesWithTheAppliedOneFirst() throws Exception {
        // Theme 2 is stored as applied and the cached detail is dropped, so Gold should come first
        // even though the server lists it second.
        Settings.setSetting(MSettings.KEYS.SELECTED_THEME.key(), "{\"id\":2}", AppState.lockSettings.context);
        AppState.lockSettings.themeDetail = null;
        ThemesActivity activity = openThemes();
        // An explicit measure and a 1080 x 1920 layout make the RecyclerView create view holders
        // that can be looked up by position.
        activity.binding.themeList.measure(0, 0);
        activity.binding.themeList.layout(0, 0, 1080, 1920);
        ThemeViewHolder first = (ThemeViewHolder) activity.binding.themeList.findViewHolderForAdapterPosition(0);
        assertEquals("Gold", first.binding.title.getText().toString());
        assertEquals(View.GONE, activity.binding.progress.getVisibility());
    }

    @Test
    public void previewPagesThroughTheImagesEveryTwoSecondsAndItsLikeIsTheRowsLike() throws Exception {
        ThemesActivity activity = openThemes();
        activity.binding.themeList.measure(0, 0);
        activity.binding.themeList.layout(0, 0, 1080, 1920);
        activity.binding.themeList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertEquals("Blue", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
        ViewPager pager = ((ImageViewerView<?>) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).imagesPager;
        assertEquals(0, pager.getCurrentItem());
        // Each two seconds move the pager one page, wrapping from the second of Blue's two
        // previews back to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, pager.getCurrentItem());

        // Liking from the viewer closes it and raises Blue's count from 5 to 6.
        viewer.findViewById(R.id.like_icon).performClick();
        assertFalse(viewer.isShowing());
        waitUntil(() -> activity.adapter.items.get(0).getLikes() == 6);
    }

    @Test
    public void likeAndUnlikeFollowTheServerCountAndThemeLikes() throws Exception {
        ThemesActivity activity = openThemes();
        ThemeListItem blue = activity.adapter.items.get(0);
        activity.onLikeClicked(blue);
        waitUntil(() -> activity.adapter.items.get(0).getLikes() == 6);
        // A like also records the theme id in THEME_LIKES. Unliking takes it back out, leaving
        // "[]".
        assertTrue(Settings.getSetting(MSettings.KEYS.THEME_LIKES.key(), "[]", activity).contains("1"));

        activity.onLikeClicked(activity.adapter.items.get(0));
        waitUntil(() -> activity.adapter.items.get(0).getLikes() == 5);
        assertEquals("[]", Settings.getSetting(MSettings.KEYS.THEME_LIKES.key(), "[]", activity));
    }

    @Test
    public void downloadAndApplyStoresTheThemeAndItsFilesForTheLockScreen() throws Exception {
        ThemesActivity activity = openThemes();
        new ThemeItemAction(activity, activity.adapter.items.get(0), 1).invoke();
        File themeDir = new File(activity.getFilesDir(), "theme");
        // The download counts as done only when the mainBg file exists and SELECTED_THEME has been
        // written.
        waitUntil(() -> new File(themeDir, "mainBg").exists()
                && Settings.getSetting(MSettings.KEYS.SELECTED_THEME.key(), (String) null, activity) != null);
        assertTrue(new File(themeDir, "patternIcon").exists());
        // the list picture is left out of the download
        assertFalse(new File(themeDir, "thumbnail").exists());
        // Reading the stored theme back gives id 1, a loadable pattern icon and a main background
        // path inside the theme folder.
        ThemeResources resources = new ThemeResources(activity);
        assertEquals(1L, resources.theme.getId());
        assertNotNull(resources.loadPatternIcon());
        assertTrue(resources.getMainBgUrl().contains("/theme/mainBg"));
    }

    @Test
    public void aPaidThemeWithoutARewardStaysLocked() throws Exception {
        ThemesActivity activity = openThemes();
        assertTrue(activity.adsInitialized);
        // Invoking the paid theme without an earned reward sends no detail request, selects
        // nothing and leaves the progress bar hidden.
        new ThemeItemAction(activity, activity.adapter.items.get(1), 1).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.rewardEarned);
        assertNull(activity.rewardedAd);
        assertEquals(0, detailCalls.get());
        assertNull(Settings.getSetting(MSettings.KEYS.SELECTED_THEME.key(), (String) null, activity));
        assertEquals(View.GONE, activity.binding.progress.getVisibility());
    }

    @Test
    public void failuresAreReportedOnce() throws Exception {
        failList = true;
        // With failList set the list request gets a 500, which must show one toast and make the
        // message view visible.
        ThemesActivity activity = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.unknown_error_check_internet), ShadowToast.getTextOfLatestToast());
        TextView message = activity.binding.message;
        assertEquals(View.VISIBLE, message.getVisibility());

        // a file the server does not have fails the whole download, and says so once
        failFiles = true;
        // The item is built by hand because the failed list left the adapter empty. Its preview is
        // null.
        ThemeListItem item = new ThemeListItem(1, base + "files/t1", null, "Blue", 0, 0, 0);
        new ThemeItemAction(activity, item, 1).invoke();
        waitUntil(() -> ShadowDialog.getShownDialogs().size() == 1);
        // After the first dialog, a 300 ms wait and a further idle check that no second dialog
        // follows for the other failing files.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // A failed download creates no theme folder and selects no theme.
        assertFalse(new File(activity.getFilesDir(), "theme").exists());
        assertNull(Settings.getSetting(MSettings.KEYS.SELECTED_THEME.key(), (String) null, activity));
    }
}
