package settingslist;

/**
 * Posted to the settings tab when a setting changed elsewhere; the tab receives it while started.
 */
public final class SettingsEvent {
}
