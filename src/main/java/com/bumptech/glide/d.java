package com.bumptech.glide;

import android.content.Context;

import app.lock.settings.AppLockManager;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/** The app's merged static helpers and the one AppLockManager, set in MApplication.onCreate. */
public final class d {
    public static AppLockManager i;

    private d() {
    }

    /** Tints every shape of the Lottie animation with the colour (a clear colour leaves it as drawn). */
    public static void u(com.airbnb.lottie.LottieAnimationView view, int color) {
        view.addValueCallback(new com.airbnb.lottie.model.KeyPath("**"), com.airbnb.lottie.LottieProperty.COLOR_FILTER,
                new com.airbnb.lottie.value.LottieValueCallback<android.graphics.ColorFilter>(
                        new com.airbnb.lottie.SimpleColorFilter(color)));
    }

    /** Whether all the permissions are granted. */
    public static boolean T(Context context, String... permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    /** Asks for the request's permissions, with its rationale where the system wants one. */
    public static void k0(PermissionRequest request) {
        EasyPermissions.requestPermissions(request);
    }

    /** Hands a permission result on to the receivers' granted and denied callbacks. */
    public static void g0(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
