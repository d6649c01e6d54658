/*
 * Runs deferred UI work chosen by kind. It casts target to the type that kind expects: a
 * PatternPinActivity, MainActivity, StfalconImageViewer, SettingsFragment or ComponentName. Kind
 * 15 posts itself again to the main looper, so one instance drives the theme preview for as long
 * as the viewer is showing. Every kind not matched by a case, 17 included, goes to the default
 * branch. That branch shows the window lock only if the current lock overlay is a
 * LockOverlayWindow.
 */
package app.lock;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import com.lanvazo.lock.applockerpro.ui.activitys.PatternPinActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.settings.SettingsFragment;

import app.settings.list.SettingsAdapter;
import app.ui.listener.UnlockCallback;
import locker.LockOverlayWindow;
import com.lanvazo.lock.applockerpro.utils.AppUtils;

/**
 * The app's posted runnables, one per kind: 10 sets up the lock screen of a PatternPinActivity, 11 offers the
 * recommended apps on the main screen, 12 refreshes the settings tab, 15 moves the theme preview to its next page every 2 s while it shows, 17 shows the window-mode lock over a locked app.
 */
public final class MainThreadTask implements Runnable {
    private final Object target;
    private final int kind;

    public MainThreadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                PatternPinActivity activity = (PatternPinActivity) target;
                // The two UnlockCallbacks, kinds 0 and 1, are handed to setup before the
                // SwitchRunnable runs, which it does synchronously right after; keep this order so
                // the presenter is set up first.
                activity.presenter.setup(activity, activity.binding, activity.targetPackage,
                        new UnlockCallback(activity, 0), new UnlockCallback(activity, 1));
                new SwitchRunnable(activity.presenter, 6, activity, activity.binding).run();
                break;
            }
            case 11:
                ((MainActivity) target).showRecommendedAppDialog();
                break;
            case 15: {
                StfalconImageViewer viewer = (StfalconImageViewer) target;
                if (viewer.isShowing()) {
                    // The modulo wraps the last page back to the first: with 3 images, position 2
                    // moves to (2 + 1) % 3 = 0.
                    viewer.setCurrentPosition((viewer.currentPosition() + 1) % viewer.imagesCount());
                    // The same runnable posts itself again after 2 s; once the viewer is no longer
                    // showing, it stops reposting and the cycle ends.
                    new Handler(Looper.getMainLooper()).postDelayed(this, 2000L);
                }
                break;
            }
            case 12: {
                // The settings tab binds its rows again, so they show the stored settings.
                SettingsAdapter adapter = ((SettingsFragment) target).adapter;
                // If the fragment has no adapter yet, nothing is refreshed.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                // When lockOverlay is null or not a window, nothing is shown; otherwise target
                // must be a ComponentName or the cast throws.
                if (AppUtils.lockOverlay instanceof LockOverlayWindow) {
                    ((LockOverlayWindow) AppUtils.lockOverlay).show((ComponentName) target);
                }
                break;
        }
    }
}
