/*
 * A LoadListener whose onStart restores the default background: it clicks the PNG option, zeroes
 * the type and item indices, and clears the change flag.
 */
package com.pelrebex.background.remover.change.bg

import app.ads.AdHelper
import app.ads.LoadListener

/**
 * Selects the default item again and clears the background selection.
 */
class DefaultSelectionAction(
    private val activity: AddBgActivity
) : LoadListener {

    override fun onStart() {
        AdHelper.setFirstTap(true)
        AddBgActivity.getBinding(activity)!!.subMenu.backgroundLayout.ivPng.callOnClick()
        activity.bgTypeIndex = 0
        activity.bgItemIndex = 0
        activity.hasBgChanged = false
        // -1 leaves no row selected.
        if (activity.bgAdapter != null) activity.bgAdapter!!.setSelectedPosition(-1)
    }

    override fun onStop() {}
}
