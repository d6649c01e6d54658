/*
 * Shows the settings as a RecyclerView list and reacts to taps and switch changes on its rows.
 * onCreateView builds the list, makes this fragment the adapter's listener and observes the view
 * model's settings. Rows then call back into onSettingClick, which picks a case by the
 * AppSetting's ordinal, or onSettingChecked, which picks a case by constant. Handlers read and
 * change the shared AppState.lockSettings, write flags through Settings.setSetting, open other
 * activities or show dialogs, and many schedule a delayed MainThreadTask through refreshDelayed.
 * The fragment is on the default EventBus only between onStart and onStop.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import functions.FunctionObserver;
import functions.SettingsListCallback;
import app.lock.SettingsTask;
import app.lock.settings.LockSettings;
import app.network.DownloadStepAction;
import app.settings.list.IntruderDialogListener;
import app.settings.list.SettingsAdapter;
import settingslist.SettingsEvent;
import app.settings.list.SettingsListener;
import settingslist.SettingsUpdatedEvent;
import app.settings.list.SettingsViewModel;
import app.ui.listeners.IntrudersChangedEvent;

import com.lanvazo.lock.applockerpro.models.AppSetting;
import com.lanvazo.lock.applockerpro.ui.activitys.iconCamouflage.IconCamouflageActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.recovery.RecoverySettingsActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.unlock.UnlockSettingsActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.minealertdialog.MineAlertDialog;
import com.cylanex.sharedPreferences.Settings;
import com.lock.app.pro.applockerpro.webmob.R;

import dialog.listener.ConfirmActionListener;
import dialog.listener.DeviceAdminDialogListener;
import dialog.listener.DialogPresenter;

import java.util.ArrayList;

import state.AppState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.lock.MainThreadTask;
import databinding.FragmentSettingsBinding;
import com.lanvazo.lock.applockerpro.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends Fragment implements SettingsListener {
    /**
     * Null until onCreateView runs, so any use before then, as in onResume, must check for null.
     */
    public SettingsAdapter adapter;
    /**
     * Holds the last MineAlertDialog it was given in its dialog field, so a later dialog can
     * dismiss the one before it.
     */
    public final DialogPresenter dialogManager;
    public static final int defaultValue = 0;

    /**
     * The presenter is made once per fragment instance and outlives view recreation.
     */
    public SettingsFragment() {
        this.dialogManager = new DialogPresenter();
    }

    @Override
    public final void onSettingClick(final AppSetting setting) {
        // Cases match the AppSetting constant's ordinal, so reordering the enum's constants
        // changes which branch a row runs; ordinals not listed here do nothing.
        switch (setting.ordinal()) {
            case 3: {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, ThemesActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case 4: {
                // Each toggle reads the current value and writes its inverse; if
                // AppState.lockSettings is null nothing changes, but the delayed task is still
                // scheduled.
                LockSettings settings = AppState.lockSettings;
                if (settings != null) {
                    settings.setShowFingerprintIcon(!settings.isShowFingerprintIcon());
                }
                refreshDelayed(100);
                break;
            }
            case 5: {
                LockSettings settings = AppState.lockSettings;
                if (settings != null) {
                    settings.setShowFingerprintIcon(!settings.isShowFingerprintIcon());
                }
                refreshDelayed(100);
                break;
            }

            case 6: {
                // The biometric dialog is only informational here: the enabled flag below is
                // toggled whether or not the device can use a fingerprint.
                if (getContext() != null && !AppUtils.canUseFingerprint(getContext())) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        dialogManager.showBiometricDialog(activity);
                    }
                }
                LockSettings currentSettings = AppState.lockSettings;
                if (currentSettings != null) {
                    currentSettings.setFingerprintEnabled(!currentSettings.isFingerprintEnabled());
                }
                refreshDelayed(200);
                break;
            }
            case 7: {
                LockSettings settings = AppState.lockSettings;
                // The first tap only: if the flag is unset, it is stored as 1, a delayed task is
                // scheduled and an IntrudersChangedEvent is posted; later taps skip this block,
                // and so does a null AppState.lockSettings.
                if (settings != null && !settings.isUnlockSettingsClicked()) {
                    LockSettings flagSettings = AppState.lockSettings;
                    if (flagSettings != null) {
                        Settings.setSetting(MSettings.KEYS.UNLOCK_SETTINGS_CLICKED_.key(), 1, flagSettings.context);
                    }
                    refreshDelayed(200);
                    EventBus.getDefault().post(new IntrudersChangedEvent());
                }
                // The unlock settings screen opens on every tap, first or not.
                Context context = getActivity();
                if (context != null) {
                    context.startActivity(new Intent(getActivity(), UnlockSettingsActivity.class));
                }
                break;
            }

            case 12:
                // Opening the activity needs an attached activity; when detached the tap is
                // ignored.
                Context context = getActivity();
                if (context != null) {
                    context.startActivity(new Intent(getActivity(), RecoverySettingsActivity.class));
                }
                break;


            case 13:
                // The selfie count picker or the camera explanation dialog is shown, depending on
                // the camera permission.
                showIntruderSelfieOptions();
                break;

            case 10:
                Context iconContext = getActivity();
                if (iconContext != null) {
                    iconContext.startActivity(new Intent(getActivity(), IconCamouflageActivity.class));
                }
                break;
            case 8: {
                LockSettings tapSettings = AppState.lockSettings;
                // Same first-tap pattern as the unlock settings case, with the device admin flag
                // instead.
                boolean isFirstTap = tapSettings != null && !tapSettings.isDeviceAdminTapped();
                if (isFirstTap) {
                    LockSettings flagSettings = AppState.lockSettings;
                    if (flagSettings != null) {
                        Settings.setSetting(MSettings.KEYS.DEVICE_ADMIN_TAPPED_.key(), 1, flagSettings.context);
                    }
                    refreshDelayed(200);
                    EventBus.getDefault().post(new IntrudersChangedEvent());
                }

                FragmentActivity activity2 = getActivity();
                if (activity2 != null) {
                    LockSettings settings = AppState.lockSettings;
                    // A null AppState.lockSettings counts as not active, so the explanation dialog
                    // below is shown.
                    boolean isDeviceAdminActive = settings != null && settings.isDeviceAdminActive();

                    if (isDeviceAdminActive) {
                        FragmentActivity activity3 = getActivity();
                        if (activity3 != null) {
                            // When device admin is already on, the disable dialog gets a
                            // DownloadStepAction holding mode 1, the activity and this fragment,
                            // to run on the user's choice.
                            dialogManager.showDeviceDisableDialog(activity3,
                                    new DownloadStepAction(1, activity2, this));
                        }
                    } else {
                        FragmentActivity activity4 = getActivity();
                        if (activity4 != null) {
                            // Replace any dialog that is still showing
                            MineAlertDialog previousDialog = dialogManager.dialog;
                            if (previousDialog != null) {
                                previousDialog.dismiss();
                            }
                            MineAlertDialog dialog = new MineAlertDialog(activity4)
                                    .enableYesButton(R.string.ok_lets_go, -1, "thumbs-up.json")
                                    .enableNoButton(R.string.cancel, -1, "cancel.json")
                                    .setTitle(R.string.device_admin_full_desc)
                                    .setTitleAnimation("security-shield.json")
                                    .setListener(new DeviceAdminDialogListener(activity4));
                            // Kept in dialog so the next dialog shown can dismiss this one
                            // first.
                            dialogManager.dialog = dialog;
                            if (dialog != null) {
                                // The false argument is passed to the library's show method
                                // unchanged.
                                dialog.show(false);
                            }
                        }
                    }
                }
                break;
            }
            case 9: {
                LockSettings tapSettings = AppState.lockSettings;
                // Same first-tap pattern again, with the accessibility flag.
                boolean isFirstTap = tapSettings != null && !tapSettings.isAccessibilityTapped();
                if (isFirstTap) {
                    LockSettings currentSettings = AppState.lockSettings;
                    if (currentSettings != null) {
                        Settings.setSetting(MSettings.KEYS.ACCESSIBLITY_TAPPED_.key(), 1, currentSettings.context);
                    }
                    refreshDelayed(200);
                    EventBus.getDefault().post(new IntrudersChangedEvent());
                }
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The current enabled state of the accessibility service is passed so the
                    // dialog can reflect it.
                    dialogManager.showAccessibilityDialog(activity, AppUtils.isAccessibilityServiceEnabled(activity));
                }
                break;
            }
            case 14: {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle(getString(R.string.intruder_alarm_dialog));
                    // Index 0 is the Off label and index n is the text of the number n, from 1 to
                    // 10; the listener receives the chosen index.
                    String[] array = {getString(R.string.off), "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
                    // The listener's second argument, 0 here, selects the alarm;
                    // showIntruderSelfieOptions passes 1 for the selfie picker.
                    alertDialogBuilder.setItems(array, new IntruderDialogListener(this, 0));
                    alertDialogBuilder.show();
                }
                break;
            }
        }
    }

    @Override
    public final void onSettingChecked(AppSetting setting, boolean checked) {
        // The switch runs on the enum constant itself, unlike onSettingClick, which uses ordinals.
        switch (setting) {
            case fingerPrint: {
                if (getContext() != null && !AppUtils.canUseFingerprint(getContext())) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        dialogManager.showBiometricDialog(activity);
                    }
                }
                final LockSettings currentSettings = AppState.lockSettings;
                if (currentSettings != null) {
                    // The checked value is stored as is, so repeated calls with the same value
                    // leave the setting unchanged.
                    currentSettings.setFingerprintEnabled(checked);
                }
                refreshDelayed(200);
                break;
            }

            case showFingerPrintIcon: {
                final LockSettings currentSettings = AppState.lockSettings;
                if (currentSettings != null) {
                    currentSettings.setShowFingerprintIcon(checked);
                }
                refreshDelayed(100);
                break;
            }
            case showFingerPrintUnlock: {
                final LockSettings currentSettings = AppState.lockSettings;
                if (currentSettings != null) {
                    // This stores the inverse of checked in the same show-fingerprint-icon flag.
                    currentSettings.setShowFingerprintIcon(!checked);
                }
                refreshDelayed(100);
                break;
            }
            case intruderSelfie: {
                // requireContext throws IllegalStateException if the fragment is not attached.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED) {
                    final LockSettings currentSettings = AppState.lockSettings;
                    if (currentSettings != null) {
                        // The selfie flag is stored as an int: checked gives 1, unchecked gives 0.
                        int value = checked ? 1 : 0;
                        Settings.setSetting(MSettings.KEYS.INTRUDER_SELFIE.key(), value, currentSettings.context);
                    }
                    refreshDelayed(200);
                } else {
                    // Without camera permission nothing is saved; because the permission is still
                    // missing, this shows the camera explanation dialog.
                    showIntruderSelfieOptions();
                }
                break;
            }
        }
    }

    /**
     * With camera permission granted, shows the selfie count picker. Without it, shows a camera
     * explanation dialog whose confirm runs SettingsTask.POST_CAMERA_PERMISSION_EVENT.
     */
    public final void showIntruderSelfieOptions() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(getString(R.string.intruder_selfie_dialog));
                // Same eleven items as the alarm picker: Off at index 0, then 1 to 10.
                String[] array = {getString(R.string.off), "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
                alertDialogBuilder.setItems(array, new IntruderDialogListener(this, 1));
                alertDialogBuilder.show();
            }
        } else {
            // Built from getContext, so it depends on the fragment still being attached when
            // called.
            final MineAlertDialog dialog = new MineAlertDialog(getContext()).enableYesButton(
                            R.string.ok, -1, "thumbs-up.json")
                    .enableNoButton(R.string.cancel, -1, "cancel.json")
                    .setTitle(R.string.always_allow_camera_explain)
                    .setTitleAnimation("camera.json")
                    .setListener(new ConfirmActionListener(SettingsTask.POST_CAMERA_PERMISSION_EVENT));
            if (dialog != null) {
                dialog.show(false);
            }
        }
    }

    /**
     * Each call makes a new main-looper Handler and schedules a MainThreadTask holding this
     * fragment and code 12 after delayMillis, for example 200 ms after a fingerprint change.
     */
    public final void refreshDelayed(long delayMillis) {
        Handler handler = new Handler(Looper.getMainLooper());
        while (true) {
            // postDelayed returns false when the looper is quitting; the loop posts again until a
            // post is accepted.
            if (handler.postDelayed(new MainThreadTask(this, 12), delayMillis)) return;
        }
    }

    @NotNull
    @Override
    public final View onCreateView(@NotNull LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // Throws NullPointerException naming the parameter if inflater is null.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Scoped to this fragment, so the same SettingsViewModel is returned across view
        // recreation while the fragment lives.
        SettingsViewModel viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        View rootView = inflater.inflate(R.layout.fragment_settings, parent, false);

        if (rootView != null) {
            // The layout's root view must itself be a RecyclerView, or this cast throws
            // ClassCastException.
            RecyclerView rvSettings = (RecyclerView) rootView;
            FragmentSettingsBinding binding = new FragmentSettingsBinding(rvSettings, rvSettings);

            // The adapter starts empty; rows arrive later through the observer below.
            adapter = new SettingsAdapter(new ArrayList<>());
            // Routes row taps and switch changes back to onSettingClick and onSettingChecked.
            adapter.listener = this;
            rvSettings.setAdapter(adapter);
            rvSettings.setLayoutManager(new LinearLayoutManager(requireContext())
            );
            // Bound to the view lifecycle owner, so updates stop when the view is destroyed and a
            // new observer is added with each new view.
            viewModel.settings.observe(getViewLifecycleOwner(), new FunctionObserver(
                    4, new SettingsListCallback(this, 2)));
            return rootView;
        }
        // Reached only when inflate returns null.
        throw new NullPointerException( "rootView");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(@NotNull SettingsEvent event) {
        // Kotlin's null check; the handler does nothing else with the event.
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinds every row each time the fragment resumes.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration must be paired with the unregister in onStop; registering twice without it
        // makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(@NotNull SettingsUpdatedEvent event) {
        // Runs on the main thread, as the annotation sets, and only checks the event for null.
        Intrinsics.checkNotNullParameter(event, "event");
    }
}
