/*
 * Handles the close and apply buttons of a colour-option dialog for one editor tool. On apply, the
 * branch for the given tool first sets the matching colour adapter's selection to
 * activity.getVignetteIndex(). It then applies that adapter's selected colour to the target view
 * or to the text style helper and stores index as the adapter's pending position. Each branch sets
 * the selection before it calls getSelectedColor, so the colour is read after that change. The
 * dialog is dismissed after any apply and on close.
 */
package com.pelrebex.background.remover.change.bg

import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ads.AdHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * tool picks which adapter and target the apply button updates; index is passed to the style
 * setters and stored as the pending position.
 */
class EffectOptionClickListener(
    private val closeView: AppCompatImageView,
    private val dialog: Dialog,
    private val applyView: AppCompatTextView,
    private val tool: EditorActivity.Tool,
    private val activity: EditorActivity,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // When AdHelper.isClickAllowed() returns false the click is ignored and the dialog stays
        // open.
        if (!AdHelper.isClickAllowed()) return
        when (view) {
            closeView -> dialog.dismiss()
            applyView -> {
                when (tool) {
                    // Overlay: clearing the image resource leaves the chosen colour as the
                    // overlay's background, and -1 clears the selection in the overlay and
                    // gradient adapters, so the solid colour is the only one marked. The overlay
                    // adapter is nullable, and when it is null the safe call skips that step.
                    EditorActivity.Tool.OVERLAY -> {
                        activity.getOverlayColorAdapter().setSelectedPosition(activity.getVignetteIndex())
                        activity.getIvTopOverlay().setImageResource(0)
                        activity.getIvTopOverlay().setBackgroundColor(activity.getOverlayColorAdapter().getSelectedColor())
                        activity.setAddTextUnderlined(false)
                        EditorActivity.clearAdjustTabs(activity)
                        activity.getOverlayColorAdapter().setPendingPosition(index)
                        activity.getOverlayAdapter()?.setSelectedPosition(-1)
                        activity.getOverlayGradientAdapter().setSelectedPosition(-1)
                    }
                    // Fit background: besides the solid colour, this stores the selected
                    // background tab through setTextSpacing and index through setTextStroke. It
                    // resets the fit blur seek bar's tag to "0" and hides the fit blur bottom
                    // sheet.
                    EditorActivity.Tool.BG_FIT -> {
                        activity.getSolidAdapter().setSelectedPosition(activity.getVignetteIndex())
                        activity.getFitBgView().setImageResource(0)
                        activity.getFitBgView().setBackgroundColor(activity.getSolidAdapter().getSelectedColor())
                        activity.setTextSpacing(activity.getBgTabAdapter().getSelectedTab())
                        activity.setTextStroke(index)
                        activity.getSolidAdapter().setPendingPosition(index)
                        activity.getSbFitBlur().setTag("0")
                        EditorActivity.getBottomSheetBehaviorFitBlur(activity).state = BottomSheetBehavior.STATE_HIDDEN
                    }
                    // Text colour: getTextStyleHelper() is force-unwrapped here and in the
                    // following text branches, so a null helper throws. After the solid colour is
                    // set, the pattern adapter's selection is synced to the helper's current
                    // shader index.
                    EditorActivity.Tool.ADD_TEXT_COLOR -> {
                        activity.getAddTextColorAdapter().setSelectedPosition(activity.getVignetteIndex())
                        activity.getTextStyleHelper()!!.setOutlineColor(activity.getVignetteIndex())
                        activity.getTextStyleHelper()!!.setSolidColor(activity.getAddTextColorAdapter().getSelectedColor(), index)
                        activity.getStickerViewAddText().invalidate()
                        activity.getAddTextColorAdapter().setPendingPosition(index)
                        activity.getAddTextPatternAdapter().setSelectedPosition(activity.getTextStyleHelper()!!.getShaderIndex())
                    }
                    // Shadow: radius and offsets are read back from the helper and passed
                    // unchanged, so only the shadow colour and index change; invalidate redraws
                    // the text sticker view.
                    EditorActivity.Tool.ADD_TEXT_SHADOW -> {
                        activity.getAddTextShadowAdapter().setSelectedPosition(activity.getVignetteIndex())
                        activity.getTextStyleHelper()!!.setHighlightColor(activity.getVignetteIndex())
                        activity.getTextStyleHelper()!!.setShadow(
                            activity.getTextStyleHelper()!!.getShadowRadius(),
                            activity.getTextStyleHelper()!!.getShadowDx(),
                            activity.getTextStyleHelper()!!.getShadowDy(),
                            activity.getAddTextShadowAdapter().getSelectedColor(),
                            index
                        )
                        activity.getStickerViewAddText().invalidate()
                        activity.getAddTextShadowAdapter().setPendingPosition(index)
                    }
                    // Stroke: the outline width comes from the stroke size seek bar's current
                    // progress.
                    EditorActivity.Tool.ADD_TEXT_STROKE -> {
                        activity.getAddTextStrokeColorAdapter().setSelectedPosition(activity.getVignetteIndex())
                        activity.getTextStyleHelper()!!.setStrokeColor(activity.getVignetteIndex())
                        activity.getTextStyleHelper()!!.setOutline(
                            activity.getAddTextStrokeColorAdapter().getSelectedColor(),
                            activity.getStrokeSizeSeekBar().getProgress(),
                            index
                        )
                        activity.getStickerViewAddText().invalidate()
                        activity.getAddTextStrokeColorAdapter().setPendingPosition(index)
                    }
                    // Text base: the background call takes the corner radius and the opacity from
                    // their seek bars' current progress.
                    EditorActivity.Tool.ADD_TEXT_BASE -> {
                        activity.getAddTextTextBaseColorAdapter().setSelectedPosition(activity.getVignetteIndex())
                        activity.getTextStyleHelper()!!.setFillColor(activity.getVignetteIndex())
                        activity.getTextStyleHelper()!!.setBackground(
                            activity.getAddTextTextBaseColorAdapter().getSelectedColor(),
                            index,
                            activity.getRoundedCornerSeekBar().getProgress(),
                            activity.getTextBaseOpacitySeekBar().getProgress()
                        )
                        activity.getStickerViewAddText().invalidate()
                        activity.getAddTextTextBaseColorAdapter().setPendingPosition(index)
                    }
                    else -> {}
                }
                // Tools without a branch still reach this line, so apply just closes the dialog
                // for them.
                dialog.dismiss()
            }
        }
    }
}
