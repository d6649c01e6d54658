/*
 * Checks a finished pattern against the saved lock code. A match runs the unlock action, sets the
 * pattern view's mode to 0 and resets the presenter's alarm. A mismatch is reported to the
 * presenter with kind 1, shows the error text and the forgot-password button, and sets the mode to
 * 2. Nothing happens when AppState.lockSettings is null.
 */
package app.lock.settings;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;

import functions.Action;
import input.PatternListener;
import databinding.PatternPinViewBinding;
import state.AppState;

public final class PatternCallback implements PatternListener {
    public final Context context;
    public final PatternPinViewBinding views;
    public final LockScreenPresenter owner;
    public final String packageName;
    public final Action onSuccess;

    public PatternCallback(Context context, PatternPinViewBinding views, LockScreenPresenter owner, String packageName, Action onSuccess) {
        this.context = context;
        this.views = views;
        this.owner = owner;
        this.packageName = packageName;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onPatternEntered(ArrayList list) {
        LockSettings lockSettings = AppState.lockSettings;
        if(lockSettings != null) {
            Log.d("PatternLog", "patternCompleate");
            // The entered cell list is turned into JSON with Gson and compared as a string, so the
            // saved code must be stored in that same JSON form.
            if(new Gson().toJson(list).equals(lockSettings.getLockCode())) {
                Log.d("PatternLog", "patternCompleateOk");
                onSuccess.invoke();
                Log.d("PatternLog", "patternCompleateOkfinished");
                views.patternView.setViewMode(0);
                owner.resetAlarm();
            } else {
                owner.onWrongAttempt(1, packageName, context);
                views.errorText.setVisibility(View.VISIBLE);
                // After a wrong entry the forgot-password link is offered.
                views.forgotButton.setVisibility(View.VISIBLE);
                views.patternView.setViewMode(2);
            }
        }
    }

    /**
     * Reset, clear and start events need no action here.
     */
    @Override
    public final void onPatternReset() {}

    @Override
    public final void onPatternCleared() {}

    @Override
    public final void onStarted() {}


}
