package app.applist;

/**
 * Posted when apps were locked or unlocked outside the list (the recommended-apps dialog), so the
 * home list binds its rows again.
 */
public final class AppsChangedEvent {
}
