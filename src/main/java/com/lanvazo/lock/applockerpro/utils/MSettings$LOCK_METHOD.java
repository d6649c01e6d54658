package com.lanvazo.lock.applockerpro.utils;

/**
 * Each method carries an explicit code, so reordering the constants leaves getValue unchanged.
 */
public enum MSettings$LOCK_METHOD {
    PIN(10),
    PATTERN(11);

    private final int value;

    MSettings$LOCK_METHOD(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
