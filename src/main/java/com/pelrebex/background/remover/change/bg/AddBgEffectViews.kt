package com.pelrebex.background.remover.change.bg

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/**
 * Shows the effect view [view] in place of the picture, at the picture's size (Done saves it), with
 * [panel] of the effects panel; null shows the picture again.
 */
fun AddBgActivity.showEffectView(view: View?, panel: View?) {
    view?.layoutParams = FrameLayout.LayoutParams(
        binding.flEditor.layoutParams.width, binding.flEditor.layoutParams.height, Gravity.CENTER
    )
    showEffectEditor(view)
    panel?.visibility = View.VISIBLE
}
