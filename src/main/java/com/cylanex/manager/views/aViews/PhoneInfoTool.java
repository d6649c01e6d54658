/*
 * Static helpers that read device facts from Build, the window manager, the package manager and
 * the telephony service, and return them as colon-separated strings. Examples are "1080:1920" for
 * the display and "sdk:release:codename:incremental" for the OS. Reflection checks guard APIs that
 * are absent on old platform levels. Exceptions are caught and turned into a default or a partial
 * result instead of propagating.
 */
package com.cylanex.manager.views.aViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

public class PhoneInfoTool {

    public final static String INSTALL_TIME = "install_time", INSTALLed_APPS = "INSTALLed_APPS";


    /**
     * Returns "" for null or empty input and upper-cases only the first character. For example,
     * "acme" becomes "Acme", while "ACME x" is returned unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // This avoids repeating the maker's name. Manufacturer "acme" with model "acme X1" gives
        // "Acme X1", and model "X1" also gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getVersionDetail() {

        String sdk;
        try {

            // getField throws when SDK_INT does not exist, which sends older platforms to the
            // catch that reads the string SDK field instead.
            Build.VERSION.class.getField("SDK_INT");
            sdk = Build.VERSION.SDK_INT + "";
        } catch (Exception e) {// SDK_INT field not available
            sdk = Build.VERSION.SDK + "";
        }
        return sdk + ":" + Build.VERSION.RELEASE + ":"
                + Build.VERSION.CODENAME + ":" + Build.VERSION.INCREMENTAL;

    }

    @SuppressLint("NewApi")
    public static String getdisplaysize(Context context) {

        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = 0;
        int height = 0;

        try {

            Point size = new Point();

            // getMethod throws NoSuchMethodException rather than returning null when getSize is
            // missing. On such platforms the catch supplies the width and height.
            if (Display.class.getMethod("getSize",
                    new Class[]{Point.class}) != null) {

                display.getSize(size);
                width = size.x;
                height = size.y;
            } else {
                width = display.getWidth();
                height = display.getHeight();
            }

        } catch (Exception e) {
            width = display.getWidth();
            height = display.getHeight();
        }
        return width + ":" + height;
    }


    public static String getinstalledpackages(final Context context) {
        String result = "";
        try {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> appsInfo = pm
                    .getInstalledApplications(PackageManager.GET_META_DATA);

            for (ApplicationInfo info : appsInfo) {
                if (!isSystemPackage(info)) {
                    // Each non-system package name is followed by a colon, so two apps give
                    // "a.b:c.d:". If the package manager throws, the names gathered so far are
                    // returned.
                    result += info.packageName + ":";
                }

            }
        } catch (Exception ex) {

        }
        return result;
    }

    // check if app system or user installed

    public static boolean isSystemPackage(ApplicationInfo appinfo) {
        // This is a bitwise test, so any other flags set alongside FLAG_SYSTEM do not change the
        // result.
        return ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    private static String getoperator(Context context) {
        // The result stays "unknown" only when the service lookup or the call throws. Otherwise
        // whatever getSimOperatorName returns is passed back.
        String result = "unknown";

        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            result = manager.getSimOperatorName();
        } catch (Exception ex) {

        }

        return result;
    }

    public static int getsdk() {

        // The fallback of 10 is returned when SDK_INT is missing and the SDK string cannot be
        // parsed as an integer.
        int sdklevel = 10;

        try {
            Build.VERSION.class.getField("SDK_INT");
            return Build.VERSION.SDK_INT;

        } catch (Exception e) {// SDK_INT field not available
            try {
                sdklevel = Integer.parseInt(Build.VERSION.SDK);
            } catch (Exception ex) {
            }

        }

        return sdklevel;
    }

}
