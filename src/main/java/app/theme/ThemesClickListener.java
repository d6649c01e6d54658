/*
 * Maps a click on the themes screen to one activity action chosen by kind: 0 shows the reward
 * dialog, 1 finishes the activity, 2 calls openPurchase, and any other value also finishes the
 * activity.
 */
package app.theme;

import android.view.View;

import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity;

public final class ThemesClickListener implements View.OnClickListener {

    public final int kind;

    public final ThemesActivity activity;

    public ThemesClickListener(ThemesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                activity.showRewardDialog();
                return;
            }
            case 1: {
                activity.finish();
                return;
            }
            case 2: {
                activity.openPurchase();
                return;
            }
            default: {
                activity.finish();
                return;
            }
        }
    }
}
