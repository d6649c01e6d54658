/*
 * Stand-in for the User Messaging Platform's ConsentRequestParameters and its Builder (not served
 * by the registry). The app builds one with setTagForUnderAgeOfConsent(false) and hands it to
 * ConsentInformation.requestConsentInfoUpdate, which does not need it here.
 */
package com.google.android.ump;

public class ConsentRequestParameters {

    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    @Override
    public String toString() {
        return "ConsentRequestParameters{tagForUnderAgeOfConsent=" + tagForUnderAgeOfConsent + "}";
    }

    /**
     * Keeps only the under-age tag; the real Builder also has setConsentDebugSettings.
     */
    public static class Builder {

        private boolean tagForUnderAgeOfConsent;

        public Builder() {
        }

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}
