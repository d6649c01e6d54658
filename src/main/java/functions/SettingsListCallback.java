/*
 * Wraps a target object and a kind number as a Function1; invoke chooses its work from kind and
 * always returns Unit.
 */
package functions;

import java.util.List;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's one-argument callbacks, one per kind: 2 shows the settings list it is given in the
 * settings tab's adapter.
 */
public final class SettingsListCallback implements Function1<Object, Unit> {
    private final Object target;
    private final int kind;

    public SettingsListCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        // Only kind 2 is handled, and any other kind does nothing. For kind 2 the target must be a
        // SettingsFragment and the value a List, or the casts throw.
        switch (kind) {
            case 2:
                ((SettingsFragment) target).adapter.setItems((List) value);
                break;
        }
        return Unit.INSTANCE;
    }
}
