package mainscreen;

/** Posted on the first lock tap in the app list: the main screen then starts the lock set-up. */
public final class LockStateChangedEvent {
}
