/*
 * Shows three fixed rows in a SettingsAdapter and turns each tap into a dialog or a system screen:
 * the accessibility dialog, adding or removing the device admin, or a single-choice list of
 * wrong-try counts. Because the real state changes outside this screen, the rows are rebound after
 * a short delay on every resume and after the admin is removed.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.suggestion;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.models.AppSetting;
import com.lanvazo.lock.applockerpro.services.DeviceAdminReceiver;
import com.lanvazo.lock.applockerpro.ui.activitys.BaseActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import java.util.ArrayList;

import app.admin.RemoveAdminAction;
import app.lock.settings.LockSettings;
import app.settings.list.SettingsAdapter;
import app.settings.list.SettingsListener;
import app.ui.listeners.SettingsDialogClickListener;
import dialog.listener.DialogPresenter;
import state.AppState;
import com.lanvazo.lock.applockerpro.utils.AppUtils;

/**
 * The suggested settings that make the lock harder to get around (from the main screen's
 * suggestion dialog): power saving (accessibility), uninstall protection (device admin) and the
 * intruder selfie with its count of wrong tries.
 */
public final class SuggestionSettingsActivity extends BaseActivity implements SettingsListener {
    /** The choice that the selfie-count dialog opens on: 0 off, else the stored count. */
    public static int selectedOption;

    public SettingsAdapter adapter;
    /**
     * Shows the accessibility and device-disable dialogs for this screen.
     */
    public final DialogPresenter dialogManager = new DialogPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow);
        toolbar.setNavigationOnClickListener(v -> finish());
        ArrayList<AppSetting> items = new ArrayList<>();
        items.add(AppSetting.accessibility);
        items.add(AppSetting.deviceAdmin);
        items.add(AppSetting.intruderSelfie);
        // The row list never changes; only its binding is refreshed.
        adapter = new SettingsAdapter(items);
        adapter.listener = this;
        RecyclerView list = findViewById(R.id.setting_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a system screen, the rows show what it changed.
        refreshDelayed(100L);
    }

    /** Binds the rows again after delayMillis, on the main thread. */
    public final void refreshDelayed(long delayMillis) {
        // Each call posts on a new Handler for the main looper, so it may be called from any
        // thread; notifyDataSetChanged rebinds all rows.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }, delayMillis);
    }

    /** The lock is held off (grace period): now the system screen that adds our device admin opens. */
    public final void onLockDisabled() {
        // The action and extra strings are the ones DevicePolicyManager defines for adding a
        // device admin; the system then asks the user to activate DeviceAdminReceiver.
        Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
        intent.putExtra("android.app.extra.DEVICE_ADMIN", new ComponentName(this, DeviceAdminReceiver.class));
        startActivity(intent);
    }

    /** Our device admin was removed: the rows follow after delayMillis. */
    public final void onAdminRemoved(long delayMillis) {
        refreshDelayed(delayMillis);
    }

    @Override
    public void onSettingClick(AppSetting setting) {
        // Read once per tap; it may be null, and the branches that use it check for that.
        LockSettings lockSettings = AppState.lockSettings;
        switch (setting) {
            case accessibility:
                // The dialog is told whether the accessibility service is on right now.
                dialogManager.showAccessibilityDialog(this, AppUtils.isAccessibilityServiceEnabled(this));
                break;
            case deviceAdmin:
                // Active: offer to remove it (index 1); otherwise add it (index 0).
                if (lockSettings != null && lockSettings.isDeviceAdminActive()) {
                    dialogManager.showDeviceDisableDialog(this, new RemoveAdminAction(this, 1));
                } else {
                    new RemoveAdminAction(this, 0).invoke();
                }
                break;
            case intruderSelfie: {
                // 0 selects Off; otherwise the stored count, or 3 when none is stored, is used as
                // the index. Index n holds the text n, so a count of 4 checks the item 4.
                selectedOption = lockSettings != null && lockSettings.isIntruderSelfie()
                        ? Settings.getSetting(MSettings.KEYS.SELFIE_WRONG_TIMES.key(), 3, lockSettings.context) : 0;
                // Off sits at index 0, so each count from 1 to 10 has its own number as its index.
                String[] array = {getString(R.string.off), "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.intruder_selfie_dialog))
                        .setSingleChoiceItems(array, selectedOption, new SettingsDialogClickListener(this, 1))
                        .show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSettingChecked(AppSetting setting, boolean checked) {
        // The switches here only show the state; a tap on the row changes it.
        onSettingClick(setting);
    }
}
