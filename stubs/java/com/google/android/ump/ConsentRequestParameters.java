package com.google.android.ump;

/**
 * Stand-in for the UMP SDK's ConsentRequestParameters (com.google.android.ump).
 */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    /**
     * These setters ignore their arguments here, unlike the UMP SDK's builder, which keeps them.
     */
    public static class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
