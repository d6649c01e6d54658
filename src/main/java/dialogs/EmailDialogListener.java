/*
 * Drives the reset-by-e-mail dialog from its confirm clicks, sharing the state cell and binding
 * reference with the code that built the dialog and with the response handler. A confirm in state
 * 1 shows the loading view and asks the sender to post a code. A confirm in state 3 compares the
 * typed code with the one stored on the code holder; on a match it closes the dialog before
 * running openAction.
 */
package dialogs;

import android.view.View;

import com.cylanex.minealertdialog.MineAlertDialog;
import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity;
import com.lock.app.pro.applockerpro.webmob.R;

import databinding.ResetEmailBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * The reset-by-e-mail dialog. Here cancel is bottomBtn1. The state is shared with the response
 * handler: 1 means a code may be requested (at first and after a failed request), 2 that a
 * request is under way, 3 that a code was sent and the typed code is checked against it.
 */
public final class EmailDialogListener extends MineAlertDialog.MineAlertListener {

    /**
     * IntRef and ObjectRef are mutable cells passed by reference, so a value written here is the
     * value the response handler reads, and the other way round.
     */
    public final Ref.IntRef state;
    public final Ref.ObjectRef<ResetEmailBinding> bindingRef;
    public final ForgetPasswordActivity activity;
    public final Function1 sender;
    public final Function1 responseHandler;
    public final Function0 openAction;

    public EmailDialogListener(Ref.IntRef state, Ref.ObjectRef<ResetEmailBinding> bindingRef,
            ForgetPasswordActivity activity, Function1 sender, Function1 responseHandler,
            Function0 openAction) {
        this.state = state;
        this.bindingRef = bindingRef;
        this.activity = activity;
        this.sender = sender;
        this.responseHandler = responseHandler;
        this.openAction = openAction;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        if (Intrinsics.areEqual(view, mineAlertDialog.mainView.bottomBtn1)) {
            mineAlertDialog.dismiss();
            return;
        }
        ResetEmailBinding binding = bindingRef.element;
        if (state.element == 1) {
            // Moving to 2 before sending means further confirms match neither branch and do
            // nothing until the handler sets the state again.
            state.element = 2;
            if (binding != null) {
                binding.loading.setVisibility(View.VISIBLE);
                binding.message.setVisibility(View.GONE);
            }
            // The sender posts the code and hands the answer to the response handler.
            sender.invoke(responseHandler);
        } else if (state.element == 3 && binding != null) {
            // The response handler keeps the sent code as the tag of the code field's holder.
            String typed = String.valueOf(binding.code.getText()).trim();
            // The trimmed text must equal the tag as a String; for example, a typed " 4821 "
            // matches a tag "4821".
            if (Intrinsics.areEqual(typed, binding.codeHolder.getTag())) {
                mineAlertDialog.dismiss();
                openAction.invoke();
            } else {
                // A wrong code keeps state 3 and the dialog open, so the user can correct it and
                // confirm again.
                binding.codeHolder.setError(activity.getString(R.string.wrong_code));
            }
        }
    }
}
