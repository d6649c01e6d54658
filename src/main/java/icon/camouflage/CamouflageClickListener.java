/*
 * Click handler for the icon camouflage screen, with its behaviour chosen by actionId. Action 0
 * finishes the activity. Any other value builds an OK/cancel dialog titled with the selected
 * camouflage's name and icon, gives its listener a BackgroundTask created with code 2, and shows
 * it.
 */
package icon.camouflage;

import android.view.View;

import com.lanvazo.lock.applockerpro.ui.activitys.iconCamouflage.IconCamouflageActivity;
import com.cylanex.minealertdialog.MineAlertDialog;
import com.lock.app.pro.applockerpro.webmob.R;

import app.lock.BackgroundTask;
import dialog.listener.DismissThenInvokeListener;
import kotlin.jvm.internal.Intrinsics;

public final class CamouflageClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 closes the screen, and every other value opens the
     * confirmation dialog.
     */
    public final int actionId;
    public final IconCamouflageActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.actionId) {
            case 0:
                // Close the screen
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.finish();
                return;
            default:
                // Ask for confirmation before applying the selected icon
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Name and icon are read from the activity's current selection on every click, so
                // the dialog shows whatever is selected at that moment.
                String iconName = this.activity.getString(this.activity.getSelectedCamouflage().gteName());
                Intrinsics.checkNotNullExpressionValue(iconName, "getString(selectedIcon.gteName())");
                int iconRes = this.activity.getSelectedCamouflage().gteIcon();
                BackgroundTask action = new BackgroundTask(this.activity, 2);
                MineAlertDialog dialog = new MineAlertDialog(this.activity)
                        .enableYesButton(R.string.ok, -1, "thumbs-up.json")
                        .enableNoButton(R.string.cancel, -1, "cancel.json");
                Object[] titleArgs = new Object[2];
                titleArgs[0] = iconName;
                String info;
                // The second title argument is empty when the selected name equals the app name,
                // so picking the entry named like the app adds no notification note. Otherwise the
                // notification info string fills it.
                if (iconName.equals(this.activity.getString(R.string.app_name))) {
                    info = "";
                } else {
                    info = this.activity.getString(R.string.comoflage_notif_dialog_info);
                    Intrinsics.checkNotNullExpressionValue(info, "context.getString(R.stri\u2026oflage_notif_dialog_info)");
                }
                titleArgs[1] = info;
                // The dialog's listener is a DismissThenInvokeListener that receives the
                // BackgroundTask built above.
                MineAlertDialog configured = dialog.setTitle(this.activity.getString(R.string.comoflage_dialog_info, titleArgs))
                        .setTitleIcon(iconRes)
                        .setListener(new DismissThenInvokeListener(action));
                if (configured != null) {
                    configured.show(false);
                }
                return;
        }
    }

    public CamouflageClickListener(IconCamouflageActivity iconCamouflageActivity, int actionId) {
        this.actionId = actionId;
        this.activity = iconCamouflageActivity;
    }
}
