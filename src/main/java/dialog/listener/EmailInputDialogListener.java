/*
 * Handles the email entry dialog. bottomBtn1 cancels, and any other click reads the email_address
 * field and checks it. A valid address is passed to the recovery handler, and an invalid one puts
 * an error on the field.
 */
package dialog.listener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.lock.app.pro.applockerpro.webmob.R;
import kotlin.jvm.internal.Intrinsics;

public final class EmailInputDialogListener extends MineAlertDialog.MineAlertListener {

    /**
     * Receives the validated address as a String; set from the RecoverySettingsHandler given to
     * the constructor.
     */
    public final kotlin.jvm.functions.Function1 onSubmit;

    public final Context context;

    public EmailInputDialogListener(Context context, app.recovery.RecoverySettingsHandler recoverySettingsHandler) {
        this.onSubmit = recoverySettingsHandler;
        this.context = context;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        // This dialog treats bottomBtn1, not noButton, as its cancel control.
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.bottomBtn1)) {
            mineAlertDialog.dismiss();
        } else {
            TextInputEditText textInputEditText = mineAlertDialog.mainView.getRoot().findViewById(R.id.email_address);
            // If the layout has no email_address field, the click does nothing and the dialog
            // stays open.
            if (textInputEditText != null) {
                // Both checks must pass. Text with a local part, an @ and a domain is submitted
                // and closes the dialog, while empty text or "abc" sets the email_not_valid error
                // and keeps the dialog open for another try.
                if (!TextUtils.isEmpty(textInputEditText.getText()) && Patterns.EMAIL_ADDRESS.matcher(textInputEditText.getText()).matches()) {
                    String email = String.valueOf(textInputEditText.getText());
                    this.onSubmit.invoke(email);
                    mineAlertDialog.dismiss();
                } else {
                    textInputEditText.setError(this.context.getString(R.string.email_not_valid));
                }
            }
        }
    }
}
