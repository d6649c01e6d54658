package settingslist;

/**
 * Posted to the settings tab once stored settings were updated; the tab receives it while started.
 */
public final class SettingsUpdatedEvent {
}
