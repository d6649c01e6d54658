// Stand-in for Reprint's SpassReprintModule (not served by the registry): the module for Samsung's
// old Pass SDK, which is not available here, so it always reports that no fingerprint hardware is
// present and no fingerprint is registered.
//
// Not yet "implements app.fingerprint.FingerprintModule" (that interface is excluded from the build
// and names types missing from the tree); once it can, add it with an authenticate that reports a
// fatal NO_HARDWARE failure, and type the constructor's second parameter as ReprintListener (the
// app looks the constructor up as (Context, ReprintListener)).
package com.github.ajalt.reprint.module.spass;

import android.content.Context;

public class SpassReprintModule {

    /** Module tag; differs from MarshmallowReprintModule's. */
    public static final int TAG = 2;

    public SpassReprintModule(Context context, Object logger) {
    }

    public int tag() {
        return TAG;
    }

    public boolean isHardwarePresent() {
        return false;
    }

    public boolean hasFingerprintRegistered() {
        return false;
    }
}
