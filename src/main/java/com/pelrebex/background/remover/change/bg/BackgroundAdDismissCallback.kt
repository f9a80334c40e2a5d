package com.pelrebex.background.remover.change.bg

import app.ads.AdHelper

/**
 * Called once the ad shown for any other locked item is dismissed.
 */
class BackgroundAdDismissCallback(
    private val activity: AddBgActivity
) : AdHelper.AdDismissListener {

    override fun onAdDismissed() {
        // Same steps as the premium callback; only the ad shown differs.
        AddBgActivity.setBusy(activity, true)
        AddBgActivity.clearEditing(activity)
    }
}
