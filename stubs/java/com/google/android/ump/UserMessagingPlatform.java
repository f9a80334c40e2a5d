// Stand-in for com.google.android.ump.UserMessagingPlatform from the User Messaging Platform SDK
// (com.google.android.ump:user-messaging-platform), which the package registries here do not serve.
// Hands out a ConsentInformation that needs no consent; no form is ever shown, the listener gets a
// null error on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
