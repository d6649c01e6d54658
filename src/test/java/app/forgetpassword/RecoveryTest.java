/*
 * Drives the recovery settings screen and the forgot-password screen under Robolectric. It checks
 * that an e-mail and a security question are stored, and that a right answer, a fingerprint match
 * or a mailed code leads to NewPatternPinActivity. It also checks that a wrong answer blocks the
 * question for an hour. Each test starts from a cleared settings store and a LockSettings rebuilt
 * in setUp, so values written with Settings.setSetting before an activity is built are the ones
 * that activity reads. All screen input goes through clickRow, which opens a dialog from a list
 * row, and continueDialog, which submits the latest dialog with its second bottom button.
 */
package app.forgetpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cylanex.sharedPreferences.OurSharedPreferences;
import com.cylanex.sharedPreferences.Settings;
import com.lanvazo.lock.applockerpro.ui.activitys.NewPatternPinActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.recovery.RecoverySettingsActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.lock.app.pro.applockerpro.webmob.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.lock.settings.LockSettings;
import com.lanvazo.lock.applockerpro.ui.activitys.PatternPinActivity;
import java.io.File;
import java.time.Duration;
import server.LocalServer;
import state.AppState;

/** Recovery set-up, and the forgot-password paths by e-mail (through the local server), security question and fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
    /**
     * The Robolectric application; every Settings call in this class and each LockSettings built
     * here takes it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the settings store keeps its first preferences file for the whole run
        OurSharedPreferences.getInstance(app).getSettings().edit().clear().commit();
        // Built after the clear, so every test gets a LockSettings made from the empty store
        // rather than from what an earlier test wrote.
        AppState.lockSettings = new LockSettings(app);
    }

    /**
     * Clicks the child at index row of a RecyclerView. Idling the main looper first runs any
     * queued adapter updates. The measure and layout pass then creates and places the children, so
     * getChildAt(row) has a view to click. Indices count laid-out children, so they match adapter
     * positions only while all rows fit in the 1080 by 1920 area.
     */
    private static void clickRow(android.app.Activity activity, int listId, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
    }

    /**
     * Acts on ShadowDialog.getLatestDialog(), so it must follow the click that opened the dialog.
     * It returns that dialog so a caller can keep reading its views after the submit, as the
     * e-mail test does with the code field.
     */
    private static Dialog continueDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bottomBtn2).performClick();
        return dialog;
    }

    @Test
    public void recoveryScreenSavesEmailAndQuestion() {
        RecoverySettingsActivity activity = Robolectric.buildActivity(RecoverySettingsActivity.class).setup().visible().get();
        // Row 0 of the recovery list opens the e-mail dialog here and row 1 opens the question
        // dialog.
        clickRow(activity, R.id.setting_list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.email_address);
        email.setText("not an address");
        continueDialog();
        // An invalid address leaves the stored recovery e-mail unset and puts the email_not_valid
        // error on the field. The same dialog is then resubmitted with a valid address.
        assertNull(AppState.lockSettings.getRecoveryEmail(false));
        assertEquals(app.getString(R.string.email_not_valid), String.valueOf(email.getError()));
        email.setText("owner@example.com");
        continueDialog();
        assertEquals("owner@example.com", AppState.lockSettings.getRecoveryEmail(false));

        clickRow(activity, R.id.setting_list, 1);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.question)).setText("First pet?");
        ((EditText) dialog.findViewById(R.id.answer)).setText("Rex");
        continueDialog();
        assertEquals("First pet?", AppState.lockSettings.getRecoveryQuestion());
        // The answer is read straight from Settings under RECOVERY_ANSWER and must equal the text
        // as typed.
        assertEquals("Rex", Settings.getSetting(MSettings.KEYS.RECOVERY_ANSWER.key(), (String) null, app));
    }

    /**
     * Stores a question and answer in Settings before the activity is built, so the question is
     * recovery option 0. After the row click and the first continue, the latest dialog is the
     * answer dialog that the caller fills in. The activity is returned so that callers can read
     * the intents it starts.
     */
    private ForgetPasswordActivity openForgotWithQuestion() {
        Settings.setSetting(MSettings.KEYS.RECOVERY_QUESTION.key(), "First pet?", app);
        Settings.setSetting(MSettings.KEYS.RECOVERY_ANSWER.key(), "Rex", app);
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().visible().get();
        clickRow(activity, R.id.recovery_options, 0);
        // the first continue shows the question, the second checks the answer
        continueDialog();
        return activity;
    }

    @Test
    public void rightAnswerOpensNewPinScreen() {
        ForgetPasswordActivity activity = openForgotWithQuestion();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.answer)).setText(" rex ");
        // The answer was typed in lower case with surrounding spaces, so the new-PIN screen
        // opening shows that the check ignores both.
        continueDialog();
        // getNextStartedActivity removes the intent it returns, so a null here would mean no
        // screen was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPatternPinActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongAnswerBlocksTheQuestionForAnHour() {
        ForgetPasswordActivity activity = openForgotWithQuestion();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.answer)).setText("Max");
        continueDialog();
        // A wrong answer starts nothing and stamps WRONG_QUESTION_ANSWER_TIME. The check below
        // allows a minute of slack instead of expecting an exact time.
        assertNull(shadowOf(activity).getNextStartedActivity());
        long blockedAt = Settings.getSetting(MSettings.KEYS.WRONG_QUESTION_ANSWER_TIME.key(), 0L, app);
        assertTrue(System.currentTimeMillis() - blockedAt < 60000L);

        // Cleared so the toast checked next can only come from the blocked click.
        ShadowToast.reset();
        clickRow(activity, R.id.recovery_options, 0);
        assertEquals(app.getString(R.string.to_many_wrong_answer), ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the wrong-answer one, so the blocked click opened no new
        // dialog.
        assertTrue(dialog == ShadowDialog.getLatestDialog());

        // an hour later the question is offered again
        Settings.setSetting(MSettings.KEYS.WRONG_QUESTION_ANSWER_TIME.key(), blockedAt - 3600001L, app);
        // The stamp was moved back 3,600,001 ms, one millisecond past 3,600,000, so the block has
        // ended whether the check compares with > or >=. The click must now show a different
        // dialog.
        clickRow(activity, R.id.recovery_options, 0);
        assertTrue(dialog != ShadowDialog.getLatestDialog());
    }

    @Test
    public void noRecoverySetShowsTheExplanation() {
        // Built without visible() and with no e-mail or question stored. After idling, the title
        // shows the no_recovery_explain text and the options list is GONE.
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_recovery_explain),
                ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.recovery_options).getVisibility());
    }

    @Test
    public void emailCodeFromTheLockScreenArrivesThroughTheLocalServer() throws Exception {
        // Port 0 lets the server pick a free port. Its url() goes into the applocker.api.url
        // property before any screen is built, with the trailing slash that Retrofit requires of a
        // base URL.
        LocalServer server = new LocalServer(new File("stubs/server/data"), 0);
        System.setProperty("applocker.api.url", server.url() + "/");
        try {
            // A PIN lock with a known code, and only an e-mail set for recovery, so row 0 on the
            // forgot screen is the e-mail path.
            Settings.setSetting(MSettings.KEYS.LOCK_METHOD.key(), MSettings.LOCK_METHOD.PIN.getValue(), app);
            Settings.setSetting(MSettings.KEYS.LOCK_CODE.key(), "2580", app);
            Settings.setSetting(MSettings.KEYS.RECOVERY_EMAIL.key(), "owner@example.com", app);
            PatternPinActivity lock = Robolectric.buildActivity(PatternPinActivity.class,
                    new Intent(app, PatternPinActivity.class).putExtra("package", app.getPackageName())).setup().get();
            // The 700 ms idle runs the lock screen's delayed posts before any PIN is entered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            // A wrong PIN makes the forgot button visible. Its click starts ForgetPasswordActivity
            // through the application, and that intent is reused to build the forgot screen.
            lock.binding.pinView.pinListener.onConfirm("1111");
            assertEquals(View.VISIBLE, lock.binding.forgotButton.getVisibility());
            lock.binding.forgotButton.performClick();
            Intent forgot = shadowOf(app).getNextStartedActivity();
            assertEquals(ForgetPasswordActivity.class.getName(), forgot.getComponent().getClassName());
            ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, forgot).setup().visible().get();
            clickRow(activity, R.id.recovery_options, 0);
            // The first continue on the e-mail dialog sends the code request to the local server.
            Dialog dialog = continueDialog();
            View codeHolder = dialog.findViewById(R.id.code_holder);
            // Retrofit answers on the main looper
            for (int i = 0; i < 500 && codeHolder.getVisibility() != View.VISIBLE; i++) {
                // At most 500 rounds of 10 ms, about five seconds, to let the reply arrive, with
                // an idle each round so its main-looper callback runs. The loop stops as soon as
                // the code holder shows.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, codeHolder.getVisibility());

            EditText code = dialog.findViewById(R.id.code);
            // A wrong code must start no screen and must leave the dialog up for another try.
            code.setText("000000");
            continueDialog();
            assertNull(shadowOf(activity).getNextStartedActivity());
            // server.mail is asked for what the server recorded for that address, so the check
            // uses the code that was actually sent.
            code.setText(server.mail("owner@example.com"));
            continueDialog();
            assertEquals(NewPatternPinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopping the server and clearing the property in finally keeps later tests from
            // reading this server's URL, even when an assertion fails.
            server.stop();
            System.clearProperty("applocker.api.url");
        }
    }

    @Test
    public void fingerprintSuccessOpensNewPinScreen() {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // The callback is called directly with a null result. Its success must show the dialog
        // whose continue opens the new-PIN screen.
        new BiometricAuthCallback(activity).onAuthenticationSucceeded(null);
        continueDialog();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewPatternPinActivity.class.getName(), next.getComponent().getClassName());
    }
}
