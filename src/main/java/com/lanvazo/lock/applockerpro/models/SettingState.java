/*
 * Names a setting's on and off states, the transitions just made, and none.
 */
package com.lanvazo.lock.applockerpro.models;

public enum SettingState {
    enabled,
    disabled,
    none,
    justEnabled,
    justDisabled,
}
