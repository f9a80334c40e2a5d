/*
 * A LoadListener whose onStart redraws the color pop view; onStop does nothing.
 */
package com.pelrebex.background.remover.change.bg

import app.ads.LoadListener

/**
 * Updates the color pop view.
 */
class RefreshCallback(
    private val activity: AddBgActivity
) : LoadListener {

    override fun onStart() {
        activity.colorPopView.update()
    }

    override fun onStop() {}
}
