/*
 * Checks SDK parts that no screen reaches, by calling them directly against the local server. The
 * parts are: the alarm jobs handled by `AnswerRecvier`, request parameter encoding, the network
 * manager, the download fallback, the Persian widgets and fonts, the flippers and animations, the
 * dump file, notification sound, phone tools and the signature check. Alarm jobs are driven either
 * through the scheduled `PendingIntent`, or by handing `answerToRequests` a bundle with the job
 * under `EXTRA_TEXT`. Every test starts from cleared SDK singletons and a fresh server.
 */
package com.cylanex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cylanex.Utils;
import com.cylanex.manager.connect.HttpRequestModel;
import com.cylanex.manager.connect.annotation.Param;
import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdvInstallCheck;
import com.cylanex.sharedPreferences.Settings;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.cylanex.communication.RegistrationIntentService;
import com.cylanex.manager.NotifiManager;
import com.cylanex.manager.connect.api.SelfSignedNetWorkManager;
import com.cylanex.manager.connect.filedownloader.StringTokenizer;
import com.cylanex.manager.db.DbInspector;
import com.cylanex.manager.FileManager;
import com.cylanex.manager.services.AdvStatics;
import com.cylanex.manager.services.AnswerRecvier;
import com.cylanex.manager.services.RequestResponse;
import com.cylanex.manager.connect.download.report.listener.DownloadManagerListener;
import com.cylanex.manager.services.annotation.JAcKnowleg;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.annotation.JCrashs;
import com.cylanex.manager.views.aViews.Abutton;
import com.cylanex.manager.views.aViews.AtextView;
import com.cylanex.manager.views.aViews.AviewFliper;
import com.cylanex.manager.views.aViews.Reshaper;
import com.cylanex.manager.views.baners.views.Animations;
import com.cylanex.manager.views.baners.views.fflipper;
import com.cylanex.tools.PhoneIDTools;
import com.cylanex.tools.PhoneInfoTool;
import com.cylanex.tools.Statics;
import com.google.gson.Gson;

import net.ralmero.SslHostnameVerifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import server.LocalServer;

