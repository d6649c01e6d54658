/*
 * Puts the lock screen in a full-screen overlay window and takes it away again. show inflates the
 * lock layout and creates a LockScreenPresenter with one callback for a successful unlock and one
 * for leaving. It then adds the view through the WindowManager and refreshes the lock state.
 * binding and presenter are set together by show and cleared together by onAppLeft, so a non-null
 * binding means a window is attached.
 */
package locker;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.lanvazo.lock.applockerpro.models.Application;
import com.lock.app.pro.applockerpro.webmob.R;

import java.util.List;

import app.lock.settings.AppLockManager;
import app.lock.settings.LockOverlayListener;
import app.lock.settings.LockScreenPresenter;
import databinding.PatternPinViewBinding;
import kotlin.Unit;
import android.util.Pair;

/**
 * Owns the window-mode lock: the lock screen drawn in an overlay window over the locked app. It is shown
 * for one package at a time and removed on unlock, on leaving that app, and by AppLockManager.dismissLock.
 */
public final class LockOverlayWindow implements LockOverlayListener {
    public final Context context;
    private PatternPinViewBinding binding;
    private LockScreenPresenter presenter;

    public LockOverlayWindow(Context context) {
        this.context = context;
    }

    /** Shows the lock for the component's package over whatever is on screen. */
    public void show(ComponentName component) {
        String packageName = component.getPackageName();
        // Removing any earlier window first keeps at most one lock view attached.
        if (binding != null) onAppLeft();
        binding = PatternPinViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.pattern_pin_view, null, false));
        presenter = new LockScreenPresenter();
        // The first callback records the unlock and removes the window; the second removes it and
        // sends the user to the home screen.
        presenter.setup(context, binding, packageName, () -> {
            unlocked(packageName);
            return Unit.INSTANCE;
        }, () -> {
            onAppLeft();
            AppLockManager.goHome(context);
            return Unit.INSTANCE;
        });
        // TYPE_APPLICATION_OVERLAY is required from Android O on; older versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(binding.getRoot(), params);
        presenter.refreshLockState(context, binding, packageName);
    }

    /** Removes the lock window, if one is shown. */
    @Override
    public void onAppLeft() {
        if (binding == null) return;
        presenter.cancelAuthentication();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(binding.getRoot());
        // Clearing both fields makes a second call return at once.
        binding = null;
        presenter = null;
    }

    private void unlocked(String packageName) {
        AppLockManager manager = AppLockManager.instance;
        if (manager != null) {
            manager.lastUnlock = new Pair<>(System.currentTimeMillis(), packageName);
            for (List<String> related : Application.Companion.getRelatedPackages()) {
                // Each match overwrites cachedPackages, so with several matching groups the last
                // one wins; with none it keeps its earlier value.
                if (related.contains(packageName)) manager.cachedPackages = related;
            }
        }
        onAppLeft();
    }
}
