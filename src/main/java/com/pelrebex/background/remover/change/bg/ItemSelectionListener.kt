/*
 * Applies the filter chosen at a list position to the background image and records that position
 * as selected. Position 0 shows the unfiltered bitmap at once. Any other position posts the work
 * to the main looper.
 */
package com.pelrebex.background.remover.change.bg

import android.os.Handler
import android.os.Looper
import app.adapters.ItemClickListener
import model.FilterItem

class ItemSelectionListener(private val activity: EditorActivity) : ItemClickListener {

    companion object {
        private fun applyBackgroundAt(activity: EditorActivity, position: Int) {
            // A mutable copy of the source bitmap becomes the background bitmap before the filter
            // runs. The filter is then applied to getBitmapFilter(); if the item has no filter,
            // the view keeps its current image.
            activity.setBackgroundBitmap(activity.getBitmap().copy(activity.getBitmap().config, true))
            val filter = (activity.getFilterList()[position] as FilterItem).filter
            if (filter != null) {
                activity.getBackgroundView().setImageBitmap(filter.applyFilter(activity.getBitmapFilter()))
            }
        }
    }

    override fun onItemClick(position: Int) {
        // Tapping the already selected position does nothing.
        if (activity.getFilterAdapter().getSelectedPosition() == position) return
        if (position == 0) {
            activity.getBackgroundView().setImageBitmap(activity.getBitmap())
        } else {
            // The posted block runs after this method returns. Catching Error as well as Exception
            // also covers failures such as running out of memory while copying the bitmap.
            Handler(Looper.getMainLooper()).post {
                try {
                    applyBackgroundAt(activity, position)
                } catch (e: Exception) {
                    e.printStackTrace()
                } catch (e: Error) {
                    e.printStackTrace()
                }
            }
        }
        // The selection is updated right away, before the posted filter work has run.
        activity.getFilterAdapter().setSelectedPosition(position)
    }
}