/** SDK parts no screen reaches (issue 14 parts 2-4): alarms, network, downloads, widgets, tools. */
@RunWith(RobolectricTestRunner.class)
public class SdkToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        server = SdkTestSupport.startServer(new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the bundle `answerToRequests` receives for a job: the job's name under `EXTRA_TEXT`.
     */
    private static Bundle alarm(String job) {
        Bundle b = new Bundle();
        b.putString(Intent.EXTRA_TEXT, job);
        return b;
    }

    @Test
    public void theAcknowledgeAlarmGoesThroughTheReceiverAndServiceAndSendsTheQueue() {
        JAcKnowleg ack = new JAcKnowleg();
        // A queued acknowledgement pointing at the local server, to be sent by the alarm's job.
        ack.link = server.url() + "/ack/1";
        DbInspector.save(app, ack, true);
        AnswerRecvier.SetAlarm(app, AnswerRecvier.CHECK_ALL_AC_KNOWLEG_IS_SEND, null, 1000, true, AnswerRecvier.CHECK_ALL_ACS_REQ_ID);

        AlarmManager am = app.getSystemService(AlarmManager.class);
        // The saved intent of the alarm's `PendingIntent` is what the system would deliver to the
        // receiver when the alarm fires.
        Intent fired = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        new AnswerRecvier().onReceive(app, fired);
        // The receiver may start other services first. The loop skips them until it reaches the
        // one marked as coming from the receiver, and needs such a service to have been started.
        Intent started;
        do started = shadowOf(app).getNextStartedService();
        while (!started.hasExtra(AnswerRecvier.IS_FROM_ANSWER_RECIVER));
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // `handleIntent` runs the service's work synchronously, so the acknowledgement is sent
        // before the asserts.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();

        assertEquals(1, (int) server.hits.get("/ack/1"));
        // Sent acknowledgements are removed from the queue table.
        assertTrue(DbInspector.select("select * from JAcKnowleg", null, JAcKnowleg.class, app).isEmpty());
    }

    @Test
    public void theShowAlarmsPostTheNotificationAd() {
        // A notification ad with id 801, whose tap opens one of the registered ad pages.
        JAdvertise ad = new Gson().fromJson("{\"id\":801,\"adv_type\":2,\"how_to_response_state\":\"0,0,0,0\","
                + "\"intent_info\":{\"action\":\"android.intent.action.VIEW\",\"data\":\"https://ads.example/app/501\"},"
                + "\"adv_Info\":{\"title\":\"Night mode\",\"explain\":\"Try it\"}}", JAdvertise.class);
        DbInspector.save(app, ad, true);
        SdkTestSupport.installBrowser(app);
        NotificationManager nm = app.getSystemService(NotificationManager.class);

        AnswerRecvier.answerToRequests(app, alarm(AnswerRecvier.CHECK_ALL_ADV_IS_SHOWN));
        assertEquals(1, shadowOf(nm).size());
        // The notification is posted under the ad's id, 801, with the ad's title as its content
        // title.
        assertEquals("Night mode", shadowOf(shadowOf(nm).getNotification(801)).getContentTitle());
        NotifiManager.hideNotification(801, app);
        // After the notification is hidden, the same show job posts nothing, because the ad is now
        // recorded as seen.
        AnswerRecvier.answerToRequests(app, alarm(AnswerRecvier.CHECK_ALL_ADV_IS_SHOWN)); // seen: not again
        assertEquals(0, shadowOf(nm).size());
        Bundle delayed = alarm(AnswerRecvier.SHOW_DELAY_ADV);
        delayed.putString(AnswerRecvier.ADV_ID, "801");
        // The delayed job names ad 801 directly and posts it again, even though the ad was seen.
        AnswerRecvier.answerToRequests(app, delayed); // the delayed show names the ad itself
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void theCrashAlarmSendsTheStoredCrashes() {
        JCrashs crash = new JCrashs();
        crash.time = 42;
        crash.trace = "boom";
        DbInspector.save(app, crash, true);

        // The job is given by its literal string instead of a constant.
        AnswerRecvier.answerToRequests(app, alarm("TYPE_CRASH_RECIVED"));

        // Stored crashes are posted to the crash path once and then deleted.
        assertEquals(1, (int) server.hits.get("/crash"));
        assertTrue(DbInspector.select("select * from JCrashs", null, JCrashs.class, app).isEmpty());
    }

    @Test
    public void theInstallCheckAlarmReportsAnInstalledPackage() throws Exception {
        JAdvertise ad = new JAdvertise();
        ad.id = 811;
        ad.adv_type = JAdvertise.MAIN_TYPE_NOTIFI;
        ad.how_to_response_state = "0,0,1,0";
        ad.if_package_not_installed = "com.example.game";
        // The response links are a JSON map from a state key to a URL; here it points the report
        // at the local server.
        ad.response_link = new Gson().toJson(Collections.singletonMap("20", server.url() + "/installed/811"));
        DbInspector.save(app, ad, true);
        VirtualServer.GetServer(app).AdvClicked(ad, false, null); // remembers the install and sets the alarm
        android.content.pm.PackageInfo game = new android.content.pm.PackageInfo();
        game.packageName = "com.example.game";
        // The package is installed after the click, so the scheduled check is what finds it.
        shadowOf(app.getPackageManager()).installPackage(game);

        AlarmManager am = app.getSystemService(AlarmManager.class);
        Intent fired = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AnswerRecvier.TYPE_CHECK_INSTALLED, fired.getStringExtra(Intent.EXTRA_TEXT));
        // The alarm's extras are passed straight to `answerToRequests`, which runs the install
        // check without going through the receiver.
        AnswerRecvier.answerToRequests(app, fired.getExtras());

        // The report is sent asynchronously; afterwards its pending check row is gone.
        assertTrue(SdkTestSupport.waitFor(() -> server.hits.containsKey("/installed/811")));
        assertTrue(DbInspector.select("select * from JAdvInstallCheck", null, JAdvInstallCheck.class, app).isEmpty());
    }

    /** A request defined as the SDK's own (fields up to timeStamp's class), with a JSON field. */
    static class WatchRequest extends HttpRequestModel {
        @Param
        String timeStamp;
        @Param
        String handler;
        @Param
        String deviceID = "dev-1";
        @Expose
        String note = "hi";

        WatchRequest(Context context) {
            super(context);
        }

        @Override
        public String requestType() {
            // The request type decides the value sent under key Y, which is expected to be "2" for
            // this type.
            return REQUSET_TYPE_WATCH;
        }
    }

    @Test
    public void requestsSendTheirParamsUnderShortKeysAndExposedFieldsAsJson() throws Exception {
        Settings.setSetting(Settings.Setting.DEVICE_ID, "dev-1", app);
        Settings.setSetting(Settings.Setting.APP_Id, "7", app);
        // `StartUpInfoRequest` is a private nested class, so it is built by reflection through its
        // (Context, String, long) constructor.
        Constructor<?> c = Class.forName("com.cylanex.CylanexSys$StartUpInfoRequest").getDeclaredConstructor(Context.class, String.class, long.class);
        c.setAccessible(true);
        Map<String, String> startup = ((HttpRequestModel) c.newInstance(app, "12", 7L)).getParams();
        // the walk goes on through HttpRequestModel: its params and the JSON of its exposed fields too
        assertEquals(new HashSet<>(Arrays.asList("E", "D", "B", "ai", "F", "c", "b", "appLng", "e", "Z")), startup.keySet());
        assertEquals(HttpRequestModel.REQUSET_TYPE_STARTUP_INFO, startup.get("b"));
        // For the startup request, D is expected to be E reversed.
        assertEquals(new StringBuilder(startup.get("E")).reverse().toString(), startup.get("D"));
        // B, ai and F carry the stored device id, the stored app id, and the "12" passed to the
        // constructor.
        assertEquals(Arrays.asList("dev-1", "7", "12"), Arrays.asList(startup.get("B"), startup.get("ai"), startup.get("F")));

        // With the B64 coding level stored, values are sent Base64-encoded. D then carries the
        // encoding of "dev-1".
        Settings.setSetting(Settings.Setting.CODDING_LEVEL, HttpRequestModel.CODING_LEVEL_B64, app);
        Map<String, String> watch = new WatchRequest(app).getParams();
        assertEquals(Base64.getEncoder().encodeToString("dev-1".getBytes()), watch.get("D"));
        assertEquals("2", watch.get("Y"));
        // Z decodes to a JSON object with the exposed field and the library version, but not the
        // `@Param` fields.
        JsonObject json = JsonParser.parseString(new String(Base64.getDecoder().decode(watch.get("Z")))).getAsJsonObject();
        assertEquals("hi", json.get("note").getAsString());
        assertEquals(HttpRequestModel.LIB_VERSION, json.get("libVersion").getAsString());
        assertFalse(json.has("deviceID"));
    }

    @Test
    public void theNetworkManagerPostsToTheServersPath() {
        String startup = new String(readData("startup.json"));
        // Posts "{}" to the server's apps/startup path; the returned body must equal the data file
        // the server serves for it.
        assertEquals(startup, SelfSignedNetWorkManager.sendRequestToApiSection("{}", true, server.url(), "apps", "startup"));
        assertEquals(1, (int) server.hits.get("/apps/startup"));
    }

    @Test
    public void hostnameVerifierKinds() {
        // The three verifier modes are checked against null arguments and one host name.
        assertFalse(new SslHostnameVerifier(0).verify(null, null));
        assertTrue(new SslHostnameVerifier(1).verify("napi.example", null));
        assertFalse(new SslHostnameVerifier(2).verify("napi.example", null));
        assertNotNull(SelfSignedNetWorkManager.getOkHttpClient().hostnameVerifier());
    }

    @Test
    public void aLostDownloadFallsBackToVolleyAndNamesTheFileFromTheAnswer() throws Exception {
        assertArrayEquals(new String[]{"attachment; filename", "ad501.png"},
                new StringTokenizer("attachment; filename=ad501.png", "=").toArray());
        JAdvertise ad = new Gson().fromJson("{\"id\":901,\"adv_Info\":{\"pic\":\"/files/ad501.png\"}}", JAdvertise.class);
        AtomicReference<Object> done = new AtomicReference<>();
        RequestResponse response = new RequestResponse() {
            public void onSuccess(Object r) {
                done.set(true);
            }

            public void onFailure(Object m) {
                done.set(false);
            }
        };
        Constructor<?> c = Class.forName("com.cylanex.manager.services.DownloadResultListener")
                .getDeclaredConstructor(JAdvertise.class, Context.class, int.class, RequestResponse.class, int.class, int.class);
        c.setAccessible(true);
        ((DownloadManagerListener) c.newInstance(ad, app, 0, response, 0, 0)).connectionLost(1, -55);

        assertTrue(SdkTestSupport.waitFor(() -> done.get() != null));
        assertEquals(true, done.get());
        // The saved name joins the ad id 901, a 0, and the file name from the answer:
        // 901_0_ad501.png in .catch.
        File saved = new File(app.getFilesDir(), ".catch/901_0_ad501.png");
        // The saved bytes must equal the server's file byte for byte.
        assertArrayEquals(readData("files/ad501.png"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void persianWidgetsShapeEveryTextTheyAreGivenInTheBundledFonts() throws Exception {
        // Clears the cached typeface, so `getDroidNaskh` loads it again within this test.
        SdkTestSupport.clear("com.cylanex.tools.Statics", "bNaskh");
        assertNotNull(Statics.getDroidNaskh(app));
        // The font loads without being written as a file to the catch path.
        assertFalse(new File(FileManager.getcatchPath(app), Statics.FONTNAME).exists());
        AtextView text = new AtextView(app);
        Abutton button = new Abutton(app);
        assertNotNull(Settings.getSelectedFont(app));
        // Both widgets take the selected font at construction; the text view is checked to hold
        // that exact object.
        assertSame(Settings.getSelectedFont(app), text.getTypeface());
        text.setText("\u0633\u0644\u0627\u0645");
        button.setText("\u0633\u0644\u0627\u0645");
        // `setText` stores the reshaped form of the text, not the raw letters.
        assertEquals(Reshaper.reshape("\u0633\u0644\u0627\u0645"), text.getText().toString());
        assertEquals(Reshaper.reshape("\u0633\u0644\u0627\u0645"), button.getText().toString());
    }

    @Test
    public void flippersSlideByDirection() {
        AviewFliper a = new AviewFliper(app);
        fflipper f = new fflipper(app);
        for (android.widget.ViewFlipper v : new android.widget.ViewFlipper[]{a, f})
            for (int i = 0; i < 3; i++)
                v.addView(new TextView(app));
        a.setDisplayedChild(2);
        f.setDisplayedChild(2);
        // Moving forward from child 0 to child 2 uses the in-from-right animation on both
        // flippers.
        assertSame(a.inFromRightAnimation(), a.getInAnimation());
        assertSame(f.inFromRightAnimation(), f.getInAnimation());
        a.setDisplayedChild(0);
        // `fflipper` maps -1 to its last child, 2, while `AviewFliper` is moved to 0. Both moves
        // count as backward and use in-from-left.
        f.setDisplayedChild(-1);
        assertSame(a.inFromLeftAnimation(), a.getInAnimation());
        assertSame(f.inFromLeftAnimation(), f.getInAnimation());
        assertEquals(0, a.getDisplayedChild());
        assertEquals(2, f.getDisplayedChild());
    }

    @Test
    public void animationsCycleThroughAllKindsPerAd() {
        // `idIndex` is static, so it is cleared to start the per-ad counters at zero.
        Animations.idIndex.clear();
        assertEquals(1, ((android.view.animation.AnimationSet) Animations.getAnimation(Animations.ANIMATION_TYPE_ALL, 7L, Animations.IN_ANIMATION)).getAnimations().size());
        for (int i = 0; i < 6; i++)
            Animations.getAnimation(Animations.ANIMATION_TYPE_ALL, 7L, Animations.IN_ANIMATION);
        // After seven calls for ad 7, the counter under key 7_1 is back at 0.
        assertEquals(0, (int) Animations.idIndex.get("7_1"));
        // The none kind still returns an animation, with a 200 ms duration.
        assertEquals(200, Animations.getAnimation(Animations.ANIMATION_TYPE_NONE, 7L, Animations.OUT_ANIMATION).getDuration());
    }

    @Test
    public void theDumpAppendsLinesToItsFileOnExternalStorage() throws Exception {
        // Each call appends one line ending in CRLF to 123/dump-test.txt under external storage.
        com.cylanex.tools.mediaplayer.putToFilenew("first", "dump-test.txt");
        com.cylanex.tools.mediaplayer.putToFilenew("second", "dump-test.txt");
        java.io.File dump = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "123/dump-test.txt");
        assertEquals("first\r\nsecond\r\n", new String(java.nio.file.Files.readAllBytes(dump.toPath())));
    }

    @Test
    public void theNotificationSoundIsSkippedWithoutOneAndReleasedOnceItEnds() {
        // With no media info provider set, this first call plays nothing and must not throw.
        com.cylanex.tools.mediaplayer.playSound(app);

        AtomicReference<ShadowMediaPlayer> created = new AtomicReference<>();
        // Media info gives the sound a 100 ms duration, so idling 200 ms lets it complete. After
        // that the player must be released, reaching END.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.set(shadow));
        com.cylanex.tools.mediaplayer.playSound(app);
        assertEquals(ShadowMediaPlayer.State.STARTED, created.get().getState());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.END, created.get().getState());
    }

    @Test
    public void phoneToolsKeepTheInstallationIdAndKnowThePackages() throws Exception {
        String id = PhoneIDTools.id(app);
        // 36 characters is the length of a UUID string, and the second call must return the same
        // id.
        assertEquals(36, id.length());
        assertEquals(id, PhoneIDTools.id(app));
        assertNotEquals("", PhoneIDTools.getGeneralId(app));
        assertTrue(PhoneInfoTool.isInstalledPackage(app, app.getPackageName()));
        assertFalse(PhoneInfoTool.isInstalledPackage(app, "com.example.absent"));

        File src = new File(app.getFilesDir(), "a.txt");
        Files.write(src.toPath(), "data".getBytes());
        // The copy goes into a copy subdirectory under the SDK's ad path.
        File dst = new File(AdvStatics.getadvPath("copy/b.txt", app));
        AdvStatics.copyFile(src, dst);
        assertEquals("data", new String(Files.readAllBytes(dst.toPath())));
    }

    @Test
    public void checkCodePassesTheAppsOwnSignatureOnly() throws Exception {
        java.security.KeyStore ks = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
        // The first certificate in the JDK's default trust store gives real X.509 bytes to install
        // as the app's signature.
        ks.load(new java.io.FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts"), null);
        byte[] cert = ks.getCertificate(ks.aliases().nextElement()).getEncoded();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature(cert)};
        StringBuilder sha1 = new StringBuilder();
        // Builds the lowercase hex SHA-1 of that certificate, 40 characters.
        for (byte b : java.security.MessageDigest.getInstance("SHA1").digest(cert))
            sha1.append(String.format("%02x", b));
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();

        // With the Base64 of that hex digest among the allowed codes, the check passes and the
        // activity keeps running.
        assertTrue(Utils.checkCode(app, activity, "b3RoZXI=", java.util.Base64.getEncoder().encodeToString(sha1.toString().getBytes())));
        assertFalse(activity.isFinishing());
        // Without the matching digest, the check fails and finishes the activity.
        assertFalse(Utils.checkCode(app, activity, "b3RoZXI="));
        assertTrue(activity.isFinishing());
    }

    /**
     * Turns read errors into `AssertionError`, so callers inside expressions need not declare
     * checked exceptions.
     */
    private static byte[] readData(String name) {
        try {
            return Files.readAllBytes(new File("stubs/server/data", name).toPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
