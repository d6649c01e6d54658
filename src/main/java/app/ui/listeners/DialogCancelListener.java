package app.ui.listeners;

import android.content.DialogInterface;

import app.lock.settings.LockSettings;

import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.sharedPreferences.Settings;

import state.AppState;

/** Remembers that the language dialog has been shown once user dismisses it without picking. */
public final class DialogCancelListener
        implements DialogInterface.OnCancelListener {

    /**
     * Cancelling by back press or an outside tap marks the language dialog as shown, the same as
     * picking a language does.
     */
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        LockSettings lockSettings = AppState.lockSettings;
        // Nothing is stored while AppState.lockSettings is still null.
        if (lockSettings != null) {
            Settings.setSetting(MSettings.KEYS.LANGUAGE_DIALOG_SHOWN___.key(), 1, lockSettings.context);
        }
    }
}
