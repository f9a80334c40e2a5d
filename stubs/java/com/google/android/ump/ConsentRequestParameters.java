// Stand-in for com.google.android.ump.ConsentRequestParameters from the User Messaging Platform SDK
// (com.google.android.ump:user-messaging-platform), which the package registries here do not serve.
// Empty parameters; the Builder keeps nothing.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
