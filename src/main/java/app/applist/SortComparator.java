/*
 * Comparator whose sortType picks the rule: types 0 to 2 compare Applications through
 * AppState.compareApps, 3 and 4 compare ThemeListItems through AppState.compareThemes, and any
 * other value compares Strings.
 */
package app.applist;

import com.lanvazo.lock.applockerpro.models.Application;
import com.lanvazo.lock.applockerpro.models.network.ThemeListItem;

import java.util.Comparator;

import state.AppState;
import kotlin.jvm.internal.Intrinsics;

public final class SortComparator implements Comparator {
    public final int sortType;

    public SortComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Elements must be of the type the sortType expects, or the cast throws
        // ClassCastException.
        switch (this.sortType) {
            case 0:
                return AppState.compareApps((Application) first, (Application) second);
            case 1:
                return AppState.compareApps((Application) first, (Application) second);
            case 2:
                return AppState.compareApps((Application) first, (Application) second);
            case 3:
                return AppState.compareThemes((ThemeListItem) first, (ThemeListItem) second);
            case 4:
                return AppState.compareThemes((ThemeListItem) first, (ThemeListItem) second);
            default:
                String left = (String) first;
                String right = (String) second;
                Intrinsics.checkNotNullParameter(left, "a");
                Intrinsics.checkNotNullParameter(right, "b");
                // Strings are compared char by char from index 4 up to the shorter length; "abcdX"
                // against "zzzzA" gives 1, since 'X' sorts after 'A' and the first four characters
                // are ignored.
                int min = Math.min(left.length(), right.length());
                // the first four characters are not compared
                for (int index = 4; index < min; index++) {
                    char charAt = left.charAt(index);
                    char charAt2 = right.charAt(index);
                    if (charAt != charAt2) {
                        if (Intrinsics.compare(charAt, charAt2) >= 0) {
                            return 1;
                        }
                        return -1;
                    }
                }
                // With no difference found the shorter string comes first: "abcdef" against
                // "wxyzefg" gives -1, and equal lengths give 0, so strings of four characters or
                // fewer order by length alone.
                int length = left.length();
                int length2 = right.length();
                if (length == length2) {
                    return 0;
                }
                if (length >= length2) {
                    return 1;
                }
                return -1;
        }
    }
}
