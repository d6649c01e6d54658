/*
 * Holds the app's named preference keys and two coded enums. Each KEYS constant becomes its stored
 * key through key(), which hashes the constant's name, so callers pass KEYS.X.key() rather than
 * the bare name. LOCK_METHOD and LockMode give their constants fixed integer codes that stand for
 * them as ints.
 */
package com.lanvazo.lock.applockerpro.utils;

import com.cylanex.sharedPreferences.Settings;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only nested enums; the class has no fields or methods of its own.
 */
public class MSettings {

    public enum KEYS {
        DONT_SHOW_LOCK_METHOD_DIALOG,
        SHOW_LOCK_MODE_DIALOG,
        RECOMMENDED_WAS_SHOWN,
        LIKE_WAS_CLICKED,
        INSTALL_TIME,
        BATTERY_OPTIMIZATION_SHOW_TIME,
        LANGUAGE_DIALOG_SHOWN___,
        CURRENT_LANGUAGE,
        THEME_LIKES,
        LOCK_MODE_,
        SHOW_FINGER_PRINT_ICON,
        THEME_BG_TIME_STAMP,
        THEME_BG,
        SELECTED_THEME,
        SUGGESTED_RECOVERY_CLICKED,
        SUGGESTED__CLICKED,
        FIRST_LOCK_TAPPED,
        CHANGE_NOTIFICATION_INFO,
        SELECTED_APP_ICON,
        WRONG_QUESTION_ANSWER_TIME,
        RECOVERY_USING_FINGERPRINT,
        RECOVERY_EMAIL,
        RECOVERY_QUESTION,
        RECOVERY_ANSWER,
        UNLOCK_SETTINGS_CLICKED_,
        HIDE_KEYBOARD,
        HIDE_PATTERN,
        RANDOM_KEYBOARD,
        VIBRATE_,
        INTRUDER_ALARM,
        INTRUDER_SELFIE,
        ALARM_WRONG_TIMES,
        SELFIE_WRONG_TIMES,
        ACCESSIBLITY_TAPPED_,
        DEVICE_ADMIN_TAPPED_,
        DEVICE_ADMIN,
        LOCK_METHOD,
        LOCK_CODE,
        PATTERN_DOT_SIZE,
        FINGERPRINT_ENABLED,
        LOCK_ENABLED;

        /**
         * Keys come from the constant name, not its ordinal. Reordering or adding constants keeps
         * existing keys, but renaming one, trailing underscores included, yields a different key.
         */
        @NotNull
        public final String key() {
            // The hash is computed again on every call; nothing caches it.
            String md5Hash = Settings.getMd5Hash(name());
            // Throws NullPointerException right here if getMd5Hash returns null, instead of
            // handing null to a caller that relies on @NotNull.
            Intrinsics.checkNotNullExpressionValue(md5Hash, "getMd5Hash(name)");
            return md5Hash;
        }
    }

    /**
     * Each method carries an explicit code, so reordering the constants leaves getValue unchanged.
     */
    public enum LOCK_METHOD {
        /**
         * For example, PATTERN.getValue() is 11 while its ordinal is 1.
         */
        PIN(10),
        PATTERN(11);

        private final int value;

        LOCK_METHOD(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Each mode carries an explicit code, so reordering the constants leaves getValue unchanged.
     */
    public enum LockMode {
        /**
         * WINDOW is 20 and ACTIVITY is 21; these codes do not overlap LOCK_METHOD's 10 and 11.
         */
        WINDOW(20),
        ACTIVITY(21);

        private final int value;

        LockMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }
}
