/*
 * A static facade over the SDK. setAppId stores the id and the first-run time in Settings and
 * gives AdManager the application context; start calls it first. start then opens the database and
 * requests a device id, optionally checking stored ads on a background thread. getStartUpInfo
 * posts a form request on its own thread and writes the answer into Settings before calling back.
 */
package com.cylanex;

import android.content.Context;
import android.view.View;

import com.cylanex.listener.StartUpInfoListener;
import com.cylanex.manager.connect.HttpRequestModel;
import com.cylanex.manager.connect.annotation.Param;
import com.cylanex.manager.connect.annotation.ParamName;
import com.cylanex.manager.connect.api.AdManager;
import com.cylanex.manager.db.DbInspector;
import com.cylanex.manager.services.AnswerRecvier;
import com.cylanex.manager.services.DownloadMannager;
import com.cylanex.manager.services.VirtualServer;
import com.cylanex.sharedPreferences.Settings;
import com.cylanex.sharedPreferences.Settings.Setting;
import com.cylanex.tools.Log;
import com.cylanex.tools.NewRunnable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry points of the SDK for the host app: its app id, the start, the promotion tag it was
 * installed with, and the start-up information (versions) from the SDK's server.
 */
public class CylanexSys {

    /** Stores the app's id and gives the ad manager the application context. */
    public static void setAppId(Context context, String appId) {
        // Falls back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AdManager.applicationcContext = app;
        Settings.setSetting(Setting.APP_Id, appId, app);
        // The creation time is written only while it is 0, so repeat calls keep the first start's
        // time. getPassedWaittimeInSec counts from this value.
        if (Settings.getSetting(Setting.CREATE_DATE.name2(), 0L, app) == 0L)
            Settings.setSetting(Setting.CREATE_DATE.name2(), System.currentTimeMillis(), app);
    }

    /**
     * Starts the SDK: app id, database, device id; with showStoredAds the stored ads not yet seen
     * are shown and the queued reports sent, on a worker thread.
     */
    public static void start(final Context context, String appId, boolean showStoredAds) {
        setAppId(context, appId);
        DbInspector.getDb(context);
        AnswerRecvier.requestId(context);
        // The two server checks share one thread and run in order: checkSendAcs, then
        // checkShowAdv.
        if (showStoredAds)
            new Thread(new NewRunnable() {
                @Override
                public void runn() {
                    VirtualServer.GetServer(context).checkSendAcs();
                    VirtualServer.GetServer(context).checkShowAdv();
                }
            }).start();
    }

    /** The promotion tag this install came with, or null. */
    public static String getPromotionId(Context context) {
        return Settings.getSetting(Setting.XFROM, null, context);
    }

    /** Seconds since the SDK first started on this phone. */
    public static long getPassedWaittimeInSec(Context context) {
        long first = Settings.getSetting(Setting.CREATE_DATE.name2(), 0L, context);
        // A missing or zero start time gives 0. Otherwise the result is whole seconds; for
        // example, 90500 ms elapsed gives 90 through integer division.
        return first <= 0 ? 0 : (System.currentTimeMillis() - first) / 1000;
    }

    /** Called (by reflection) when a banner view is added to or removed from a banner. */
    public static void onBannerChanged(View view, boolean added) {
        Log.d("CylanexSys", (added ? "banner shown: " : "banner removed: ") + view);
    }

    /** The start-up request (type k3) of HttpRequestModel. */
    static class StartUpInfoRequest extends HttpRequestModel {
        @Param
        String timeStamp;
        @Param
        String handler;
        @Param
        String deviceID;
        @Param
        @ParamName(name = "pId")
        String appId;
        @Param
        @ParamName(name = "version_code")
        String versionCode;

        StartUpInfoRequest(Context context, String versionCode, long appId) {
            super(context);
            this.versionCode = versionCode;
            // The numeric app id becomes text through string concatenation; for example, 42
            // becomes "42".
            this.appId = appId + "";
            this.deviceID = VirtualServer.GetServer(context).getDeviceCode();
        }

        @Override
        public String requestType() {
            return REQUSET_TYPE_STARTUP_INFO;
        }
    }

    /**
     * Asks the SDK's server ({server}/apps/startup) for the newest and the oldest allowed
     * version, on a worker thread. The answer's update texts and targets are stored for
     * utilities.Utils.showUpdate; listener hears the versions when both came. A failed request is
     * silent.
     */
    public static void getStartUpInfo(final StartUpInfoListener listener, final Context context, final String versionCode, final long appId) {
        new Thread(new NewRunnable() {
            @Override
            public void runn() {
                FormBody.Builder form = new FormBody.Builder();
                // Each parameter the request model reports is copied into a URL-encoded form body.
                for (Map.Entry<String, String> e : new StartUpInfoRequest(context, versionCode, appId).getParams().entrySet())
                    form.add(e.getKey(), e.getValue());
                Request request = new Request.Builder()
                        .url(DownloadMannager.getServerUrl(context) + "/apps/startup").post(form.build()).build();
                String body;
                // A new client with a 30-second connect timeout is built for each call.
                // try-with-resources closes the response, and the body is read inside the block
                // before that happens.
                try (Response response = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).build()
                        .newCall(request).execute()) {
                    // A non-2xx status ends the thread silently, so the listener is never called.
                    if (!response.isSuccessful())
                        return;
                    body = response.body().string();
                } catch (Exception e) {
                    Log.d("CylanexSys", "start-up info failed: " + e);
                    return;
                }
                JsonObject info = JsonParser.parseString(body).getAsJsonObject();
                String current = text(info, "current_version");
                String min = text(info, "min_acceptable_version");
                // Each version is stored as soon as it is present, even when the other one is
                // missing.
                if (current != null)
                    Settings.setSetting(Setting.CURRRENT_VERSION, current, context);
                if (min != null)
                    Settings.setSetting(Setting.MINIMUM_ACCEPTABLE_VERSTION, min, context);
                // Update texts and targets are stored under Settings.getMd5Hash of the field name,
                // so readers must derive the same key to find them.
                for (String key : new String[]{"updateMessageeForce", "updateMessagee", "updateIntent", "updateUrl", "updatePackage"}) {
                    String value = text(info, key);
                    if (value != null)
                        Settings.setSetting(Settings.getMd5Hash(key), value, context);
                }
                // The listener runs on this worker thread, not on the main thread.
                if (current != null && min != null)
                    listener.onresult(current, min);
            }
        }).start();
    }

    /** A field of the answer under its short key (HttpRequestModel.getShortKey) or its name. */
    private static String text(JsonObject answer, String name) {
        // The short key wins when both keys are present, and the full name is only the fallback.
        JsonElement element = answer.has(HttpRequestModel.getShortKey(name)) ? answer.get(HttpRequestModel.getShortKey(name)) : answer.get(name);
        if (element == null || element.isJsonNull())
            return null;
        // Strings, numbers and booleans come back as their text, while an object or array comes
        // back as its JSON source, for example {"a":1}.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
