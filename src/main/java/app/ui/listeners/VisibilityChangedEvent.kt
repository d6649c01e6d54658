/*
 * An immutable event carrying one flag that is fixed when it is posted.
 */
package app.ui.listeners

/** Posted by the app list while it loads: the main screen shows its progress bar while [isVisible]. */
class VisibilityChangedEvent(visible: Boolean) {
    val isVisible: Boolean = visible
}
