/*
 * Shared helpers for the SDK tests. They start a local server and point the SDK's API property at
 * it, and clear the SDK's static singletons by reflection once no thread still runs SDK code. They
 * also register a browser for the ad pages, pump the main looper while polling a condition, and
 * gather the texts of a view tree. Every test class calls `resetSdk` before `startServer`.
 */
package com.cylanex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/** Shared set-up of the SDK tests: the local server, fresh SDK singletons, a browser, waiting. */
final class SdkTestSupport {

    static LocalServer startServer(File data) throws Exception {
        // Port 0 lets the system pick a free port; `url()` reports the address actually bound.
        LocalServer server = new LocalServer(data, 0);
        // Sets the property to this server's address, so code reading cylanex.api.url reaches it
        // for the rest of the process.
        System.setProperty("cylanex.api.url", server.url());
        return server;
    }

    /**
     * The SDK keeps process-wide singletons; each test starts without them, once the SDK's worker
     * threads of earlier tests have ended: one still running would open the database again.
     */
    static void resetSdk() throws Exception {
        // Clearing comes only after waiting, so no running SDK thread can rebuild a singleton from
        // stale state.
        awaitSdkThreads();
        // Each field is nulled, so the next `getInstance` or similar call builds a new object.
        clear("com.cylanex.manager.connect.api.AdManager", "singleton");
        clear("com.cylanex.manager.services.VirtualServer", "server");
        clear("com.cylanex.manager.db.DbInspector", "db");
        clear("com.cylanex.sharedPreferences.OurSharedPreferences", "myself");
    }

    /** Waits, 30 s at most, until no other thread runs the SDK's code. */
    static void awaitSdkThreads() throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        // The loop checks again every 100 ms. After 30 s it returns even if an SDK thread is still
        // alive; no error is raised.
        for (Thread worker; (worker = sdkThread()) != null && System.currentTimeMillis() < end; )
            worker.join(100);
    }

    private static Thread sdkThread() {
        // A thread counts as SDK work if any stack frame's class is under com.cylanex., which also
        // matches this test package. The calling thread is skipped.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
            if (thread.getKey() != Thread.currentThread())
                for (StackTraceElement frame : thread.getValue())
                    if (frame.getClassName().startsWith("com.cylanex."))
                        return thread.getKey();
        return null;
    }

    static void clear(String cls, String field) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        // Passing null as the target only works because each named field is static.
        f.set(null, null);
    }

    /** A browser for https links, so that ads' intents are available. */
    static void installBrowser(Context context) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "Browser";
        // Each intent is registered on its own, so only these three ad pages resolve to the
        // browser; any other page still resolves to nothing.
        for (String page : new String[]{"https://ads.example/app/501", "https://ads.example/app/502", "https://ads.example/app/503"})
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), info);
    }

    /** Runs the main looper until condition holds or 10 s passed; the result of condition. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each a 50 ms real sleep plus 500 ms of virtual looper time. That is
        // about 10 s of real time and up to 100 s on the looper's clock.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The condition is checked once more after the loop, so a timeout returns false instead of
        // throwing.
        return condition.getAsBoolean();
    }

    /** The texts shown in view and its children, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Any `TextView` subclass, such as a button, counts. Texts come out depth first, in child
        // order.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private SdkTestSupport() {
    }
}
