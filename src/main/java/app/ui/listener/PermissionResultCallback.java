/*
 * Adapts the activity-result API to an object that carries an owner and a kind. Whatever the kind,
 * onActivityResult reads neither of them.
 */
package app.ui.listener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * The app's activity-result callbacks, one per kind. Kind 7: the return from a system settings screen of
 * the permission chain, which needs no action here (the chain goes on in onResume).
 */
public final class PermissionResultCallback implements ActivityResultCallback<ActivityResult> {
    private final Object owner;
    private final int kind;

    public PermissionResultCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The result code and data are never read, so the settings screen's outcome cannot change what
     * happens next.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
