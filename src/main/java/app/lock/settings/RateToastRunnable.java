/*
 * Shows the rate-us toast as a long toast in the lock settings' context; OptionClickListener posts
 * it twice after delays.
 */
package app.lock.settings;

import android.widget.Toast;

import com.lock.app.pro.applockerpro.webmob.R;
import kotlin.jvm.internal.Intrinsics;

public final class RateToastRunnable implements Runnable {
    public final int way;
    public final LockSettings lockSettings;

    public RateToastRunnable(LockSettings lockSettings, int way) {
        this.way = way;
        this.lockSettings = lockSettings;
    }

    @Override
    public final void run() {
        int way = this.way;
        LockSettings lockSettings = this.lockSettings;
        // Both branches show the same toast; way only chooses which branch runs.
        switch (way) {
            case 0:
                Intrinsics.checkNotNullParameter(lockSettings, "$it");
                Toast.makeText(lockSettings.context, R.string.rate_us, Toast.LENGTH_LONG).show();
                return;
            default:
                Intrinsics.checkNotNullParameter(lockSettings, "$it");
                Toast.makeText(lockSettings.context, R.string.rate_us, Toast.LENGTH_LONG).show();
        }
    }
}
