/*
 * Looks up an installed package's display label and icon through the package manager, turning an
 * unknown package into a fallback value instead of an exception.
 */
package com.lanvazo.lock.applockerpro.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lock.app.pro.applockerpro.webmob.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationKt {
    @Nullable
    public static final String getAppName(@NotNull Context context, @NotNull String packageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);

            Intrinsics.checkNotNullExpressionValue(info, "context.packageManager.g…cationInfo(packageName,0)");
            return context.getPackageManager().getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields the localized unknown string, so this path gives callers
            // text rather than null.
            return context.getResources().getString(R.string.unknown);
        }
    }

    @Nullable
    public static final Drawable getAppDrawable(@NotNull Context context, @NotNull String packageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Unlike getAppName, a missing package gives null here, so callers must handle a null
            // drawable.
            return null;
        }
    }
}
