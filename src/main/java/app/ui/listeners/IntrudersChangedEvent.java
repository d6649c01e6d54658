package app.ui.listeners;

/** Posted when an intruder is marked seen: the main screen refreshes its tabs and badge. */
public final class IntrudersChangedEvent {
}
