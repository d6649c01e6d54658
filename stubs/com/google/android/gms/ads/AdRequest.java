/*
 * Stand-in for Google Mobile Ads' AdRequest and AdRequest.Builder (not served by the registry).
 * The app only builds default requests: new AdRequest.Builder().build(). A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * The SDK's Builder also takes keywords and a content URL; this one sets nothing on the
     * request.
     */
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
