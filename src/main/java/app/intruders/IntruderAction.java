/*
 * Runs a one-argument callback for the intruders tab, chosen by kind. It casts owner to the type
 * that kind expects. Any kind other than 0 or 1 does nothing and returns Unit.
 */
package app.intruders;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The intruders tab's one-argument callbacks, one per kind: 0 (owner IntrudersAdapter) deletes
 * the intruder shown in the viewer, which the user confirmed there; 1 (owner
 * IntrudersListFragment) shows the intruder list it is given in the tab's adapter.
 */
public final class IntruderAction implements Function1<Object, Unit> {
    private final Object owner;
    private final int kind;

    public IntruderAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0: {
                IntrudersAdapter adapter = (IntrudersAdapter) owner;
                // The position is found with indexOf, which uses equals; IntruderEntity does not
                // override it, so only the same object matches, and a value not in the list gives
                // -1, which makes the delete throw.
                new DeleteIntruderAction(adapter, adapter.items.indexOf(value)).invoke();
                break;
            }
            case 1: {
                IntrudersAdapter adapter = ((IntrudersListFragment) owner).adapter;
                // The adapter keeps the given list itself rather than a copy, and
                // notifyDataSetChanged rebinds every row, because the whole list may differ.
                adapter.items = (List) value;
                adapter.notifyDataSetChanged();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
