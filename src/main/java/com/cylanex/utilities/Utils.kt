/*
 * Checks the installed version against versions returned by a startup-info request and prompts the
 * user to update when it is behind. getStartUpInfoAndCheckVersionDialog gets the current and
 * minimum versions in a listener callback and calls showUpdate with a forced or optional flag.
 * showUpdate queues a task on the main looper two seconds later. Forced updates get a dialog whose
 * yes button tries a stored intent, then a stored URL, then the market page; optional updates only
 * get a toast. Stored values are read under keys passed through Settings.getMd5Hash.
 */
package com.cylanex.utilities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.cylanex.CylanexSys
import com.cylanex.listener.StartUpInfoListener
import com.cylanex.manager.services.VirtualServer
import com.cylanex.manager.services.annotation.JIntent
import com.cylanex.minealertdialog.MineAlertDialog
import com.cylanex.sharedPreferences.Settings
import com.google.gson.Gson

class Utils {
    companion object {
        fun showUpdate(isforce: Boolean, context: Context, flavor: String, noTapped: () -> Unit) {
            // The handler is bound to the main looper, so the dialog or toast is built on the UI
            // thread whichever thread calls showUpdate.
            val uiHandler = Handler(Looper.getMainLooper())
            // Keep trying until the update prompt is queued on the main thread
            while (!uiHandler.postDelayed(
                    {
                        if (isforce) {
                            // Falls back to the R.string.force_update text when no message is
                            // stored.
                            val updateMsg = Settings.getSetting(
                                Settings.getMd5Hash("updateMessageeForce"),
                                context.getString(R.string.force_update), context
                            )
                            MineAlertDialog(context)
                                .setTitle(R.string.update_title).setSubHeading(updateMsg)
                                .enableYesButton(R.string.update_btn, -1, "utils/lotte/update.json")
                                .enableNoButton(R.string.exit, -1, "utils/lotte/logout.json")
                                .setListener(object : MineAlertDialog.MineAlertListener() {

                                    // Matches the clicked view by identity against the yes and no
                                    // buttons; a click on any other view does nothing.
                                    override fun itemClicked(parent: MineAlertDialog, clickedView: View) {
                                        if (parent.mainView.yesButton == clickedView) {
                                            // Stays true only when a stored update target was
                                            // launched; false at the end sends the user to the
                                            // market page instead.
                                            var result = true
                                            try {
                                                // The order is a non-empty updateIntent first, then
                                                // a non-empty updateUrl, then the market. If
                                                // getSetting returns null, the !! throws, the catch
                                                // below handles it, and the market page opens.
                                                if (Settings.getSetting(
                                                        Settings.getMd5Hash("updateIntent"),
                                                        "",
                                                        context
                                                    )!!.equals("")
                                                ) {
                                                    if (Settings.getSetting(
                                                            Settings.getMd5Hash("updateUrl"),
                                                            "",
                                                            context
                                                        )!!.equals("")
                                                    ) {
                                                        result = false
                                                    } else {
                                                        val browserIntent =
                                                            Intent(Intent.ACTION_VIEW)
                                                        // The flag lets the activity start even when context
                                                        // is not an Activity.
                                                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                        browserIntent.data =
                                                            Uri.parse(
                                                                Settings.getSetting(
                                                                    Settings.getMd5Hash("updateUrl"),
                                                                    "",
                                                                    context
                                                                )
                                                            )
                                                        context.startActivity(browserIntent)
                                                    }
                                                } else {
                                                    // The stored updateIntent is JSON that Gson turns
                                                    // into a JIntent. Malformed JSON throws and ends in
                                                    // the market fallback.
                                                    VirtualServer.startIntent(
                                                        Gson().fromJson<JIntent>(
                                                            Settings.getSetting(
                                                                Settings.getMd5Hash("updateIntent"),
                                                                "",
                                                                context
                                                            ), JIntent::class.java
                                                        ), context
                                                    )
                                                }
                                            } catch (e: Throwable) {
                                                // Any failure counts as no target launched, for
                                                // example no app to handle the view intent, or a
                                                // failure inside startIntent.
                                                result = false
                                            }

                                            // Fall back to the market page when no custom update target worked
                                            if (!result)
                                                // updatePackage defaults to this app's own package
                                                // name, so without a stored value the market page is
                                                // for the running app.
                                                MarketUtils.OpenAppUpdatePage(
                                                    context,
                                                    Settings.getSetting(
                                                        Settings.getMd5Hash("updatePackage"),
                                                        context.packageName, context
                                                    ), flavor
                                                )
                                        } else if (parent.mainView.noButton == clickedView) {
                                            // The exit button only runs the caller's noTapped
                                            // callback; any exit or cleanup is left to the caller.
                                            noTapped()
                                        }
                                    }
                                })
                                .show(false)
                        } else {
                            // An optional update shows only this toast, with no action attached,
                            // using R.string.update_message when no message is stored.
                            val updateMsg = Settings.getSetting(
                                Settings.getMd5Hash("updateMessagee"),
                                context.getString(R.string.update_message), context
                            )
                            Toast.makeText(context, updateMsg, Toast.LENGTH_LONG).show()
                        }
                    },
                    2000
                )
            ) {

            }
        }

        /**
         * APP_ID.toLong() throws for a non-numeric APP_ID before the request is made; VERSION_CODE
         * is sent as a string.
         */
        fun getStartUpInfoAndCheckVersionDialog(VERSION_CODE: Int, VERSION_NAME: String, APP_ID: String, flavor: String, context: Context, noTapped: () -> Unit) {
            CylanexSys.getStartUpInfo(
                object : StartUpInfoListener() {
                    override fun onresult(
                        currentVersion: String,
                        minAcceptableVesrion: String
                    ) {
                        // Versions are compared as numbers, or as names when they are not numeric
                        try {
                            // A minimum of "12" with VERSION_CODE 10 gives a forced update. A
                            // non-numeric value makes toInt throw, so the catch compares it as
                            // text instead.
                            if (minAcceptableVesrion.toInt() > VERSION_CODE) {
                                showUpdate(true,context,flavor,noTapped)
                                // Returning here skips the optional check, so a forced prompt is
                                // never joined by a toast.
                                return
                            }
                        } catch (e: Throwable) {
                            // String compareTo works character by character: "2.0" against "1.5"
                            // is positive, so a forced update is shown.
                            if (minAcceptableVesrion.compareTo(VERSION_NAME) > 0) {
                                showUpdate(true,context,flavor,noTapped)
                                return
                            }
                        }
                        // Reached only when no forced update was needed; currentVersion is tested
                        // the same way, numeric first, then as text.
                        try {
                            if (currentVersion.toInt() > VERSION_CODE) {
                                showUpdate(false,context,flavor,noTapped)
                                return
                            }
                        } catch (e: Throwable) {
                            // This is the last check, so no return follows.
                            if (currentVersion.compareTo(VERSION_NAME) > 0) {
                                showUpdate(false,context,flavor,noTapped)
                            }
                        }

                    }
                }, context, VERSION_CODE.toString(), APP_ID.toLong()
            )
        }
    }
}
