/*
 * Relays a dot count according to kind. Kind 1 reads the PatternTypeList's current listener on
 * every call, so a listener set later still hears the pick.
 */
package com.andrognito.patternlockview;

/**
 * Type-selection callbacks, one per kind. Kind 1: PatternTypeList's adapter callback, which passes
 * the picked dot count on to the list's listener.
 */
public final class TypeSelectionForwarder implements TypeSelectionListener {
    public final Object owner;
    public final int kind;

    public TypeSelectionForwarder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onTypeSelected(int dotCount) {
        switch (kind) {
            case 1: {
                TypeSelectionListener listener = ((PatternTypeList) owner).listener;
                // With no listener set the pick is dropped; other kinds also do nothing.
                if (listener != null) {
                    listener.onTypeSelected(dotCount);
                }
                return;
            }
            default:
                break;
        }
    }
}
