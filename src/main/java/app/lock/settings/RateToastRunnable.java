package app.lock.settings;

import android.widget.Toast;

import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Shows the rate-us toast again. Both values of way show the same long toast.
 */
public final class RateToastRunnable implements Runnable {
    public final int way;
    public final LockSettings state;

    public RateToastRunnable(LockSettings lockSettings, int way) {
        this.way = way;
        this.state = lockSettings;
    }

    @Override
    public final void run() {
        int way = this.way;
        LockSettings lockSettings = this.state;
        switch (way) {
            case 0:
                com.bumptech.glide.c_2.m(lockSettings, "$it");
                Toast.makeText(lockSettings.context, R.string.rate_us, Toast.LENGTH_LONG).show();
                return;
            default:
                com.bumptech.glide.c_2.m(lockSettings, "$it");
                Toast.makeText(lockSettings.context, R.string.rate_us, Toast.LENGTH_LONG).show();
        }
    }
}
