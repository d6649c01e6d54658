/*
 * Sets the identifying fields that the app's API requests share. A caller fills a ParentRequest
 * through onEmailRequest just before sending it.
 */
package app.network;

import android.content.Context;

import com.lanvazo.lock.applockerpro.BuildConfig;
import com.lanvazo.lock.applockerpro.models.network.ParentRequest;

/** Fills the common fields of a request to the app's API before it is sent. */
public final class RequestFields {

    /**
     * Only static helpers live here, and no instance is ever made.
     */
    private RequestFields() {
    }

    /**
     * The app's package as pId and its version code; lang keeps its default, and themeVersion is
     * left unset, since an e-mail request carries no theme.
     */
    public static void onEmailRequest(Context context, ParentRequest request) {
        request.setPId(context.getPackageName());
        // The version code is fixed at build time through BuildConfig, so every request from one
        // install reports the same number.
        request.setVersionCode(BuildConfig.VERSION_CODE);
    }
}
