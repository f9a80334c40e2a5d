package com.pelrebex.background.remover.change.bg

import app.ads.AdHelper

/**
 * Called once the ad shown for a premium background is dismissed.
 */
class PremiumAdDismissCallback(
    private val activity: AddBgActivity
) : AdHelper.AdDismissListener {

    override fun onAdDismissed() {
        // Busy is set before editing is cleared, same as the other ad callback.
        AddBgActivity.setBusy(activity, true)
        AddBgActivity.clearEditing(activity)
    }
}
