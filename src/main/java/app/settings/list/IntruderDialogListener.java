/*
 * Applies the option picked in the intruder alarm or intruder selfie dialog and stores it through
 * Settings, using the context held by AppState.lockSettings. The constructor's type chooses which
 * pair of keys is written. The picked item index serves both as the stored wrong-attempt count
 * and, by being above 0, as the on/off flag. After saving, the fragment is asked to refresh after
 * 200 ms and the dialog is dismissed.
 */
package app.settings.list;

import android.content.DialogInterface;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.settings.SettingsFragment;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.sharedPreferences.Settings;

import state.AppState;

import app.lock.settings.LockSettings;

public final class IntruderDialogListener implements DialogInterface.OnClickListener {
    
    public final SettingsFragment fragment;
    public final int type;
    
    public IntruderDialogListener(SettingsFragment settingsFragment, int type) {
        this.type = type;
        this.fragment = settingsFragment;
    }
    
    // Type 0 configures the intruder alarm, any other type the intruder selfie.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        SettingsFragment settingsFragment = this.fragment;
        switch (type) {
            case 0:
                // Index 0 means off, so the count is only overwritten by a real number: which = 3
                // stores 3 and sets the alarm flag to 1, while which = 0 keeps the old count and
                // stores flag 0.
                if (which > 0) {
                    LockSettings lockSettings = AppState.lockSettings;
                    // With no lockSettings nothing is saved, yet the fragment still refreshes and
                    // the dialog still closes.
                    if (lockSettings != null) {
                        Settings.setSetting(MSettings.KEYS.ALARM_WRONG_TIMES.key(), which, lockSettings.context);
                    }
                }
                LockSettings lockSettings2 = AppState.lockSettings;
                if (lockSettings2 != null) {
                    int alarmFlag = which > 0 ? 1 : 0;
                    Settings.setSetting(MSettings.KEYS.INTRUDER_ALARM.key(), alarmFlag, lockSettings2.context);
                }
                settingsFragment.refreshDelayed(200L);
                dialog.dismiss();
                return;
            // Every type other than 0 lands here and writes the selfie keys under the same rules
            // as the alarm case.
            default:
                if (which > 0) {
                    LockSettings lockSettings3 = AppState.lockSettings;
                    if (lockSettings3 != null) {
                        Settings.setSetting(MSettings.KEYS.SELFIE_WRONG_TIMES.key(), which, lockSettings3.context);
                    }
                }
                LockSettings lockSettings4 = AppState.lockSettings;
                if (lockSettings4 != null) {
                    int selfieFlag = which > 0 ? 1 : 0;
                    Settings.setSetting(MSettings.KEYS.INTRUDER_SELFIE.key(), selfieFlag, lockSettings4.context);
                }
                settingsFragment.refreshDelayed(200L);
                dialog.dismiss();
        }
    }
}
