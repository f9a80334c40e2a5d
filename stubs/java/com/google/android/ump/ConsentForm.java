// Stand-in for com.google.android.ump.ConsentForm from the User Messaging Platform SDK
// (com.google.android.ump:user-messaging-platform), which the package registries here do not serve.
// Only holds the dismissed-listener type used by UserMessagingPlatform.loadAndShowConsentFormIfRequired.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
