/*
 * Runs PatternPinActivity under Robolectric and checks unlocking by pattern, PIN and fingerprint,
 * the selfie on the third wrong entry and the alarm on the fifth. It also covers the like button,
 * the options, forgot and back buttons, theme files, and the lock screens that MainActivity asks
 * for. storeSettings clears the store and rebuilds AppState.lockSettings and
 * AppLockManager.instance before each test, so values written with store before openLockScreen are
 * the ones the screen reads. openLockScreen builds the activity and idles 700 ms before any input.
 * Entries go straight to the listeners of the pattern and PIN views instead of through touches.
 */
package app.lock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.andrognito.patternlockview.Dot;
import com.andrognito.patternlockview.PatternViewListener;
import com.cylanex.sharedPreferences.OurSharedPreferences;
import com.cylanex.sharedPreferences.Settings;
import com.google.gson.Gson;
import com.lanvazo.lock.applockerpro.data.database.AppDb;
import com.lanvazo.lock.applockerpro.ui.activitys.PatternPinActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity;
import com.lanvazo.lock.applockerpro.util.camera.CameraSurfacePreview;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import state.AppState;

/** The lock screen over the app itself: pattern and PIN unlock, the intruder selfie and alarm. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storeSettings() {
        OurSharedPreferences.getInstance(app).getSettings().edit().clear().commit();
        AppState.lockSettings = new LockSettings(app);
        // A fresh manager for each test, since the unlock tests read lastUnlock from
        // AppLockManager.instance.
        AppLockManager.instance = new AppLockManager(app);
    }

    /**
     * Picks the Settings overload from the value's runtime type: String, then Long, else Integer.
     * Any other type fails the Integer cast with a ClassCastException.
     */
    private void store(MSettings.KEYS key, Object value) {
        if (value instanceof String) Settings.setSetting(key.key(), (String) value, app);
        else if (value instanceof Long) Settings.setSetting(key.key(), (Long) value, app);
        else Settings.setSetting(key.key(), (Integer) value, app);
    }

    /**
     * The default intent locks this app's own package and sets informMainActivity.
     */
    private PatternPinActivity openLockScreen() {
        return openLockScreen(new Intent(app, PatternPinActivity.class)
                .putExtra("package", app.getPackageName()).putExtra("informMainActivity", true));
    }

    private PatternPinActivity openLockScreen(Intent intent) {
        PatternPinActivity activity = Robolectric.buildActivity(PatternPinActivity.class, intent).setup().get();
        // Idling 700 ms of looper time lets posts delayed up to that long run before a test enters
        // anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return activity;
    }

    private void enterPin(PatternPinActivity activity, String pin) {
        // Calls the PIN view listener's onConfirm directly, with the whole code at once.
        activity.binding.pinView.pinListener.onConfirm(pin);
    }

    /** The camera service among the started ones (the app also starts its LockService). */
    private Intent startedCameraService() {
        // Scans every started service and returns the first whose component is
        // CameraSurfacePreview, or null when there is none.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (started.getComponent() != null
                    && CameraSurfacePreview.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    @Test
    public void unlocksWithTheStoredPatternAndRefusesAnother() {
        // The stored code is this dot list as Gson JSON; the wrong pattern entered below has three
        // dots instead of four.
        ArrayList<Dot> right = new ArrayList<>(Arrays.asList(new Dot(0, 0), new Dot(0, 1), new Dot(1, 1), new Dot(2, 2)));
        store(MSettings.KEYS.LOCK_METHOD, MSettings.LOCK_METHOD.PATTERN.getValue());
        store(MSettings.KEYS.LOCK_CODE, new Gson().toJson(right));
        PatternPinActivity activity = openLockScreen();
        assertEquals(View.VISIBLE, activity.binding.patternView.getVisibility());

        // The listeners are iterated from a copy, so a listener that changes the list while
        // handling the entry does not throw ConcurrentModificationException.
        for (PatternViewListener listener : new ArrayList<>(activity.binding.patternView.listeners)) {
            listener.onPatternEntered(new ArrayList<>(Arrays.asList(new Dot(0, 0), new Dot(1, 0), new Dot(2, 0))));
        }
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.binding.errorText.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.forgotButton.getVisibility());
        assertFalse(activity.binding.errorText.getText().toString().isEmpty());
        assertFalse(activity.binding.forgotButton.getText().toString().isEmpty());
        // One wrong pattern raises the attempt count to 1 and shows the error text and forgot
        // button, both non-empty.
        assertEquals(1, activity.presenter.getWrongAttempts());

        for (PatternViewListener listener : new ArrayList<>(activity.binding.patternView.listeners)) {
            listener.onPatternEntered(right);
        }
        // The right pattern finishes the screen, records this package as the last unlock and
        // resets the attempt count to 0.
        assertTrue(activity.isFinishing());
        assertEquals(app.getPackageName(), AppLockManager.instance.lastUnlock.second);
        assertEquals(0, activity.presenter.getWrongAttempts());
    }

    @Test
    public void unlocksWithTheStoredPinAndRefusesAnother() {
        store(MSettings.KEYS.LOCK_METHOD, MSettings.LOCK_METHOD.PIN.getValue());
        store(MSettings.KEYS.LOCK_CODE, "2580");
        PatternPinActivity activity = openLockScreen();
        assertEquals(View.VISIBLE, activity.binding.pinView.getVisibility());

        enterPin(activity, "1111");
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.binding.errorText.getVisibility());
        assertFalse(activity.binding.errorText.getText().toString().isEmpty());
        assertEquals(2, activity.binding.pinView.viewMode);

        // The stored PIN finishes the screen right after a wrong one.
        enterPin(activity, "2580");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takesTheIntruderSelfieOnTheThirdWrongEntry() {
        store(MSettings.KEYS.LOCK_METHOD, MSettings.LOCK_METHOD.PIN.getValue());
        store(MSettings.KEYS.LOCK_CODE, "2580");
        // the overlay lock's path: the legacy camera in a service
        store(MSettings.KEYS.LOCK_MODE_, MSettings.LockMode.WINDOW.getValue());
        // Camera permission and a front-facing camera at id 0 let the service path take the
        // selfie.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        PatternPinActivity activity = openLockScreen();

        enterPin(activity, "1111");
        enterPin(activity, "2222");
        // Two wrong entries start no camera service; the third starts one.
        assertNull(startedCameraService());
        enterPin(activity, "3333");
        Intent capture = startedCameraService();
        assertNotNull(capture);

        // The captured intent is run in a built service with startId 1. It must save a row for
        // this package whose fileAddress names a file that exists.
        Robolectric.buildService(CameraSurfacePreview.class, capture).create().startCommand(0, 1);
        try (Cursor row = AppDb.instance.getOpenHelper().getReadableDatabase()
                .query("SELECT packageName, fileAddress FROM Intruder")) {
            assertTrue(row.moveToFirst());
            assertEquals(app.getPackageName(), row.getString(0));
            assertTrue(new File(row.getString(1)).exists());
        }
    }

    @Test
    public void soundsTheAlarmAtFullVolumeOnTheFifthWrongEntry() {
        // Every media source reports a 3000 ms duration and no preparation delay, so the alarm
        // player can prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        store(MSettings.KEYS.LOCK_METHOD, MSettings.LOCK_METHOD.PIN.getValue());
        store(MSettings.KEYS.LOCK_CODE, "2580");
        store(MSettings.KEYS.INTRUDER_ALARM, 1);
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        // Music volume starts at 2, so the raise to maximum and the restore after it can be told
        // apart.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        PatternPinActivity activity = openLockScreen();

        // Four wrong entries create no player; only the fifth starts one.
        for (int i = 0; i < 4; i++) enterPin(activity, "1111");
        assertNull(activity.presenter.alarmPlayer);
        enterPin(activity, "1111");
        assertTrue(activity.presenter.alarmPlayer.isPlaying());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // leaving the screen stops it and gives the volume back
        activity.onPause();
        assertFalse(activity.presenter.alarmPlayer.isPlaying());
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // the next wrong entry sounds it again on a new player, and the right PIN stops it
        MediaPlayer first = activity.presenter.alarmPlayer;
        // The old player must reach the END state when the next wrong entry plays a new one. The
        // right PIN then stops it and restores volume 2.
        enterPin(activity, "1111");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(activity.presenter.alarmPlayer.isPlaying());
        enterPin(activity, "2580");
        assertFalse(activity.presenter.alarmPlayer.isPlaying());
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void unlocksWhenThePromptReportsAFingerprint() {
        store(MSettings.KEYS.LOCK_METHOD, MSettings.LOCK_METHOD.PIN.getValue());
        store(MSettings.KEYS.LOCK_CODE, "2580");
        store(MSettings.KEYS.FINGERPRINT_ENABLED, 1);
        store(MSettings.KEYS.SHOW_FINGER_PRINT_ICON, 1);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
        // With the fingerprint settings on and the platform BiometricManager shadow reporting it
        // can authenticate, the button shows and the prompt opens without a click.
        PatternPinActivity activity = openLockScreen();
        assertEquals(View.VISIBLE, activity.binding.fingerprintButton.getVisibility());

        // the androidx prompt started by itself; the platform prompt under it reports a match
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // The idle runs the success callback on the main looper, which unlocks the same way a
        // right PIN does.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(app.getPackageName(), AppLockManager.instance.lastUnlock.second);
    }

    @Test
    public void openingTheAppShowsTheLockScreenOnceAndNotAgainAfterTheUnlock() throws Exception {
        store(MSettings.KEYS.LOCK_METHOD, MSettings.LOCK_METHOD.PIN.getValue());
        store(MSettings.KEYS.LOCK_CODE, "2580");
        // setup takes MainActivity through create, start and resume with a PIN stored.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // onCreate and onResume both ask for it; singleTop hands the second request to the instance on top
        List<Intent> asked = lockScreenStarts();
        assertEquals(2, asked.size());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager()
                .getActivityInfo(new ComponentName(app, PatternPinActivity.class), 0).launchMode);
        // The second request goes through newIntent to the instance built from the first, as
        // singleTop would deliver it, so only one lock screen has to be unlocked.
        ActivityController<PatternPinActivity> lock = Robolectric.buildActivity(PatternPinActivity.class, asked.get(0)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        lock.newIntent(asked.get(1));
        enterPin(lock.get(), "2580");
        assertTrue(lock.get().isFinishing());

        // back on the main screen: no new lock screen for a minute, then again
        main.pause().resume();
        assertTrue(lockScreenStarts().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        main.pause().resume();
        assertEquals(1, lockScreenStarts().size());
    }

    /**
     * Drains every started activity intent and keeps the lock screen ones, so each call sees only
     * the starts made since the previous call.
     */
    private List<Intent> lockScreenStarts() {
        List<Intent> starts = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && PatternPinActivity.class.getName().equals(next.getComponent().getClassName())) starts.add(next);
        }
        return starts;
    }

    @Test
    public void theLikeButtonShowsFromThreeDaysAfterInstallUntilClicked() {
        store(MSettings.KEYS.LOCK_METHOD, MSettings.LOCK_METHOD.PIN.getValue());
        store(MSettings.KEYS.LOCK_CODE, "2580");
        // Two days since install keeps the button hidden and four days shows it, so the test
        // brackets the three-day threshold instead of hitting it exactly.
        store(MSettings.KEYS.INSTALL_TIME, System.currentTimeMillis() - Duration.ofDays(2).toMillis());
        assertEquals(View.GONE, openLockScreen().binding.likeButton.getVisibility());

        store(MSettings.KEYS.INSTALL_TIME, System.currentTimeMillis() - Duration.ofDays(4).toMillis());
        PatternPinActivity activity = openLockScreen();
        assertEquals(View.VISIBLE, activity.binding.likeButton.getVisibility());
        // Cleared so the next started intent is the one from the like click.
        shadowOf(app).clearNextStartedActivities();
        activity.binding.likeButton.performClick();
        assertEquals(1, Settings.getSetting(MSettings.KEYS.LIKE_WAS_CLICKED.key(), 0, app));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The click stores LIKE_WAS_CLICKED as 1 and opens a view intent for this package's store
        // details. A later lock screen hides the button again.
        assertTrue(store.getDataString().endsWith("details?id=" + app.getPackageName()));
        assertEquals(View.GONE, openLockScreen().binding.likeButton.getVisibility());
    }

    @Test
    public void optionsForgotAndBackLeadWhereTheySay() {
        store(MSettings.KEYS.LOCK_METHOD, MSettings.LOCK_METHOD.PIN.getValue());
        store(MSettings.KEYS.LOCK_CODE, "2580");
        PatternPinActivity activity = openLockScreen();
        shadowOf(app).clearNextStartedActivities();

        activity.binding.optionsButton.performClick();
        Intent themes = shadowOf(app).getNextStartedActivity();
        // Options opens ThemesActivity with mustShowUnlock set to true.
        assertEquals(ThemesActivity.class.getName(), themes.getComponent().getClassName());
        assertTrue(themes.getBooleanExtra("mustShowUnlock", false));

        // The forgot button stays hidden until a wrong entry; the wrong entry here is what makes
        // it clickable.
        assertEquals(View.GONE, activity.binding.forgotButton.getVisibility());
        enterPin(activity, "1111");
        activity.binding.forgotButton.performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        // Back finishes the lock screen and starts an intent in CATEGORY_HOME.
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // the recents pseudo-app: back only toasts
        PatternPinActivity recents = openLockScreen(new Intent(app, PatternPinActivity.class)
                .putExtra("package", "recent.sample.apps.applocker.recent"));
        // For this package name, back only shows the use_home_button_to_exit toast: the screen
        // stays open and nothing is started.
        recents.onBackPressed();
        assertFalse(recents.isFinishing());
        assertEquals(app.getString(R.string.use_home_button_to_exit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void usesTheSelectedThemesFilesAndTheDefaultBackgroundOtherwise() throws Exception {
        store(MSettings.KEYS.LOCK_METHOD, MSettings.LOCK_METHOD.PIN.getValue());
        store(MSettings.KEYS.LOCK_CODE, "2580");
        PatternPinActivity plain = openLockScreen();
        // With no theme selected, the main background is the bundled asset and bgBitmapOff stays
        // null.
        assertEquals("file:///android_asset/images/1", plain.presenter.theme.getMainBgUrl());
        assertNull(plain.binding.pinView.bgBitmapOff);

        // A PNG named pinBackgroundIcon in files/theme is the file the themed screen must load
        // into bgBitmapOff.
        File themeDir = new File(app.getFilesDir(), "theme");
        themeDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(themeDir, "pinBackgroundIcon"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        store(MSettings.KEYS.SELECTED_THEME, "{\"id\":7,\"mainBg\":\"https://t/bg.jpg\",\"pinBackgroundIcon\":\"https://t/i.png\"}");
        // Rebuilt after the theme is stored, so the new LockSettings reads the selection.
        AppState.lockSettings = new LockSettings(app);
        PatternPinActivity themed = openLockScreen();
        // The background URL must point at the mainBg file in the theme directory, with the ?a=0
        // suffix, rather than at the remote address in the stored JSON.
        assertEquals("file://" + themeDir.getPath() + "/mainBg?a=0", themed.presenter.theme.getMainBgUrl());
        assertNotNull(themed.binding.pinView.bgBitmapOff);
    }
}
