/*
 * Lists the unlock settings rows and writes what the user picks. The pattern and PIN rows open
 * NewPatternPinActivity; the switch rows either store 0 or 1 under a hashed MSettings key or set a
 * flag on AppState.lockSettings. The adapter reports row taps and switch changes back through
 * SettingsListener. Each stored change, and each return to the screen, rebinds all the rows so
 * they read the values again. Nothing is written while AppState.lockSettings is null.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.unlock;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.models.AppSetting;
import com.lanvazo.lock.applockerpro.models.SettingState;
import com.lanvazo.lock.applockerpro.ui.activitys.NewPatternPinActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import java.util.ArrayList;

import app.lock.settings.LockSettings;
import app.settings.list.SettingsAdapter;
import app.settings.list.SettingsListener;
import dialog.listener.DialogPresenter;
import state.AppState;
import com.lanvazo.lock.applockerpro.utils.AppUtils;

/**
 * The unlock settings (from the settings tab's unlock row and the main screen's menu button):
 * change the pattern or the PIN, and the switches the lock screen reads (hide pattern, random
 * keyboard, vibrate, fingerprint with its own options).
 */
public final class UnlockSettingsActivity extends AppCompatActivity implements SettingsListener {
    public SettingsAdapter adapter;
    /**
     * Used only for the fingerprint row, to show the enrol dialog.
     */
    public final DialogPresenter dialogManager = new DialogPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow);
        // The back arrow simply finishes the activity, which returns to the caller.
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.setting_list);
        // The order of adds here is the display order of the rows.
        ArrayList<AppSetting> items = new ArrayList<>();
        items.add(AppSetting.changeUnlockPattern);
        items.add(AppSetting.changeUnlockPin);
        items.add(AppSetting.hidePattern);
        items.add(AppSetting.randomKeyBoard);
        items.add(AppSetting.touchVibrate);
        // Fingerprint is offered only with a reader; listed here it carries the hide-keyboard
        // option under it (section 1).
        if (AppUtils.hasFingerprintHardware(this)) {
            // fingerPrint is a shared enum constant, so setSection changes it for every list that
            // shows it, not only this one.
            AppSetting.fingerPrint.setSection(1);
            items.add(AppSetting.fingerPrint);
        }
        adapter = new SettingsAdapter(items);
        adapter.listener = this;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from setting a new pattern or PIN, the rows show the stored values again.
        refresh();
    }

    /** Binds the rows again once the current event is done, so they show the stored settings. */
    public final void refresh() {
        RecyclerView list = findViewById(R.id.setting_list);
        // The list is null before setContentView, and the adapter is null until onCreate builds
        // it; in either case there is nothing to rebind.
        if (list != null && adapter != null) {
            // Calling notifyDataSetChanged inside an adapter callback can clash with
            // RecyclerView's layout, so the rebind is posted to a later main-thread turn.
            list.post(adapter::notifyDataSetChanged);
        }
    }

    @Override
    public void onSettingClick(AppSetting setting) {
        switch (setting) {
            case changeUnlockPattern:
            case changeUnlockPin: {
                // lock_type 0 sets a new pattern, any other value a new PIN.
                Intent intent = new Intent(this, NewPatternPinActivity.class);
                intent.putExtra("lock_type", setting == AppSetting.changeUnlockPattern ? 0 : 1);
                startActivity(intent);
                break;
            }
            default:
                // A tap on a row with a switch turns it over, as a tap on the switch does.
                if (setting.getState() == SettingState.enabled || setting.getState() == SettingState.disabled) {
                    onSettingChecked(setting, setting.getState() == SettingState.disabled);
                }
                break;
        }
    }

    @Override
    public void onSettingChecked(AppSetting setting, boolean checked) {
        LockSettings lockSettings = AppState.lockSettings;
        if (lockSettings == null) {
            return;
        }
        // Stored as an int: 1 when checked, 0 when unchecked.
        int value = checked ? 1 : 0;
        switch (setting) {
            case hidePattern:
                // The stored key is the hashed string from KEYS.key(), not the enum name; the
                // value goes through lockSettings.context, not this activity.
                Settings.setSetting(MSettings.KEYS.HIDE_PATTERN.key(), value, lockSettings.context);
                break;
            case randomKeyBoard:
                Settings.setSetting(MSettings.KEYS.RANDOM_KEYBOARD.key(), value, lockSettings.context);
                break;
            case hideKeyBoard:
                Settings.setSetting(MSettings.KEYS.HIDE_KEYBOARD.key(), value, lockSettings.context);
                break;
            case touchVibrate:
                Settings.setSetting(MSettings.KEYS.VIBRATE_.key(), value, lockSettings.context);
                break;
            case fingerPrint:
                // Without an enrolled fingerprint the enrol dialog is offered first.
                if (!AppUtils.canUseFingerprint(this)) {
                    dialogManager.showBiometricDialog(this);
                }
                lockSettings.setFingerprintEnabled(checked);
                break;
            case showFingerPrintIcon:
                lockSettings.setShowFingerprintIcon(checked);
                break;
            case showFingerPrintUnlock:
                // This row writes the inverse to the same flag: checked sets showFingerprintIcon
                // to false and unchecked sets it to true, so the two rows drive one flag in
                // opposite senses.
                lockSettings.setShowFingerprintIcon(!checked);
                break;
            default:
                // Rows with no stored value, such as the change rows, return without a refresh.
                return;
        }
        // Rebinds so the switches show the value just written.
        refresh();
    }
}
