/*
 * Drives the security-question dialog from its confirm clicks, sharing step and answered with the
 * code that built it. Any step other than 1 takes the answer path, and that path always closes the
 * dialog whichever way the check goes.
 */
package dialogs;

import android.view.View;
import android.widget.Toast;

import com.cylanex.minealertdialog.MineAlertDialog;
import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import databinding.ResetByQuestionBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * The security-question dialog. Here cancel is bottomBtn1. Step 1 shows the question in place of
 * the explanation; step 2 checks the typed answer. A right answer opens the new PIN or pattern
 * screen; a wrong one stores the time, which blocks the question for an hour.
 */
public final class QuestionDialogListener extends MineAlertDialog.MineAlertListener {

    public final Ref.IntRef step;
    public final String question;
    public final Ref.ObjectRef<ResetByQuestionBinding> bindingRef;
    public final String realAnswer;
    public final ForgetPasswordActivity activity;
    /** Set to 1 once the right answer was given. */
    public final Ref.IntRef answered;
    public final Function0 openAction;

    public QuestionDialogListener(Ref.IntRef step, String question,
            Ref.ObjectRef<ResetByQuestionBinding> bindingRef, String realAnswer,
            ForgetPasswordActivity activity, Ref.IntRef answered, Function0 openAction) {
        this.step = step;
        this.question = question;
        this.bindingRef = bindingRef;
        this.realAnswer = realAnswer;
        this.activity = activity;
        this.answered = answered;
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
        if (step.element == 1) {
            // The step moves on and only the title changes, so the dialog stays open for the
            // answer.
            step.element = 2;
            mineAlertDialog.setTitle(question);
            return;
        }
        ResetByQuestionBinding binding = bindingRef.element;
        // A missing binding counts as an empty answer, which matches only when the stored answer
        // is blank after trimming; otherwise, for example, a stored "Blue " and a typed "blue"
        // match.
        String typed = binding == null ? "" : String.valueOf(binding.answer.getText()).trim();
        // Closing before the check means a wrong answer also ends the dialog, and trying again
        // needs a new one.
        mineAlertDialog.dismiss();
        // Answers are compared without surrounding spaces and without regard to case.
        if (typed.equalsIgnoreCase(realAnswer.trim())) {
            // answered is set before openAction runs, so code run by openAction already sees 1.
            answered.element = 1;
            openAction.invoke();
        } else {
            // The wrong-answer time is stored in milliseconds since the epoch under its settings
            // key, with the activity as context.
            Settings.setSetting(MSettings.KEYS.WRONG_QUESTION_ANSWER_TIME.key(), System.currentTimeMillis(), activity);
            Toast.makeText(activity, R.string.to_many_wrong_answer, Toast.LENGTH_LONG).show();
        }
    }
}
