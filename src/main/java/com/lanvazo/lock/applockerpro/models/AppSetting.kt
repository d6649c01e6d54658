/*
 * Describes the entries of a settings list as enum constants and gives each one an icon, a title
 * resource, a subtitle text, a badge flag and an on/off state. Group entries (recomended,
 * security, tricks and fingerPrint) expand into child lists through getSubSettings, which also
 * checks the device for fingerprint hardware and a front camera. Subtitles, badges and states read
 * AppState.lockSettings again on every call, so they follow whatever that object holds at the
 * time. When lockSettings is null, these checks fall back to disabled, none, no badge or default
 * counts. The mutable section property is shared state on each constant: the security branch
 * copies its own section onto fingerPrint, and fingerPrint's child list reads it.
 */
package com.lanvazo.lock.applockerpro.models

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.sharedPreferences.Settings
import com.lock.app.pro.applockerpro.webmob.R
import state.AppState
import com.lanvazo.lock.applockerpro.utils.AppUtils

/**
 * section is a var on an enum constant, so a value assigned to it is seen by every user of that
 * constant for the life of the process; it defaults to 0. Within this enum, only the fingerPrint
 * branch of getSubSettings reads it, and it is written only in the security branch.
 */
enum class AppSetting(var section:Int = 0) {
    recomended,
    security,
    tricks,
    theme,
    showFingerPrintIcon,
    showFingerPrintUnlock,
    fingerPrint,
    Unlocking,

    deviceAdmin,
    accessibility,
    changeIcon,
    randomKeyBoard,
    recoveryOptions,
    intruderSelfie,
    intruderAlarm,
    changeUnlockPattern,
    changeUnlockPin,
    hideKeyBoard,
    hidePattern,
    touchVibrate,
    recoveyEmail,
    recoveryQuestion,
    recoveryFongerprint,
    recoveyOptionEmail,
    recoveryOptionQuestion,
    recoveryOptionFongerprint;

    /**
     * The when has no else, so every constant needs a branch here or compilation fails; the
     * fingerprint, email and question variants share one drawable per group.
     */
    fun getIcon(): Int {
        return when (this) {
            recomended -> R.drawable.rating
            security -> R.drawable.secure_shield
            tricks -> R.drawable.hat
            theme -> R.drawable.paint_strok
            showFingerPrintIcon -> R.drawable.fingerprint
            showFingerPrintUnlock -> R.drawable.fingerprint_unlock
            fingerPrint, recoveryFongerprint, recoveryOptionFongerprint -> R.drawable.fingerprint1
            Unlocking -> R.drawable.pincode
            deviceAdmin -> R.drawable.high_security
            accessibility -> R.drawable.battery
            changeIcon -> R.drawable.chameleon
            randomKeyBoard -> R.drawable.dots
            recoveryOptions -> R.drawable.shield
            intruderSelfie -> R.drawable.hacker
            intruderAlarm -> R.drawable.alarm
            changeUnlockPattern -> R.drawable.patternchange
            changeUnlockPin -> R.drawable.pinchange
            hideKeyBoard, hidePattern -> R.drawable.visibility
            touchVibrate -> R.drawable.vibrate
            recoveyEmail, recoveyOptionEmail -> R.drawable.email
            recoveryQuestion, recoveryOptionQuestion -> R.drawable.ask
        }
    }

    /**
     * Must stay in step with getSubSettings: these four constants are the only ones for which it
     * returns a list, and every other constant gets null there.
     */
    fun hasSubSettings(): Boolean {
        return when (this) {
            recomended, security, tricks, fingerPrint -> true
            else -> false
        }
    }

