package com.pelrebex.background.remover.change.bg

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/**
 * Shows the effect view [view] in the editor's place, at the editor's size (its picture is the one
 * saved), and [panel] of the effects panel; every other effect view and panel is hidden. Null
 * shows the editor again.
 */
fun AddBgActivity.showEffectView(view: View?, panel: View?) {
    val editorFrame = binding.flEditor.parent as View
    val main = binding.flMain
    for (i in 0 until main.childCount) {
        val child = main.getChildAt(i)
        if (child != editorFrame) child.visibility = View.GONE
    }
    val panels = binding.subMenu.effectSubLayout
    // The first child is the list of effects.
    for (i in 1 until panels.childCount) panels.getChildAt(i).visibility = View.GONE
    (binding.llGlowBorder1.parent as View).visibility = View.GONE
    panel?.visibility = View.VISIBLE
    effectView = view
    editorFrame.visibility = if (view == null) View.VISIBLE else View.INVISIBLE
    if (view != null) {
        view.layoutParams = FrameLayout.LayoutParams(
            binding.flEditor.layoutParams.width, binding.flEditor.layoutParams.height, Gravity.CENTER
        )
        view.visibility = View.VISIBLE
    }
}
