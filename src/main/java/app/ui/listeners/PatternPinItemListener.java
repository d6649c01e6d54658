/*
 * Handles a click on an item in a MineAlertDialog by starting NewPatternPinActivity through
 * MainActivity's result launcher. Before the launch it sets the static
 * MainActivity.isUnlockWaiting flag. It also stores the dialog on the activity rather than
 * dismissing it here.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.lanvazo.lock.applockerpro.ui.activitys.NewPatternPinActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.cylanex.minealertdialog.MineAlertDialog;
import kotlin.jvm.internal.Intrinsics;

/** Dialog item click -- keeps the dialog and launches NewPatternPinActivity. */
public final class PatternPinItemListener extends MineAlertDialog.MineAlertListener {

    public final MainActivity activity;

    public PatternPinItemListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void itemClicked(MineAlertDialog mineAlertDialog, View view) {
        Intrinsics.checkNotNullParameter(mineAlertDialog, "parent");
        Intrinsics.checkNotNullParameter(view, "clickedView");
        // The flag is set before the launch, so it is already true when the new activity starts.
        MainActivity.isUnlockWaiting = true;
        MainActivity mainActivity = this.activity;
        mainActivity.alertDialog = mineAlertDialog;
        Intent intent = new Intent(mainActivity, NewPatternPinActivity.class);
        // Using activityLauncher sends the result back to MainActivity's registered callback, not
        // to onActivityResult.
        mainActivity.activityLauncher.launch(intent);
    }
}
