package com.pelrebex.background.remover.change.bg

import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import app.ads.AdHelper
import app.databinding.ActivityAddBgBinding
import app.eraser.AdjustableImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import touch.MultiTouchListener

/** The clone editor's options: their tag is "1" while the editor holds copies. */
val ActivityAddBgBinding.llCloneBottom: View
    get() = subMenu.cloneSubLayout

/**
 * The clone effect: copies of the object (AdjustableImageView) over the picture, each moved with
 * the fingers and adjusted with the clone controls (brightness, contrast, saturation, opacity,
 * shadow, flips). The clone button adds a copy; a long press asks to delete one
 * (AddBgPanelStateListener); reset asks to remove them all (ShowPanelAction).
 */
class AddBgClone(private val activity: AddBgActivity) {

    fun setup() {
        val b = activity.binding
        val menu = b.subMenu
        // The clone options lie in the panel, never in an expanded sheet.
        activity.bottomSheetBehaviorCloneBottomOption = BottomSheetBehavior()
        val preview = AppCompatImageView(activity)
        preview.scaleType = ImageView.ScaleType.FIT_XY
        activity.ivClonePreview = preview
        b.llCloneBottom.tag = "0"
        menu.cloneLayout.setOnClickListener { open() }
        val adjust = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val copy = selected() ?: return
                if (!fromUser) return
                when (seekBar) {
                    menu.cloneBrightnessSeekBar -> copy.setBrightness(progress)
                    menu.cloneContrastSeekBar -> copy.setContrast(progress)
                    menu.cloneSaturationSeekBar -> copy.setSaturation(progress)
                    menu.cloneOpacitySeekBar -> copy.setAlphaValue(progress)
                    menu.cloneShadowEdgesSeekBar -> copy.setShadowEdge(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        for (bar in listOf(menu.cloneBrightnessSeekBar, menu.cloneContrastSeekBar, menu.cloneSaturationSeekBar,
            menu.cloneOpacitySeekBar, menu.cloneShadowEdgesSeekBar)) {
            bar.setOnSeekBarChangeListener(adjust)
        }
        val flip = View.OnClickListener { view ->
            if (!AdHelper.isClickAllowed()) return@OnClickListener
            val copy = selected() ?: return@OnClickListener
            if (view == menu.cloneHorizontalImage) copy.toggleFlipHorizontal() else copy.toggleFlipVertical()
            showSelection(copy)
        }
        menu.cloneHorizontalImage.setOnClickListener(flip)
        menu.cloneVerticalImage.setOnClickListener(flip)
    }

    /** The copy being edited, while it is in the editor. */
    private fun selected(): AdjustableImageView? {
        if (activity.effectEditor != activity.binding.flCloneEditor) return null
        val copy = activity.cloneEffectView as? AdjustableImageView ?: return null
        return if (copy.parent == activity.binding.flCloneEditor) copy else null
    }

    /** Opens the clone editor on the picture with a first copy; when open, adds a copy. */
    private fun open() {
        if (!AdHelper.isClickAllowed()) return
        val b = activity.binding
        val editor = b.flCloneEditor
        if (activity.effectEditor != editor) {
            editor.layoutParams = FrameLayout.LayoutParams(b.flEditor.width, b.flEditor.height, Gravity.CENTER)
            (activity.ivClonePreview as ImageView).setImageBitmap(AdHelper.captureViewBitmap(b.flEditor))
            if (activity.ivClonePreview.parent == null) editor.addView(activity.ivClonePreview)
            activity.showEffectEditor(editor)
            b.subMenu.cloneSubLayout.visibility = View.VISIBLE
            if (editor.childCount > 1) return
        }
        addCopy(editor.childCount)
    }

    private fun addCopy(number: Int) {
        val editor = activity.binding.flCloneEditor
        val copy = AdjustableImageView(activity)
        copy.setImageBitmap(activity.bitmapCrop)
        copy.scaleType = ImageView.ScaleType.FIT_XY
        editor.addView(copy, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Each new copy stands a little further beside the object.
        copy.translationX = activity.binding.flEditor.width / 3f * (if (number % 2 == 1) 1 else -1) * ((number + 1) / 2)
        val move = MultiTouchListener()
        val press = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                activity.cloneEffectView = copy
                AdHelper.showConfirmDialog(activity, activity.getString(R.string.textDelete),
                    activity.getString(R.string.msgDeleteClone), AddBgPanelStateListener(activity))
            }
        })
        copy.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) showSelection(copy)
            press.onTouchEvent(event)
            move.onTouch(view, event)
        }
        activity.binding.llCloneBottom.tag = "1"
        showSelection(copy)
    }

    /** Makes [copy] the one the controls edit, and shows its settings on them. */
    private fun showSelection(copy: AdjustableImageView) {
        val menu = activity.binding.subMenu
        activity.cloneEffectView = copy
        menu.cloneBrightnessSeekBar.progress = copy.brightness
        menu.cloneContrastSeekBar.progress = copy.contrast
        menu.cloneSaturationSeekBar.progress = copy.saturation
        menu.cloneOpacitySeekBar.progress = copy.alphaValue
        menu.cloneShadowEdgesSeekBar.progress = copy.shadowEdge
        menu.cloneHorizontalImage.setSelection(copy.isFlipHorizontal)
        menu.cloneVerticalImage.setSelection(copy.isFlipVertical)
    }
}