    /**
     * Builds a new ArrayList on each call, so callers may change it freely; the result is null for
     * every constant that hasHasSubSettings reports false for.
     */
    fun getSubSettings(context: Context): java.util.ArrayList<AppSetting>? {
        when (this) {
            recomended -> {
                val arrayList = java.util.ArrayList<AppSetting>()
                arrayList.add(accessibility)
                arrayList.add(deviceAdmin)
                arrayList.add(theme)
                return arrayList
            }
            security -> {
                val arrayList = java.util.ArrayList<AppSetting>()
                arrayList.add(Unlocking)

                // fingerPrint is offered only when AppUtils.hasFingerprintHardware(context) returns true. Otherwise the
                // security list goes straight from Unlocking to the intruder entries.
                if (AppUtils.hasFingerprintHardware(context)) {
                    // Copies security's section onto the shared fingerPrint constant before adding
                    // it, so a later fingerPrint.getSubSettings call sees the same value. For
                    // example, security.section = 1 makes fingerPrint.section 1, and its child
                    // list then includes hideKeyBoard. The write persists after this call returns.
                    fingerPrint.section = section
                    arrayList.add(fingerPrint)
                }

                // intruder selfie is only offered when a front camera exists
                val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
                var hasFrontCamera = false
                try {
                    // If the camera service is missing, the !! throws, and the catch below turns
                    // that into "no front camera" rather than a crash; getCameraCharacteristics
                    // failures take the same path.
                    for (cameraId in cameraManager!!.cameraIdList) {
                        val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                        if (cameraCharacteristics != null
                                && cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                            hasFrontCamera = true
                            // The first front-facing lens is enough, so the remaining camera ids
                            // are skipped.
                            break
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure leaves hasFrontCamera false, so intruderSelfie is simply left
                    // out of the list.
                    e.printStackTrace()
                }
                if (hasFrontCamera) {
                    arrayList.add(intruderSelfie)
                }

                // These two entries are always appended, so the security list holds three to five
                // entries: Unlocking, an optional fingerPrint, an optional intruderSelfie,
                // intruderAlarm and recoveryOptions.
                arrayList.add(intruderAlarm)
                arrayList.add(recoveryOptions)
                return arrayList
            }
            tricks -> {
                val arrayList = java.util.ArrayList<AppSetting>()
                arrayList.add(changeIcon)
                return arrayList
            }
            fingerPrint -> {
                val arrayList = java.util.ArrayList<AppSetting>()
                arrayList.add(showFingerPrintIcon)
                arrayList.add(showFingerPrintUnlock)
                // hideKeyBoard is added only when section is exactly 1. With the default 0, the
                // list has just the two fingerprint display entries.
                if (section == 1)
                    arrayList.add(hideKeyBoard)
                return arrayList
            }
            else -> return null
        }
    }

    /**
     * Like getIcon, this when has no else, so each new constant needs a title; the paired recovery
     * variants share one string each.
     */
    fun getTitle(): Int {
        return when (this) {
            recomended -> R.string.more_secure_and_optimized
            security -> R.string.security
            tricks -> R.string.tricks
            theme -> R.string.theme
            showFingerPrintIcon -> R.string.show_finger_print_icon_lock
            showFingerPrintUnlock -> R.string.show_finger_print_unlock_lock
            fingerPrint -> R.string.finger_print_lock
            Unlocking -> R.string.unlock_settings
            deviceAdmin -> R.string.prevent_uninstall
            accessibility -> R.string.power_saving_mode
            changeIcon -> R.string.icon_camouflage
            randomKeyBoard -> R.string.random_keyboard
            recoveryOptions -> R.string.recovery_options
            intruderSelfie -> R.string.intruder_selfie
            intruderAlarm -> R.string.intruder_alarm
            changeUnlockPattern -> R.string.change_unlock_pattern
            changeUnlockPin -> R.string.change_unlock_pin
            hideKeyBoard -> R.string.hide_keyboard
            hidePattern -> R.string.hide_patern
            touchVibrate -> R.string.touch_vibrate
            recoveyEmail, recoveyOptionEmail -> R.string.recovery_email
            recoveryQuestion, recoveryOptionQuestion -> R.string.recovey_question
            recoveryFongerprint, recoveryOptionFongerprint -> R.string.recovery_finger_print
        }
    }

    /**
     * Returns resolved text rather than a resource id because several entries insert live values.
     * The three group headers get an empty string.
     */
    fun getsubTitle(context: Context): String {
        return when (this) {
            recomended, security, tricks -> ""
            theme -> context.getString(R.string.theme_desc)
            showFingerPrintIcon -> context.getString(R.string.show_finger_print_icon_lock_desc)
            showFingerPrintUnlock -> context.getString(R.string.show_finger_print_unlock_lock_desc)
            fingerPrint -> context.getString(R.string.finger_print_desc)
            Unlocking -> {
                // An empty method name is used when lockSettings is null. Any lock method other
                // than PATTERN is shown as the PIN code string.
                val methodName =
                    if (AppState.lockSettings == null)
                        ""
                    else if (AppState.lockSettings?.lockMethod == MSettings.LOCK_METHOD.PATTERN)
                        context.getString(R.string.pattern)
                    else
                        context.getString(R.string.pin_code)
                context.getString(R.string.lock_method_desc, methodName)
            }
            deviceAdmin -> context.getString(R.string.device_admin_desc)
            accessibility -> context.getString(R.string.accibility_desc)
            changeIcon -> context.getString(R.string.change_icon_desc)
            randomKeyBoard -> context.getString(R.string.random_keyboard_desc)
            recoveryOptions -> context.getString(R.string.recovery_options_desc)
            intruderSelfie -> {
                // The count is passed twice: first to pick the plural form and then as the format
                // argument. It comes from SELFIE_WRONG_TIMES with a default of 3, and 3 is also
                // used when lockSettings becomes null between the checks. For example, a stored 5
                // selects the plural form for 5 and prints 5.
                if (AppState.lockSettings?.isIntruderSelfie == true) {
                    context.resources.getQuantityString(R.plurals.intruder_selfie_enabled_desc,
                            AppState.lockSettings?.let {
                                // return@let leaves only the lambda, so this yields the same value
                                // as the bare expression in the second argument below.
                                return@let Settings.getSetting(MSettings.KEYS.SELFIE_WRONG_TIMES.key(), 3, it.context)
                            }?: 3,
                            AppState.lockSettings?.let {
                                Settings.getSetting(MSettings.KEYS.SELFIE_WRONG_TIMES.key(), 3, it.context)
                            }?: 3)
                } else
                    context.getString(R.string.intruder_selfie_disabled_desc)
            }
            intruderAlarm -> {
                if (AppState.lockSettings?.isIntruderAlarm == true) {
                    // Same pattern as intruderSelfie, but it reads ALARM_WRONG_TIMES with a
                    // default and null fallback of 5.
                    context.resources.getQuantityString(R.plurals.intruder_alarm_enabled_desc,
                            AppState.lockSettings?.let {
                                return@let Settings.getSetting(MSettings.KEYS.ALARM_WRONG_TIMES.key(), 5, it.context)
                            }?: 5,
                            AppState.lockSettings?.let {
                                Settings.getSetting(MSettings.KEYS.ALARM_WRONG_TIMES.key(), 5, it.context)
                            }?: 5)
                } else
                    context.getString(R.string.intruder_alarm_disabled_desc)
            }
            changeUnlockPattern -> context.getString(R.string.tap_to_change_unlock_pattern)
            changeUnlockPin -> context.getString(R.string.tap_to_change_unlock_pin)
            hideKeyBoard -> context.getString(R.string.hide_keyboard_explain)
            hidePattern -> context.getString(R.string.hide_pattern_path_explain)
            touchVibrate -> context.getString(R.string.vibrate_explain)
            recoveyEmail -> {
                // When a recovery email exists, it is inserted into the "has been set" text.
                // Otherwise the explanation text is shown. The trailing ?: "" covers the call
                // returning null on its second evaluation.
                if (AppState.lockSettings?.getRecoveryEmail(false) == null)
                    context.getString(R.string.recovery_email_explain)
                else
                    context.getString(R.string.recovery_email_has_been_set,
                            AppState.lockSettings?.getRecoveryEmail(false) ?: "")
            }
            recoveryFongerprint -> context.getString(R.string.recovery_fingerprint_explain)
            recoveryQuestion -> {
                // Only the presence of a question matters here; the question itself is never put
                // into the subtitle.
                if (AppState.lockSettings?.recoveryQuestion == null)
                    context.getString(R.string.recovery_question_explain)
                else
                    context.getString(R.string.recovery_question_has_been_set)
            }
            recoveyOptionEmail -> {
                // Unlike recoveyEmail, this passes true to getRecoveryEmail, and it formats with
                // an empty string when lockSettings or the email is null.
                context.getString(R.string.forget_pass_email,
                        AppState.lockSettings?.getRecoveryEmail(true) ?: "")
            }
            recoveryOptionQuestion -> context.getString(R.string.forget_pass_question)
            recoveryOptionFongerprint -> context.getString(R.string.forget_pass_fingerPrint)
        }
    }

    /**
     * A badge shows only when a tapped or clicked flag is explicitly false. A null lockSettings
     * makes each comparison false, so there is no badge. recomended shows a badge if either of its
     * children, deviceAdmin or accessibility, would, and security shares isUnlockSettingsClicked
     * with Unlocking.
     */
    fun getHasBadge(): Boolean {
        when (this) {
            recomended -> {
                if (AppState.lockSettings?.isDeviceAdminTapped == false) {
                    return true
                }
                if (AppState.lockSettings?.isAccessibilityTapped == false) {
                    return true
                }
            }
            security -> {
                if (AppState.lockSettings?.isUnlockSettingsClicked == false) {
                    return true
                }
            }
            Unlocking -> {
                if (AppState.lockSettings?.isUnlockSettingsClicked == false) {
                    return true
                }
            }
            deviceAdmin -> {
                if (AppState.lockSettings?.isDeviceAdminTapped == false) {
                    return true
                }
            }
            accessibility -> {
                if (AppState.lockSettings?.isAccessibilityTapped == false) {
                    return true
                }
            }
            else -> {}
        }
        return false
    }

    /**
     * The when is used as a statement, so branches that are only a bare SettingState.none value do
     * not return. They fall through to the final return none, which gives the same result.
     */
    fun getState(): SettingState {
        when (this) {
            recomended -> SettingState.none
            security -> SettingState.none
            tricks -> SettingState.none
            theme -> SettingState.none
            showFingerPrintIcon -> {
                var iconState = SettingState.disabled
                if (AppState.lockSettings?.isShowFingerprintIcon == true) {
                    iconState = SettingState.enabled
                }

                return iconState
            }
            showFingerPrintUnlock -> {
                var unlockState = SettingState.disabled
                // This is the inverse of showFingerPrintIcon: it is enabled only when
                // isShowFingerprintIcon is explicitly false. A null lockSettings leaves both
                // entries disabled.
                if (AppState.lockSettings?.isShowFingerprintIcon == false) {
                    unlockState = SettingState.enabled
                }

                return unlockState
            }
            fingerPrint -> {
                // There are three outcomes: none when lockSettings is null, enabled when the
                // fingerprint flag is true, and disabled otherwise.
                var fingerprintState = SettingState.none
                if (AppState.lockSettings?.isFingerprintEnabled == true) {
                    fingerprintState = SettingState.enabled
                } else if (AppState.lockSettings != null) {
                    fingerprintState = SettingState.disabled
                }
                return fingerprintState
            }
            Unlocking -> SettingState.none
            deviceAdmin -> {
                if (AppState.lockSettings?.isDeviceAdminActive == true)
                    // deviceAdmin, accessibility and intruderAlarm report justEnabled or
                    // justDisabled, while the toggle-style entries use enabled or disabled. A null
                    // lockSettings gives the disabled variant in each case.
                    return SettingState.justEnabled
                else
                    return SettingState.justDisabled
            }
            accessibility -> {
                // The state follows isConnected on lockSettings, not any accessibility flag named
                // in this enum.
                if (AppState.lockSettings?.isConnected == true)
                    return SettingState.justEnabled
                else
                    return SettingState.justDisabled
            }
            changeIcon -> SettingState.none
            randomKeyBoard -> {
                if (AppState.lockSettings?.isRandomKeyboard == true)
                    return SettingState.enabled
                else
                    return SettingState.disabled
            }
            recoveryOptions -> SettingState.none
            // intruderSelfie reports enabled or disabled even when getSubSettings leaves it out
            // for lack of a front camera.
            intruderSelfie -> if (AppState.lockSettings?.isIntruderSelfie == true) {
                return SettingState.enabled
            } else
                return SettingState.disabled
            intruderAlarm -> {
                if (AppState.lockSettings?.isIntruderAlarm == true)
                    return SettingState.justEnabled
                else
                    return SettingState.justDisabled
            }
            changeUnlockPattern -> SettingState.none
            changeUnlockPin -> SettingState.none
            hideKeyBoard -> {
                if (AppState.lockSettings?.isHideKeyboard == true)
                    return SettingState.enabled
                else
                    return SettingState.disabled
            }
            hidePattern -> {
                if (AppState.lockSettings?.isHidePattern == true)
                    return SettingState.enabled
                else
                    return SettingState.disabled
            }
            touchVibrate -> {
                if (AppState.lockSettings?.isVibrate == true) {
                    return SettingState.enabled
                } else
                    return SettingState.disabled
            }
            recoveyEmail -> SettingState.none
            recoveryQuestion -> SettingState.none
            recoveryFongerprint -> {
                if (AppState.lockSettings?.isRecoveryUsingFingerprint == true) {
                    return SettingState.enabled
                } else
                    return SettingState.disabled
            }
            else -> {}
        }
        // This is reached by every branch that does not return, so any entry without a state is
        // reported as none.
        return SettingState.none
    }
}
