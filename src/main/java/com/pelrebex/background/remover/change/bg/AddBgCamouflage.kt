package com.pelrebex.background.remover.change.bg

import android.widget.SeekBar
import app.ads.AdHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The camouflage effect: the object, half see-through, over the background in its own editor
 * (AddBgImageLoadListener lays it out); the intensity bar sets how much of the object shows.
 */
class AddBgCamouflage(private val activity: AddBgActivity) {

    fun setup() {
        val menu = activity.binding.subMenu
        // The background bar lies in the panel, never in an expanded sheet.
        activity.bottomSheetBehaviorBgSub = BottomSheetBehavior()
        menu.camouflageLayout.setOnClickListener { open() }
        menu.camouflageIntensitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) activity.binding.ivCamouflageTop.alpha = progress / 100f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /** Opens the camouflage editor, or closes it when it is open. */
    private fun open() {
        if (!AdHelper.isClickAllowed()) return
        val editor = activity.binding.flCamouflageEditor
        if (activity.effectEditor == editor) {
            activity.showEffectEditor(null)
            return
        }
        activity.showEffectEditor(editor)
        editor.viewTreeObserver.addOnGlobalLayoutListener(AddBgImageLoadListener(activity))
        editor.requestLayout()
    }
}
