/*
 * Full-screen pattern/PIN lock screen shown for a target package. onCreate records this activity
 * in a static field, reads the package and informMainActivity extras, inflates the view, posts a
 * delayed main-thread task and stretches the window over the whole display. onResume passes the
 * binding and target package to the presenter to refresh the lock state. onNewIntent swaps in a
 * new target so a reused instance locks the next app. onPause stops any alarm sound, and finish
 * cancels authentication. Back is blocked for one special package value; otherwise it leaves and
 * may send the user home.
 */
package com.lanvazo.lock.applockerpro.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Toast;

import app.lock.MainThreadTask;

import com.lock.app.pro.applockerpro.webmob.R;

import app.lock.settings.LockScreenPresenter;
import app.lock.settings.AppLockManager;

import databinding.PatternPinViewBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PatternPinActivity extends BaseActivity {
    public PatternPinViewBinding binding;
    public boolean informMainActivity;
    public boolean launchedInternally;
    public String targetPackage;
    /**
     * Points at the most recently created lock screen; this class never clears it.
     */
    public static PatternPinActivity instance;
    public final LockScreenPresenter presenter = new LockScreenPresenter();

    @Override
    public final void finish() {
        super.finish();
        // Authentication is cancelled after the activity finishes, so the presenter stops
        // listening once the screen closes.
        presenter.cancelAuthentication();
    }

    @Override
    public final void onBackPressed() {
        // For this one package value back is swallowed: a toast shows and the activity stays. The
        // binding check after it throws if onCreate never set the view.
        if (Intrinsics.areEqual(targetPackage, "recent.sample.apps.applocker.recent")) {
            Toast.makeText(
                            this,
                            R.string.use_home_button_to_exit,
                            Toast.LENGTH_LONG)
                    .show();
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            super.onBackPressed();
            // Unless launchedInternally is set, leaving by back also sends the user to the home
            // screen, and only when a lock manager exists.
            if (!launchedInternally) {
                if (AppLockManager.instance != null) {
                    Context applicationContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    AppLockManager.goHome(applicationContext);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        targetPackage = getIntent().getStringExtra("package");
        informMainActivity = getIntent().getBooleanExtra("informMainActivity", false);
        launchedInternally = false;
        binding = PatternPinViewBinding.bind(getLayoutInflater().inflate(R.layout.pattern_pin_view, null, false));
        setContentView(binding.getRoot());
        // postDelayed returns false only when the looper is quitting, so on the main looper the
        // loop normally posts once. The task then runs 100 ms later on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        boolean posted = false;
        // Keep posting until the main handler accepts the task.
        while (!posted) {
            posted = handler.postDelayed(new MainThreadTask(this, 10), 100L);
        }
        // The window fills the parent from the top-left corner, and FLAG_LAYOUT_NO_LIMITS lets it
        // extend past the system bars so the lock covers the whole display.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.getWindow().setGravity(Gravity.TOP | Gravity.START);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public final void onNewIntent(
            Intent intent) {
        super.onNewIntent(intent);
        // A null intent clears the target to null and informMainActivity to false. The onResume
        // that follows refreshes the presenter with the new target.
        this.targetPackage = intent != null ? intent.getStringExtra("package") : null;
        this.informMainActivity = intent != null ? intent.getBooleanExtra(
                "informMainActivity", false) : false;
    }

    @Override
    public final void onPause() {
        // Sound is stopped on pause so it does not keep playing while the screen is hidden, and the
        // music volume goes back as it does when the sound ends.
        super.onPause();
        MediaPlayer player = presenter.alarmPlayer;
        if (player != null && player.isPlaying()) {
            MediaPlayer currentPlayer = presenter.alarmPlayer;
            if (currentPlayer != null) {
                currentPlayer.stop();
                // The volume-restore callback runs only if the presenter set one; otherwise the
                // sound just stops.
                if (presenter.alarmVolumeRestore != null) presenter.alarmVolumeRestore.onCompletion(currentPlayer);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PatternPinViewBinding binding = this.binding;
        // A missing binding means onCreate never finished, and an uninitialized-property exception
        // is thrown instead of refreshing.
        if (binding != null) {
            presenter.refreshLockState(this, binding, this.targetPackage);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
