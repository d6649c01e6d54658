/*
 * Only forwards: the flavor name is turned into a market type by Utils.getMarketType, and
 * Utils.OpenAppUpdatePage does all the work with that type and the package name.
 */
package com.cylanex.utilities;

import android.content.Context;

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
        Utils.OpenAppUpdatePage(context, Utils.getMarketType(flavor), packageName);
    }
}
