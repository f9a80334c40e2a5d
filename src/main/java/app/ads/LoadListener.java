/*
 * Callback interface with separate no-argument start and stop notifications.
 */
package app.ads;

public interface LoadListener {
   void onStart();

   void onStop();
}
