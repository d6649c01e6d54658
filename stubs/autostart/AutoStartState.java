// Stand-in for the MIUI auto-start helper library's AutoStartState (not served by the registry):
// what AutoStartHelper.getAutoStartState found out about the app's MIUI "Autostart" permission.
package autostart;

public enum AutoStartState {
    /** MIUI lets the app start on its own. */
    ENABLED,
    /** MIUI blocks the app from starting on its own. */
    DISABLED,
    /** Not a Xiaomi/MIUI phone, or the state could not be read. */
    NO_INFO,
    /** MIUI answered with a value that is neither allowed nor blocked. */
    UNEXPECTED_RESULT
}
