package app.forgetpassword;

import com.lanvazo.lock.applockerpro.models.AppSetting;

/**
 * Maps AppSetting ordinals to switch labels 1 to 3. Constants that are not mapped keep 0, so a
 * switch on this array falls to its default branch for them.
 */
public abstract class AppSettingOrdinalMap {
    public static final int[] $SwitchMap$com$lanvazo$lock$applockerpro$models$AppSetting;

    static {
        int[] mapping = new int[AppSetting.values().length];
        try {
            mapping[AppSetting.recoveyOptionEmail.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; leave unmapped
        }
        try {
            mapping[AppSetting.recoveryOptionQuestion.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; leave unmapped
        }
        try {
            mapping[AppSetting.recoveryOptionFongerprint.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; leave unmapped
        }
        $SwitchMap$com$lanvazo$lock$applockerpro$models$AppSetting = mapping;
    }
}
