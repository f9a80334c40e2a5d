/*
 * Handles taps on the background list by selecting the adjust tab for the tapped position.
 * Disallowed clicks, the current selection and locked items are ignored.
 */
package com.pelrebex.background.remover.change.bg

import app.ads.AdHelper
import app.adapters.ItemClickListener

class PageChangeListener(private val activity: EditorActivity) : ItemClickListener {
    override fun onItemClick(position: Int) {
        if (!AdHelper.isClickAllowed() ||
            activity.getBackgroundAdapter()!!.getSelectedPosition() == position) return
        // Locked items are not selected here
        if (activity.getBackgroundAdapter()!!.getItem(position).isLocked()) return
        // A pending position of -1 means nothing is pending. If the pending item is locked, the
        // preview is refreshed before the new tab is selected; otherwise the tab is simply
        // selected.
        if (activity.getBackgroundAdapter()!!.getPendingPosition() != -1 &&
            activity.getBackgroundAdapter()!!.getItem(activity.getBackgroundAdapter()!!.getPendingPosition()).isLocked()
        ) {
            EditorActivity.refreshPreview(activity)
            EditorActivity.selectAdjustTab(activity, position)
        } else {
            EditorActivity.selectAdjustTab(activity, position)
        }
    }
}
