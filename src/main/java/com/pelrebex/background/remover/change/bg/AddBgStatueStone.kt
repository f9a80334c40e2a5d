package com.pelrebex.background.remover.change.bg

import android.view.MotionEvent
import android.widget.FrameLayout
import app.ads.AdHelper
import com.pelrebex.background.remover.change.bg.widget.StatueStoneEffectView

/**
 * The statue stone effect: StatueStoneEffectView shows the original with the cut-out turned to
 * granite (R.drawable.granite multiplied by the cut-out's grey).
 */
class AddBgStatueStone(private val activity: AddBgActivity) {
    private var stoneView: StatueStoneEffectView? = null

    fun setup() {
        activity.binding.subMenu.statueStoneLayout.setOnClickListener {
            if (!AdHelper.isClickAllowed()) return@setOnClickListener
            if (stoneView != null && activity.effectEditor == stoneView) activity.showEffectView(null, null)
            else show()
        }
    }

    private fun show() {
        val b = activity.binding
        val width = b.flEditor.layoutParams.width
        val height = b.flEditor.layoutParams.height
        val view = stoneView ?: StatueStoneEffectView(activity, null).also {
            b.flMain.addView(it, FrameLayout.LayoutParams(width, height))
            // The original and the cut-out have one size, so both fill the editor.
            it.configure(width, height, 0, 0, width, height)
            it.composeImages(
                AdHelper.scaleBitmap(activity.bitmapMain, width, height),
                AdHelper.scaleBitmap(activity.bitmapCrop, width, height)
            )
            // Held down, the picture shows the object without the stone.
            it.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> it.setComparePress(true)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> it.setComparePress(false)
                }
                true
            }
            stoneView = it
        }
        activity.showEffectView(view, null)
    }
}
