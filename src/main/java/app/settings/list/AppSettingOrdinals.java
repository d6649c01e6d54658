/*
 * Builds a table indexed by AppSetting ordinal that gives eleven of the constants the case numbers
 * 1 to 11, so code can switch on a plain int.
 */
package app.settings.list;

import com.lanvazo.lock.applockerpro.models.AppSetting;

// Maps AppSetting ordinals to switch case indices.
public abstract class AppSettingOrdinals {
    
    /**
     * Indexed by ordinal; a constant not assigned below keeps 0, which matches none of the case
     * numbers.
     */
    public static final int[] CASE_BY_ORDINAL;

    static {
        int[] map = new int[AppSetting.values().length];
        // Each assignment sits in its own try, so a constant missing from the loaded AppSetting
        // only leaves its slot at 0 instead of failing class initialisation.
        try {
            map[AppSetting.theme.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppSetting.showFingerPrintIcon.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppSetting.showFingerPrintUnlock.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppSetting.fingerPrint.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppSetting.Unlocking.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppSetting.deviceAdmin.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppSetting.accessibility.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppSetting.changeIcon.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppSetting.recoveryOptions.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppSetting.intruderSelfie.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppSetting.intruderAlarm.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        CASE_BY_ORDINAL = map;
    }
}
