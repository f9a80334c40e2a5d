/*
 * Video lifecycle callback whose only override, onVideoEnd, just calls the default.
 */
package app.ads

import com.google.android.gms.ads.VideoController

internal class VideoLifecycleListener : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        super.onVideoEnd()
    }
}
