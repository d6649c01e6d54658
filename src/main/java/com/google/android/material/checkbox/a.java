package com.google.android.material.checkbox;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.os.StrictMode;

/**
 * Every member used here exists only from API 26, so callers must check the SDK level before
 * calling any of these methods.
 */
abstract public class a {

    public static void C(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void D(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static NotificationChannel c() {
        return new NotificationChannel(
                "app",
                "notifications",
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel d(NotificationManager mgr) {
        // Returns null if no channel with this id has been registered yet.
        return mgr.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel e(String name) {

        // This is the id that d looks up, so d finds this channel once it is registered.
        String id = "fcm_fallback_notification_channel";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        return new NotificationChannel(id, name, importance);
    }

    public static void u(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void v(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void w(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static void x(StrictMode.ThreadPolicy.Builder policy) {
        policy.detectUnbufferedIo();
    }

}
