/*
 * Serves two dialogs, chosen by type. Type 0 is the language picker on MainActivity: it stores the
 * picked code, applies it as the app locale, and marks the language dialog as shown. Any other
 * type is the intruder-selfie picker on SuggestionSettingsActivity: it stores the wrong-attempt
 * count and the on/off flag, refreshes the screen, and dismisses the dialog. Each settings write
 * happens only when AppState.lockSettings is not null.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import app.lock.settings.LockSettings;

import com.lanvazo.lock.applockerpro.ui.activitys.BaseActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.suggestion.SuggestionSettingsActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.sharedPreferences.Settings;
import com.lock.app.pro.applockerpro.webmob.R;

import state.AppState;
import kotlin.jvm.internal.Intrinsics;

/** Click handler for the language dialog (type 0) and the intruder selfie dialog (any other type). */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;
    // Which dialog this listener serves.
    public final int type;

    public SettingsDialogClickListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The activity is cast according to type; pairing a type with the other activity throws
        // ClassCastException.
        switch (this.type) {
            case 0: {
                MainActivity activity = (MainActivity) this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // which indexes the languge_codes array, so the dialog's items must be in the same
                // order as that array; an index past its end throws.
                String languageCode = activity.getResources().getStringArray(R.array.languge_codes)[which];
                if (languageCode != null) {
                    LockSettings lockSettings = AppState.lockSettings;
                    if (lockSettings != null) {
                        Settings.setSetting(MSettings.KEYS.CURRENT_LANGUAGE.key(), languageCode, lockSettings.context);
                    }
                    LocaleListCompat languageTags = LocaleListCompat.forLanguageTags(languageCode);
                    Intrinsics.checkNotNullExpressionValue(languageTags, "forLanguageTags(selectedLanguage)");
                    // The locale is applied even when lockSettings is null and the code could not
                    // be stored.
                    AppCompatDelegate.setApplicationLocales(languageTags);
                }
                // This runs whatever code was picked, so the dialog counts as shown once any item
                // is tapped.
                LockSettings lockSettings = AppState.lockSettings;
                if (lockSettings != null) {
                    Settings.setSetting(MSettings.KEYS.LANGUAGE_DIALOG_SHOWN___.key(), 1, lockSettings.context);
                }
                return;
            }
            default: {
                SuggestionSettingsActivity activity = (SuggestionSettingsActivity) this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // For example, which = 3 stores SELFIE_WRONG_TIMES = 3 and INTRUDER_SELFIE = 1.
                // which = 0 stores only INTRUDER_SELFIE = 0 and leaves the previous count.
                if (which > 0) {
                    LockSettings lockSettings = AppState.lockSettings;
                    if (lockSettings != null) {
                        Settings.setSetting(MSettings.KEYS.SELFIE_WRONG_TIMES.key(), which, lockSettings.context);
                    }
                }
                LockSettings lockSettings = AppState.lockSettings;
                if (lockSettings != null) {
                    int selfieEnabled = which <= 0 ? 0 : 1;
                    Settings.setSetting(MSettings.KEYS.INTRUDER_SELFIE.key(), selfieEnabled, lockSettings.context);
                }
                // Only this branch dismisses the dialog itself; the language branch leaves that to
                // the dialog.
                activity.refreshDelayed(200L);
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
