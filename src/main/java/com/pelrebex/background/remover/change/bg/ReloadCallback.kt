/*
 * A LoadListener whose onStart updates the background editor; onStop does nothing.
 */
package com.pelrebex.background.remover.change.bg

import app.ads.LoadListener

/**
 * Updates the background editor.
 */
class ReloadCallback(
    private val activity: AddBgActivity
) : LoadListener {

    override fun onStart() {
        activity.bgEditor.update()
    }

    override fun onStop() {}
}
