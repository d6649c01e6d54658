/*
 * Drives the SDK's start-up path under Robolectric against a local stub server. Each test starts a
 * LocalServer on a data folder. It then either runs the version check on a plain activity or
 * launches the app-list activity. It waits for the result to show up in a dialog, an adapter or
 * the server's hit counts. setUp resets the SDK before every test and tearDown stops whichever
 * server the test started, so each test owns its own server.
 */
package com.cylanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.cylanex.application.activites.MAppListActivity;
import com.cylanex.minealertdialog.MineAlertDialog;
import com.cylanex.utilities.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import server.LocalServer;

/** The SDK at the app's start (issue 12): version check and the other-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Gives each test a fresh directory, used when a test writes its own server data instead of
     * using the shared stub folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by each test; it stays null if a test fails before starting one, which tearDown allows
     * for.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before any server starts, so the test begins from the reset state rather than from
        // what an earlier test left.
        SdkTestSupport.resetSdk();
    }

    @After
    public void tearDown() {
        if (server != null)
            server.stop();
    }

    /**
     * Starts the check as version 42, name "4.2", app "1001", and returns a flag that only the
     * exit callback sets. The answer comes from the server later, so callers wait before reading
     * the flag.
     */
    private AtomicBoolean checkVersion(Activity activity) {
        AtomicBoolean refused = new AtomicBoolean();
        Utils.Companion.getStartUpInfoAndCheckVersionDialog(42, "4.2", "1001", "webmobGoogle", activity, () -> {
            refused.set(true);
            // The callback is a Kotlin function returning Unit, so the lambda must return
            // Unit.INSTANCE explicitly.
            return Unit.INSTANCE;
        });
        return refused;
    }

    @Test
    public void minimumAboveThisVersionForcesTheUpdateDialogAndRefusingRunsTheExit() throws Exception {
        // Uses the shared stub folder, whose startup answer this test relies on to require an
        // update from version 42.
        server = SdkTestSupport.startServer(new File("stubs/server/data"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean refused = checkVersion(activity);

        // The dialog appears only after the server has answered, so the test polls for it rather
        // than checking once.
        assertTrue(SdkTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the refusal button must call the exit lambda passed in checkVersion, which sets
        // the flag asserted next.
        dialog.findViewById(com.lock.app.pro.applockerpro.webmob.R.id.noButton).performClick();
        assertTrue(refused.get());
    }

    @Test
    public void minimumBelowThisVersionShowsNoDialog() throws Exception {
        File data = folder.newFolder();
        // Replaces the stub data with a single startup answer; its two values are what let version
        // 42 pass without a dialog.
        Files.write(new File(data, "startup.json").toPath(), "{\"a10\":\"42\",\"a11\":\"40\"}".getBytes());
        server = SdkTestSupport.startServer(data);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        checkVersion(activity);

        // the answer is stored once it came; no dialog follows it
        assertTrue(SdkTestSupport.waitFor(() -> server.hits.containsKey("/apps/startup")));
        // Here the wait is expected to run out, so its result is ignored; it only gives a late
        // dialog time to appear before asserting there is none.
        SdkTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherAppsScreenListsTheServersApps() throws Exception {
        server = SdkTestSupport.startServer(new File("stubs/server/data"));
        Bundle extras = new Bundle();
        // apiServer points the activity at another host. The hit counts below check that the
        // request went to that host's path on the stub server and not to the default path.
        extras.putString("apiServer", "https://api.vendor.example");
        extras.putString("appID", "1001");
        extras.putString("vType", "google");
        extras.putString("vCode", "42");
        extras.putString("lng", "en");
        extras.putString("lng2", "en");
        android.content.Intent intent = new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), MAppListActivity.class).putExtras(extras);
        com.cylanex.CylanexSys.setAppId(org.robolectric.RuntimeEnvironment.getApplication(), "1001");
        MAppListActivity activity = Robolectric.buildActivity(MAppListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(com.lock.app.pro.applockerpro.webmob.R.id.list);

        // The two apps come from the stub data and reach the adapter asynchronously, hence the
        // polling wait.
        assertTrue(SdkTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // Exactly one request reached the path prefixed with the apiServer host, and none reached
        // the unprefixed path.
        assertEquals(1, (int) server.hits.get("/api.vendor.example/apps/data"));
        assertFalse(server.hits.containsKey("/apps/data"));
    }
}
