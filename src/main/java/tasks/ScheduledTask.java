/*
 * run clears the static MainActivity.isUnlockWaiting flag; being static, the change holds for
 * every MainActivity instance in the process.
 */
package tasks;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;

/**
 * Posted tasks of the main screen, one per kind. Kind 3 runs a minute after the main screen was unlocked:
 * it ends that unlock, so the next resume asks for the lock again.
 */
public final class ScheduledTask implements Runnable {
    private final int kind;

    public ScheduledTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity.isUnlockWaiting = false;
    }
}
