/*
 * A LoadListener whose onStart resets the object view's adjustments, copies each value back into
 * its bar, stroke color adapter or flip selector, and clears the view's move, scale and rotation.
 */
package com.pelrebex.background.remover.change.bg

import app.ads.LoadListener

/**
 * Resets the object view and its adjustment controls to their default state.
 */
class ResetEditorAction(
    private val activity: AddBgActivity
) : LoadListener {

    override fun onStart() {
        val b = AddBgActivity.getBinding(activity)!!
        b.ivObject.resetAdjustments()

        // Must follow the reset, so the bars read the reset values rather than the old ones.
        b.subMenu.alphaBar.progress = b.ivObject.getAlphaValue()
        b.subMenu.objectBlendSeekBar.progress = b.ivObject.getBlend()
        b.subMenu.shadowEdgeBar.progress = b.ivObject.getShadowEdge()

        b.subMenu.objectStrokeSizeSeekBar.progress = b.ivObject.getStrokeSize()
        activity.objectStrokeColorAdapter.setCustomColor(b.ivObject.getStrokeColor())
        activity.objectStrokeColorAdapter.setSelectedPosition(0)

        b.subMenu.brightnessBar.progress = b.ivObject.getBrightness()
        b.subMenu.contrastBar.progress = b.ivObject.getContrast()
        b.subMenu.saturationBar.progress = b.ivObject.getSaturation()

        b.subMenu.selectorFirst.setSelection(b.ivObject.isFlipHorizontal())
        b.subMenu.selectorSecond.setSelection(b.ivObject.isFlipVertical())

        // Transform properties are cleared here, separately from resetAdjustments.
        b.ivObject.translationX = 0F
        b.ivObject.translationY = 0F
        b.ivObject.scaleX = 1F
        b.ivObject.scaleY = 1F
        b.ivObject.rotation = 0F
        // The pivot moves to the last touch point, not the view's centre.
        b.ivObject.pivotX = activity.lastTouchPointX
        b.ivObject.pivotY = activity.lastTouchPointY
    }

    override fun onStop() {}
}
