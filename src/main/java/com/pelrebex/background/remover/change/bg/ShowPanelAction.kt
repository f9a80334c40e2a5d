package com.pelrebex.background.remover.change.bg

import app.ads.AdHelper
import app.ads.LoadListener

/**
 * Puts the clone preview back into its container and opens the effect option.
 */
class ShowPanelAction(
    private val activity: AddBgActivity
) : LoadListener {

    override fun onStart() {
        val b = AddBgActivity.getBinding(activity)!!
        // Emptying the container first leaves only the preview inside; addView throws if the
        // preview still has a parent.
        b.flCloneEditor.removeAllViews()
        b.flCloneEditor.addView(activity.ivClonePreview)
        b.llCloneBottom.tag = "0"
        AdHelper.setFirstTap(true)
        b.subMenu.effectOption.callOnClick()
    }

    override fun onStop() {}
}
