/*
 * Background worker that forwards each incoming intent's extras to AnswerRecvier.answerToRequests.
 */
package com.cylanex.communication;

import android.app.IntentService;
import android.content.Intent;

import com.cylanex.manager.services.AnswerRecvier;

/** Runs, off the main thread, the job that AnswerRecvier received (its alarms and broadcasts). */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without extras are dropped, because the handler works only from the extras
        // bundle.
        if (intent != null && intent.getExtras() != null)
            AnswerRecvier.answerToRequests(this, intent.getExtras());
    }
}
