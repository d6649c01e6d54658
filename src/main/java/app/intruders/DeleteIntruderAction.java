/*
 * Carries out a confirmed delete for one adapter position, in a fixed order. The entity is removed
 * from the adapter's list first, and that removed entity then supplies the photo path and the row
 * that are deleted. Only after that is the adapter told and the change event posted.
 */
package app.intruders;

import java.io.File;

import app.entity.IntruderEntity;
import app.ui.listeners.IntrudersChangedEvent;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;

/**
 * Deletes the intruder at position of the adapter's list, after the user confirmed: its photo
 * file, its row in the database and its row in the list; the tab badge follows through
 * IntrudersChangedEvent.
 */
public final class DeleteIntruderAction implements functions.Action {
    public final IntrudersAdapter adapter;
    public final int position;

    public DeleteIntruderAction(IntrudersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        // remove must come before notifyItemRemoved at the same index, and a position outside the
        // list, -1 included, throws here before anything is deleted.
        IntruderEntity intruder = (IntruderEntity) adapter.items.remove(position);
        // The result of File.delete is not checked, so a missing photo file does not stop the
        // database row from being removed.
        new File(intruder.imagePath).delete();
        adapter.viewModel.repository.delete(intruder);
        adapter.notifyItemRemoved(position);
        EventBus.getDefault().post(new IntrudersChangedEvent());
        return Unit.INSTANCE;
    }
}
