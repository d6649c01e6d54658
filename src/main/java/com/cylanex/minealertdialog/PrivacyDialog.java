/*
 * Builds the privacy page address as a string; nothing is opened here.
 */
package com.cylanex.minealertdialog;

import android.net.Uri;

/**
 * Privacy policy page of an app.
 */
public class PrivacyDialog {

    /**
     * Address of the privacy page, https://host/privacy?appId=..&lang=.. . extra, when not
     * empty, is appended as further query text (for example "a=1&b=2").
     */
    public static String getLink(String appId, String extra, String host, String lang) {
        // Only appId and lang are escaped, so an appId of "a b" becomes a%20b; host and extra go
        // in exactly as given.
        String link = "https://" + host + "/privacy?appId=" + Uri.encode(appId) + "&lang=" + Uri.encode(lang);
        if (extra != null && !extra.isEmpty()) {
            link += "&" + extra;
        }
        return link;
    }
}
