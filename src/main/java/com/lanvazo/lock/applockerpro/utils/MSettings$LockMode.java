package com.lanvazo.lock.applockerpro.utils;

/**
 * Each mode carries an explicit code, so reordering the constants leaves getValue unchanged.
 */
public enum MSettings$LockMode {
    WINDOW(20),
    ACTIVITY(21);

    private final int value;

    MSettings$LockMode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
