/*
 * Callbacks that a theme row fires on taps, each carrying the row's ThemeListItem.
 */
package app.theme;

import com.lanvazo.lock.applockerpro.models.network.ThemeListItem;

/** What a theme row of ThemeListAdapter asks its screen to do. */
public interface ThemeActions {
    void onDownloadClicked(ThemeListItem item);

    void onLikeClicked(ThemeListItem item);
}
