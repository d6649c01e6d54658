package com.cylanex.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cylanex.Utils;

/**
 * Market pages chosen from the build flavor name, as com.cylanex.Utils does from BuildConfig.
 */
public class MarketUtils {

    /**
     * Opens the store page of packageName in the market that flavor names. If that market cannot
     * be opened, the next one is tried (Cafe Bazaar, then Google Play, then Myket), and last the
     * Google Play web page.
     */
    public static void OpenAppUpdatePage(Context context, String packageName, String flavor) {
        switch (getMarketType(flavor)) {
            case Utils.MARKET_TYPE_CAFEBAZAAR:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("bazaar://details?id=" + packageName));
                    intent.setPackage("com.farsitel.bazaar");
                    context.startActivity(intent);
                    return;
                } catch (Throwable th) {}
            case Utils.MARKET_TYPE_GOOGLE:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                    return;
                } catch (Throwable th) {}
            case Utils.MARKET_TYPE_MYKET:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("myket://details?id=" + packageName));
                    context.startActivity(intent);
                    return;
                } catch (Throwable th2) {}
        }

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } catch (Throwable th) {}
    }

    /**
     * Same rule as Utils.getMarketType, applied to the flavor name itself. Google Play when no
     * market name is found.
     */
    private static int getMarketType(String flavor) {
        try {
            String loweredFlavor = flavor.toLowerCase();
            if (loweredFlavor.contains("cafe"))
                return Utils.MARKET_TYPE_CAFEBAZAAR;
            else if (loweredFlavor.contains("google"))
                return Utils.MARKET_TYPE_GOOGLE;
            else if (loweredFlavor.contains("myket"))
                return Utils.MARKET_TYPE_MYKET;
            else if (loweredFlavor.contains("charkhune"))
                return Utils.MARKET_TYPE_CHARKHUNE;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return Utils.MARKET_TYPE_GOOGLE;
    }
}
