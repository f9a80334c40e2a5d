// Stand-in for com.google.android.ump.FormError from the User Messaging Platform SDK
// (com.google.android.ump:user-messaging-platform), which the package registries here do not serve.
// Only the type of the error argument; the stand-in UMP never reports an error.
package com.google.android.ump;

public class FormError {
}
