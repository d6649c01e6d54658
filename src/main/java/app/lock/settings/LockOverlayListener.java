/*
 * The window-mode lock's callback for when the user leaves the locked app.
 */
package app.lock.settings;

/** The owner of the window-mode lock, told when the user leaves the locked app. */
public interface LockOverlayListener {
    void onAppLeft();
}
