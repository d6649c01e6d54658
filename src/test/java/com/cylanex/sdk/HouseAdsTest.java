/*
 * Checks house ads served by a local server started on the server's data directory, with
 * `AdManager` as the ad source that banners query through an `AdvertiseProvider`. The tests cover
 * how the banner shows and opens those ads, how a quota of other banners is honoured, how the
 * manager rotates ads and stores them, and that billing reports nothing paid. Every test starts
 * from cleared SDK singletons and a fresh server, with a browser registered for the ad pages and
 * app id 1001 set. The server is stopped after each test.
 */
package com.cylanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cylanex.CylanexSys;
import com.cylanex.manager.connect.api.AdManager;
import com.cylanex.manager.db.DbInspector;
import com.cylanex.manager.services.Payments;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.annotation.PaymentInfo;
import com.cylanex.manager.services.listener.AdvertiseProvider;
import com.cylanex.manager.services.listener.PaymentInfoListiner;
import com.cylanex.manager.views.baners.AdView;
import com.cylanex.manager.views.baners.views.PictureMessageView;
import com.cylanex.manager.views.baners.views.baseAdView;
import com.cylanex.manager.views.interstitialViews.views.PictureTextView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import server.LocalServer;

/** House ads from the SDK's server (issue 13) and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    /**
     * The Robolectric application serves as the SDK's context, and its shadow records started
     * activities and package-manager resolutions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        // `startServer` also points the cylanex.api.url property at this server, so it must run
        // before any `AdManager` is built.
        server = SdkTestSupport.startServer(new File("stubs/server/data"));
        // Registers a handler for the three ad pages, so tapping ad 501 has an activity to start.
        SdkTestSupport.installBrowser(app);
        // The same app id is passed to `AdManager.getInstance` and `Payments` below, so all
        // requests carry one id.
        CylanexSys.setAppId(app, "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every call passes the same arguments. The rotation test depends on repeated calls reaching
     * shared state until `AdManager.reset` or `resetSdk` clears it.
     */
    private static AdManager manager() {
        return AdManager.getInstance("https://apis.adservice.example", "https://api.adservice.example",
                "1001", "google", "42", "en", "en", false);
    }

    @Test
    public void aHouseAdFromTheServerShowsInTheBannerAndATapOpensIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView banner = new AdView(activity);
        banner.setAdViewTag("mainBanner");
        banner.setFirstShowUs(true);
        banner.setAdProvider(new AdvertiseProvider() {
            public JAdvertise getAnotherAdvertise(int mainType, String tag) {
                // Each time the banner needs an ad, it gets one from the manager for the banner's
                // own tag and type.
                return manager().handleAdvertise(mainType, tag, activity);
            }

            public void AdWasShown(Object o) {
            }
        });
        activity.setContentView(banner);
        // `getParentGrp` is the container of the shown ad views; child 0 is where the server's ad
        // is expected to appear.
        ViewGroup flipper = (ViewGroup) banner.getParentGrp();

        // The ad arrives asynchronously, so `waitFor` pumps the main looper until a
        // `PictureMessageView` is the first child, for 10 s at most.
        assertTrue(SdkTestSupport.waitFor(() -> flipper.getChildCount() > 0 && flipper.getChildAt(0) instanceof PictureMessageView));
        PictureMessageView ad = (PictureMessageView) flipper.getChildAt(0);
        assertEquals(501, ad.advertise.getId());
        assertEquals(View.VISIBLE, banner.btnClose.getVisibility());

        ad.advClicked();
        // `getNextStartedActivity` takes the intent the tap started; its data is the page of ad
        // 501.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://ads.example/app/501", opened.getDataString());
    }

    @Test
    public void aQuotaOfTwoOtherBannersShowsBothBeforeTheServersAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView banner = new AdView(activity);
        // Records, in order, every object the banner reports as shown, whether it is a plain
        // `View` or a `JAdvertise`.
        ArrayList<Object> shown = new ArrayList<>();
        banner.setAdProvider(new AdvertiseProvider() {
            public JAdvertise getAnotherAdvertise(int mainType, String tag) {
                return manager().handleAdvertise(mainType, tag, activity);
            }

            public void AdWasShown(Object o) {
                shown.add(o);
            }
        });
        // With a quota of 2 and only one other view added below, the expected order is View, View,
        // `JAdvertise`: the single other view is shown twice before the server's ad.
        banner.setAtleastTryShowOthers(2);
        ((baseAdView) banner.getParentGrp()).addAdView(new View(activity), 10);
        activity.setContentView(banner);

        // Waits only until some `JAdvertise` was reported, then checks the first three entries for
        // the order above.
        assertTrue(SdkTestSupport.waitFor(() -> shown.stream().anyMatch(o -> o instanceof JAdvertise)));
        assertTrue(shown.get(0) instanceof View && shown.get(1) instanceof View && shown.get(2) instanceof JAdvertise);
    }

    @Test
    public void anInterstitialsPictureKeepsItsSpinnerUntilABitmapCame() throws Exception {
        // A picture-and-text interstitial is built from JSON whose picture path the server is hit
        // for; no bitmap ends up shown.
        JAdvertise ad = new Gson().fromJson("{\"id\":504,\"adv_type\":3,\"adv_Info\":{\"advtype\":3,\"explain\":\"Notes\",\"pic\":\"/files/none.png\"}}", JAdvertise.class);
        ViewGroup column = (ViewGroup) new PictureTextView(app, ad).getChildAt(0);
        // The picture request is made off the main thread, so the test waits until the server
        // logged that path.
        assertTrue(SdkTestSupport.waitFor(() -> server.hits.containsKey("/files/none.png")));
        // The sleep lets the download finish, and idling runs any UI update it posted, before the
        // visibilities are read.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, column.getChildAt(0).getVisibility()); // the spinner
        assertEquals(View.GONE, column.getChildAt(1).getVisibility()); // the picture
    }

    @Test
    public void adManagerRotatesTheTagsBannersAndSavesTheOtherAds() {
        // The lockScreen tag's banners alternate 501, 503, 501. Ad 502 never appears in the
        // rotation, though it is stored.
        assertEquals(501, manager().handleAdvertise(1, "lockScreen", app).getId());
        assertEquals(503, manager().handleAdvertise(1, "lockScreen", app).getId());
        assertEquals(501, manager().handleAdvertise(1, "lockScreen", app).getId());
        // Three calls produce one fetch of the apps data, so the later calls are answered from
        // what the first call loaded.
        assertEquals(1, (int) server.hits.get("/apis.adservice.example/apps/data"));
        // every ad that may show is saved; the interstitial too
        assertEquals(1, DbInspector.select("select * from JAdvertise where id=502", null, JAdvertise.class, app).size());

        // After `reset`, the next call fetches again, which raises the hit count to 2.
        AdManager.reset();
        manager().handleAdvertise(1, "lockScreen", app);
        assertEquals(2, (int) server.hits.get("/apis.adservice.example/apps/data"));
    }

    @Test
    public void withTheServerDownTheBannerHasNoAd() {
        // With the server stopped before the first call, there is nothing to load, and
        // `handleAdvertise` returns null for the banner tag.
        server.stop();
        assertNull(manager().handleAdvertise(1, "mainBanner", app));
    }

    @Test
    public void billingAnswersThatNothingIsPaid() throws Exception {
        // The callback may come from another thread, so the result goes through an
        // `AtomicReference` that `waitFor` polls.
        AtomicReference<ArrayList<PaymentInfo>> paid = new AtomicReference<>();
        Payments.getPaymentInfo(app, "1001", new PaymentInfoListiner() {
            public void paymentInfoFetched(ArrayList<PaymentInfo> payments) {
                paid.set(payments);
            }

            public void errorOccurred(Throwable error) {
            }

            public void noResultFound() {
            }
        });
        assertTrue(SdkTestSupport.waitFor(() -> paid.get() != null));
        assertTrue(paid.get().isEmpty());
        // Confirms the empty answer came from a request to the payservice path, not from a local
        // default.
        assertNotNull(server.hits.get("/payservice/"));
    }
}
