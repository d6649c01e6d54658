/*
 * Routes one View click to one of three captured actions, chosen by an integer kind set at
 * construction along with an untyped target and argument that each branch casts to the types it
 * expects. Kind 0 passes a theme item to the themes screen's download handler. Kind 1 opens a
 * yes/no confirmation dialog whose listener gets a task holding a deletion callback, the clicked
 * view and an image viewer. Kind 2 hides a lock screen's like view and then cancels the shared
 * fingerprint cancellation signal. The caller must pair each kind with matching target and
 * argument types, or the click fails with a ClassCastException.
 */
package app.theme;

import android.content.Context;
import android.view.View;

import androidx.core.os.CancellationSignal;

import com.lanvazo.lock.applockerpro.models.network.ThemeListItem;
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity;
import com.cylanex.minealertdialog.MineAlertDialog;
import com.lock.app.pro.applockerpro.webmob.R;

import app.ui.listeners.ActionTask;

import app.fingerprint.FingerprintManager;

import app.lock.settings.LockScreenPresenter;

import dialog.listener.TaskConfirmDialogListener;

import functions.SingleArgCallback;

import com.stfalcon.imageviewer.StfalconImageViewer;

import app.entity.IntruderEntity;

import databinding.PatternPinViewBinding;

/** Shared click listener; {@code kind} selects which captured action runs. */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values other than 0, 1 and 2 make a click do nothing.
     */
    public final int kind;

    public final Object target;

    public final Object argument;

    public ActionClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 0 downloads the item. Kind 1 asks before deleting an intruder entry. Kind 2 hides the
     * banner's like view and cancels pending fingerprint listening.
     */
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ThemesActivity activity = (ThemesActivity) target;
                ThemeListItem item = (ThemeListItem) argument;
                activity.onDownloadClicked(item);
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function1 deleteRequested = (kotlin.jvm.functions.Function1) target;
                StfalconImageViewer viewer = (StfalconImageViewer) argument;
                // The dialog opens only when the clicked view's tag is an IntruderEntity; a
                // missing or different tag returns without showing anything.
                if (v.getTag() != null && (v.getTag() instanceof IntruderEntity)) {
                    Context context = v.getContext();
                    // The task carries the deletion callback, the clicked view and the viewer into
                    // the dialog's listener, so the answer can act on the tagged entry and the
                    // open viewer.
                    ActionTask task = new ActionTask(deleteRequested, 1, v, viewer);
                    MineAlertDialog mineAlertDialog = (new MineAlertDialog(context))
                            .enableYesButton(R.string.yes, -1, "warning_yellow.json")
                            .enableNoButton(R.string.no, -1, "cancel.json").setTitle(R.string.are_you_sure)
                            .setTitleAnimation("delete-bin.json").setListener(new TaskConfirmDialogListener(task));
                    if (mineAlertDialog != null) {
                        mineAlertDialog.show(false);
                    }
                }
                return;
            }
            case 2: {
                LockScreenPresenter presenter = (LockScreenPresenter) target;
                PatternPinViewBinding binding = (PatternPinViewBinding) argument;
                presenter.hideLikeView(binding);

                try {
                    // getAndSet(null) returns the current signal and clears the shared reference
                    // in one call, so a later click finds null and has nothing left to cancel.
                    CancellationSignal signal = FingerprintManager.INSTANCE.signalRef.getAndSet(null);
                    try {
                        if (signal != null) {
                            signal.cancel();
                        }
                    } catch (NullPointerException e) {
                        // ignored
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
