/*
 * Resolves the images, colors and background URL of the selected lock theme from files in the
 * app's files/theme directory and from JSON strings on the ThemeDetail. The constructor takes the
 * theme and background timestamp from the shared AppState.lockSettings and applies any stored
 * background override, so an instance reflects the settings as they were when it was built. Image
 * loaders read a file named after a theme field only when that field starts with "http". Color
 * loaders parse JSON string arrays into color ints. Errors become null or an empty array instead
 * of propagating.
 */
package app.lock.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.lanvazo.lock.applockerpro.models.network.ThemeDetail;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.sharedPreferences.Settings;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import state.AppState;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeResources {
    /**
     * Copy of LockSettings.bgTimestamp taken at construction, or 0 with no settings object; it
     * varies the background URL.
     */
    public final long bgTimestamp;
    /**
     * The same ThemeDetail object LockSettings caches, possibly null.
     */
    public final ThemeDetail theme;
    /**
     * Every bitmap and background path is resolved against this directory under getFilesDir.
     */
    public final File themeDir;

    public ThemeResources(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LockSettings lockSettings = AppState.lockSettings;
        // With no settings object the theme stays null, so each theme-based loader returns null or
        // an empty array and getMainBgUrl uses the asset fallback.
        this.theme = lockSettings != null ? lockSettings.getSelectedTheme() : null;
        File filesDir = context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "context.filesDir");
        this.themeDir = new File(filesDir, "theme");
        LockSettings lockSettings2 = AppState.lockSettings;
        if (lockSettings2 != null) {
            String mainBg = Settings.getSetting(MSettings.KEYS.THEME_BG.key(), (String) null, lockSettings2.context);
            // The stored THEME_BG string is written onto the shared ThemeDetail itself, so later
            // getSelectedTheme calls hand out the changed object too.
            if (mainBg != null && this.theme != null) {
                this.theme.setMainBg(mainBg);
            }
        }
        LockSettings lockSettings3 = AppState.lockSettings;
        // 0 is used when no settings object exists, and it is also the default for an unset key.
        long timestamp = 0L;
        if (lockSettings3 != null) {
            // read once and cached on the settings object
            if (lockSettings3.bgTimestamp == -1L) {
                lockSettings3.bgTimestamp = Settings.getSetting(MSettings.KEYS.THEME_BG_TIME_STAMP.key(), 0L, lockSettings3.context);
            }
            timestamp = lockSettings3.bgTimestamp;
        }
        this.bgTimestamp = timestamp;
    }

    /**
     * A missing file gives null, and so does any error, which is printed; decodeStream itself
     * returns null for data it cannot decode. Try-with-resources closes the stream on every path.
     */
    public final Bitmap loadBitmap(String name) {
        try {
            File file = new File(this.themeDir, name);
            if (file.exists()) {
                try (FileInputStream input = new FileInputStream(file)) {
                    return BitmapFactory.decodeStream(input);
                }
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the pin background type JSON, e.g. "[1,2]" gives {1, 2}. A null theme or field makes
     * Gson return null, which checkNotNullExpressionValue turns into an exception. That case and
     * malformed JSON both yield an empty array, not the null the color loaders return.
     */
    public final int[] loadPinBackgroundType() {
        try {
            Gson gson = new Gson();
            ThemeDetail themeDetail = this.theme;
            Object fromJson = gson.fromJson(themeDetail != null ? themeDetail.getPinBackgroundType() : null, int[].class);
            Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson<IntArray…pe, IntArray::class.java)");
            return (int[]) fromJson;
        } catch (Throwable unused) {
            return new int[0];
        }
    }

    /**
     * Only a value starting with lowercase "http" leads to reading the file patternIcon, because
     * the false argument keeps the match case-sensitive. A null theme, a null field or any other
     * value gives null without touching disk. The loaders below follow the same rule with their
     * own field and file name.
     */
    public final Bitmap loadPatternIcon() {
        boolean downloaded = false;
        ThemeDetail themeDetail = this.theme;
        if (themeDetail != null) {
            String patternIcon = themeDetail.getPatternIcon();
            if (patternIcon != null && StringsKt.startsWith(patternIcon, "http", false)) {
                downloaded = true;
            }
        }
        if (downloaded) {
            return loadBitmap("patternIcon");
        }
        return null;
    }

    public final Bitmap loadPatternIconSelected() {
        boolean downloaded = false;
        ThemeDetail themeDetail = this.theme;
        if (themeDetail != null) {
            String patternIconSelected = themeDetail.getPatternIconSelected();
            if (patternIconSelected != null && StringsKt.startsWith(patternIconSelected, "http", false)) {
                downloaded = true;
            }
        }
        if (downloaded) {
            return loadBitmap("patternIconSelected");
        }
        return null;
    }

    public final Bitmap loadPinBackgroundIcon() {
        boolean downloaded = false;
        ThemeDetail themeDetail = this.theme;
        if (themeDetail != null) {
            String pinBackgroundIcon = themeDetail.getPinBackgroundIcon();
            if (pinBackgroundIcon != null && StringsKt.startsWith(pinBackgroundIcon, "http", false)) {
                downloaded = true;
            }
        }
        if (downloaded) {
            return loadBitmap("pinBackgroundIcon");
        }
        return null;
    }

    public final Bitmap loadPinBackgroundIconSelected() {
        boolean downloaded = false;
        ThemeDetail themeDetail = this.theme;
        if (themeDetail != null) {
            String pinBackgroundIconSelected = themeDetail.getPinBackgroundIconSelected();
            if (pinBackgroundIconSelected != null && StringsKt.startsWith(pinBackgroundIconSelected, "http", false)) {
                downloaded = true;
            }
        }
        if (downloaded) {
            return loadBitmap("pinBackgroundIconSelected");
        }
        return null;
    }

    /**
     * Same http test, reading the file pinBackgroundSprite.
     */
    public final Bitmap loadPinBackgroundSprite() {
        boolean downloaded = false;
        ThemeDetail themeDetail = this.theme;
        if (themeDetail != null) {
            String pinBackgroundSprite = themeDetail.getPinBackgroundSprite();
            if (pinBackgroundSprite != null && StringsKt.startsWith(pinBackgroundSprite, "http", false)) {
                downloaded = true;
            }
        }
        if (downloaded) {
            return loadBitmap("pinBackgroundSprite");
        }
        return null;
    }

    public final Bitmap loadPinBackgroundSpriteSelected() {
        boolean downloaded = false;
        ThemeDetail themeDetail = this.theme;
        if (themeDetail != null) {
            String pinBackgroundSpriteSelected = themeDetail.getPinBackgroundSpriteSelected();
            if (pinBackgroundSpriteSelected != null && StringsKt.startsWith(pinBackgroundSpriteSelected, "http", false)) {
                downloaded = true;
            }
        }
        if (downloaded) {
            return loadBitmap("pinBackgroundSpriteSelected");
        }
        return null;
    }

    /**
     * Same http test, reading the file pinNumbersSprite.
     */
    public final Bitmap loadPinNumbersSprite() {
        boolean downloaded = false;
        ThemeDetail themeDetail = this.theme;
        if (themeDetail != null) {
            String pinNumbersSprite = themeDetail.getPinNumbersSprite();
            if (pinNumbersSprite != null && StringsKt.startsWith(pinNumbersSprite, "http", false)) {
                downloaded = true;
            }
        }
        if (downloaded) {
            return loadBitmap("pinNumbersSprite");
        }
        return null;
    }

    public final Bitmap loadPinNumbersSpriteSelected() {
        boolean downloaded = false;
        ThemeDetail themeDetail = this.theme;
        if (themeDetail != null) {
            String pinNumbersSpriteSelected = themeDetail.getPinNumbersSpriteSelected();
            if (pinNumbersSpriteSelected != null && StringsKt.startsWith(pinNumbersSpriteSelected, "http", false)) {
                downloaded = true;
            }
        }
        if (downloaded) {
            return loadBitmap("pinNumbersSpriteSelected");
        }
        return null;
    }

    /**
     * Converts each string of the fill color JSON array with Color.parseColor, e.g.
     * ["#FF0000","#0000FF"] gives {0xFFFF0000, 0xFF0000FF}. A null theme or field becomes "", for
     * which Gson returns null, so colorNames.size() throws and the result is null. An unknown
     * color string throws IllegalArgumentException, which also gives null instead of a partial
     * array.
     */
    public final int[] loadPinFillColors() {
        try {
            Type type = new PinFillColorType().getType();
            Gson gson = new Gson();
            ThemeDetail themeDetail = this.theme;
            String str;
            if (themeDetail == null || (str = themeDetail.getPinFillColor()) == null) {
                str = "";
            }
            ArrayList colorNames = gson.fromJson(str, type);
            int[] iArr = new int[colorNames.size()];
            int size = colorNames.size();
            for (int i = 0; i < size; i++) {
                iArr[i] = Color.parseColor((String) colorNames.get(i));
            }
            return iArr;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same parsing and failure rules as loadPinFillColors, for the selected fill colors.
     */
    public final int[] loadPinFillColorsSelected() {
        try {
            Type type = new PinFillColorSelectedType().getType();
            Gson gson = new Gson();
            ThemeDetail themeDetail = this.theme;
            String str;
            if (themeDetail == null || (str = themeDetail.getPinFillColorSelected()) == null) {
                str = "";
            }
            ArrayList colorNames = gson.fromJson(str, type);
            int[] iArr = new int[colorNames.size()];
            int size = colorNames.size();
            for (int i = 0; i < size; i++) {
                iArr[i] = Color.parseColor((String) colorNames.get(i));
            }
            return iArr;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same parsing and failure rules as loadPinFillColors, for the border colors.
     */
    public final int[] loadPinBorderColors() {
        try {
            Type type = new PinBorderColorType().getType();
            Gson gson = new Gson();
            ThemeDetail themeDetail = this.theme;
            String str;
            if (themeDetail == null || (str = themeDetail.getPinBorderColor()) == null) {
                str = "";
            }
            ArrayList colorNames = gson.fromJson(str, type);
            int[] iArr = new int[colorNames.size()];
            int size = colorNames.size();
            for (int i = 0; i < size; i++) {
                iArr[i] = Color.parseColor((String) colorNames.get(i));
            }
            return iArr;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same parsing and failure rules as loadPinFillColors, for the selected border colors.
     */
    public final int[] loadPinBorderColorsSelected() {
        try {
            Type type = new PinBorderColorSelectedType().getType();
            Gson gson = new Gson();
            ThemeDetail themeDetail = this.theme;
            String str;
            if (themeDetail == null || (str = themeDetail.getPinBorderColorSelected()) == null) {
                str = "";
            }
            ArrayList colorNames = gson.fromJson(str, type);
            int[] iArr = new int[colorNames.size()];
            int size = colorNames.size();
            for (int i = 0; i < size; i++) {
                iArr[i] = Color.parseColor((String) colorNames.get(i));
            }
            return iArr;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String getMainBgUrl() {
        ThemeDetail themeDetail = this.theme;
        String mainBg = themeDetail != null ? themeDetail.getMainBg() : null;
        long timestamp = this.bgTimestamp;
        return mainBg != null ? "file://" + this.themeDir.getPath() + File.separator + "mainBg?a=" + timestamp : (themeDetail != null ? themeDetail.getBg() : null) != null ? "file://" + this.themeDir.getPath() + File.separator + "bg?a=" + timestamp : "file:///android_asset/images/1";
    }
}
