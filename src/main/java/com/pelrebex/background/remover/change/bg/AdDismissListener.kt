/*
 * Marks the reward as granted on the editor activity once the ad is dismissed, then clears its
 * style tabs.
 */
package com.pelrebex.background.remover.change.bg

import app.ads.AdHelper

class AdDismissListener  (private val activity: EditorActivity) : AdHelper.AdDismissListener {
    override fun onAdDismissed() {
        EditorActivity.setRewardGranted(activity,true)
        EditorActivity.clearStyleTabs(activity)
    }

}
