/*
 * Runs on its own thread after the activity lock screen is shown. It waits 1.5 s and then polls
 * every 300 ms. It stops once AppLockManager.lastUnlock names the watched package, once 6 s of
 * polling have passed, or once the watched package is back in the foreground. In that last case it
 * calls processForeground again to relock. AppLockManager sets cancelled when it starts a newer
 * watcher.
 */
package app.lock.settings;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import android.util.Pair;
import com.lanvazo.lock.applockerpro.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ComponentWatchRunnable implements Runnable {
    /**
     * Volatile so a flag written by the thread in processForeground is seen by this polling
     * thread.
     */
    public volatile boolean cancelled;
    public final ComponentName component;
    public final Context context;

    public ComponentWatchRunnable(Context context, ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "componentName");
        this.component = componentName;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1500L);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The 6 s limit is counted from here, after the initial 1.5 s sleep, so a watcher lives
        // about 7.5 s at most.
        long time = System.currentTimeMillis();
        while(!cancelled) {
            String unlockedPackage;
            AppLockManager manager = AppLockManager.instance;
            Pair lastUnlock;
            if(manager != null && (lastUnlock = manager.lastUnlock) != null) {
                unlockedPackage = (String) lastUnlock.second;
            } else {
                unlockedPackage = null;
            }

            ComponentName componentName = this.component;
            // The package was unlocked, so there is nothing left to watch.
            if(Intrinsics.areEqual(unlockedPackage, componentName.getPackageName()))
                break;
            // give up after six seconds
            if(time <= System.currentTimeMillis() - 6000)
                break;
            // Only the first element of the returned pair, the foreground package, is used; null
            // means no package was found and the loop just sleeps.
            String foregroundApp = AppUtils.getForegroundApp(this.context, false).first;
            if(foregroundApp != null) {
                boolean samePackage = Intrinsics.areEqual(foregroundApp, componentName.getPackageName());
                // Seeing the package in front again, with no unlock recorded, means the lock
                // screen was left without unlocking, so the lock is triggered again.
                if(samePackage) {
                    AppLockManager current = AppLockManager.instance;
                    if(current != null) {
                        AppLockManager.processForeground(current, componentName);
                    }
                    Log.d("fucking Instagram", "i Fucjed It:"+componentName.getPackageName());
                    break;
                }
            }
            try {
                // A 300 ms poll gives about twenty checks within the 6 s window.
                Thread.sleep(300);
            } catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

}
