/*
 * Handles the close and apply buttons of a color-picker dialog that edits an AddBgActivity. Close
 * only dismisses the dialog. Apply reads the activity's pickedColor and, depending on effectType,
 * stores it as the custom color of the matching adapter, marks item index as selected and paints
 * the matching view, then dismisses the dialog. The listener writes straight into the activity's
 * fields, adapters and binding views, so all of these must already exist when the click arrives.
 */
package com.pelrebex.background.remover.change.bg

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ads.AdHelper

class OptionClickListener(
    private val closeView: AppCompatImageView,
    private val dialog: Dialog,
    private val applyView: AppCompatTextView,
    private val effectType: AddBgActivity.EffectType,
    private val activity: AddBgActivity,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // While AdHelper does not allow clicks, both buttons do nothing and the dialog stays open.
        if (!AdHelper.instance.isClickAllowed()) return
        if (view == closeView) {
            dialog.dismiss()
        } else if (view == applyView) {
            val binding = activity.binding

            when (effectType) {
                AddBgActivity.EffectType.BG_SOLID -> {
                    binding.ivTop.visibility = View.GONE
                    // Clearing the image resource first lets the solid color set next show in
                    // place of any earlier background image.
                    binding.ivBackground.setImageResource(0)
                    binding.ivBackground.setBackgroundColor(activity.pickedColor)
                    activity.solidAdapter.setCustomColor(activity.pickedColor)
                    activity.solidAdapter.setSelectedPosition(index)
                    activity.hasBgChanged = true
                    // The selected tab and item position are stored next to the change flag, so
                    // the activity can tell which solid entry the custom color belongs to.
                    activity.bgTypeIndex = activity.bgTabAdapter.getSelectedPosition()
                    activity.bgItemIndex = index
                }

                AddBgActivity.EffectType.BG_MIRROR -> {
                    activity.mirrorBgColorAdapter.setCustomColor(activity.pickedColor)
                    binding.ivMirrorBg.setImageResource(0)
                    binding.ivMirrorBg.setBackgroundColor(activity.mirrorBgColorAdapter.getCustomColor())
                    activity.mirrorBgColorAdapter.setSelectedPosition(index)
                    // Setting the image adapter to -1 leaves only the color entry marked before
                    // refreshMirror redraws the mirror.
                    activity.mirrorBgImageAdapter.setSelectedPosition(-1)
                    activity.refreshMirror()
                }

                AddBgActivity.EffectType.TEXT_EFFECT -> {
                    activity.textEffectTextColorAdapter.setCustomColor(activity.pickedColor)
                    // The mask is replaced by a blank bitmap of the image size before
                    // bitmapTextEffectMask is filled with the custom color and onRetry runs, so
                    // this order must hold.
                    activity.updateTextEffectMask(Bitmap.createBitmap(
                        activity.imageWidth,
                        activity.imageHeight,
                        Bitmap.Config.ARGB_8888
                    ))
                    Canvas(activity.bitmapTextEffectMask).drawColor(activity.textEffectTextColorAdapter.getCustomColor())
                    activity.onRetry()
                    activity.textEffectTextColorAdapter.setSelectedPosition(index)
                    // Clearing the gradient selection with -1 keeps a solid text color and a
                    // gradient from both being marked.
                    activity.textEffectTextGradientAdapter.setSelectedIndex(-1)
                    binding.subMenu.ivPortraitCompare.visibility = View.GONE
                }

                AddBgActivity.EffectType.BG_TEXT_EFFECT -> {
                    activity.solidAdapter.setCustomColor(activity.pickedColor)
                    binding.ivTextEffectBg.setImageResource(0)
                    binding.ivTextEffectBg.setBackgroundColor(activity.solidAdapter.getCustomColor())
                    // Text effect backgrounds keep their own tab and item indices, separate from
                    // bgTypeIndex and bgItemIndex, although they share solidAdapter.
                    activity.textEffectBgTypeIndex = activity.bgTabAdapter.getSelectedPosition()
                    activity.textEffectBgItemIndex = index
                    activity.solidAdapter.setSelectedPosition(index)
                }

                AddBgActivity.EffectType.BG_CAMOUFLAGE -> {
                    activity.solidAdapter.setCustomColor(activity.pickedColor)
                    binding.ivCamouflageBg.setImageResource(0)
                    binding.ivCamouflageBg.setBackgroundColor(activity.solidAdapter.getCustomColor())
                    // Camouflage likewise keeps its own indices while sharing solidAdapter.
                    activity.camouflageBgTypeIndex = activity.bgTabAdapter.getSelectedPosition()
                    activity.camouflageBgItemIndex = index
                    activity.solidAdapter.setSelectedPosition(index)
                }

                AddBgActivity.EffectType.OBJECT_STROKE -> {
                    activity.objectStrokeColorAdapter.setCustomColor(activity.pickedColor)
                    binding.ivObject.setStrokeColor(activity.objectStrokeColorAdapter.getCustomColor())
                    activity.objectStrokeColorAdapter.setSelectedPosition(index)
                }

                AddBgActivity.EffectType.GLOW_BORDER_1 -> {
                    activity.glowBorderColorAdapter.setCustomColor(activity.pickedColor)
                    // For a pickedColor of 0xFF3366CC, the mask drops the alpha byte and the hex
                    // below becomes "#3366CC".
                    activity.glowBorderColorAdapter.setSelectedPosition(index)
                    // RGB part of the color as "#RRGGBB"
                    val hex = String.format("#%06X", activity.pickedColor and 0xffffff)
                    // the border row currently being edited is tagged "1"
                    if (binding.llGlowBorder1.tag == "1") {
                        // Rows are checked in the order 1, 2, 3, and only the first one tagged "1"
                        // gets the color; if no row is tagged, only the adapter changes.
                        binding.glowViewEffect.setBorder1Color(hex)
                        binding.glowViewEffect.setBorder1CustomColor(activity.pickedColor)
                    } else if (binding.llGlowBorder2.tag == "1") {
                        binding.glowViewEffect.setBorder2Color(hex)
                        binding.glowViewEffect.setBorder2CustomColor(activity.pickedColor)
                    } else if (binding.llGlowBorder3.tag == "1") {
                        binding.glowViewEffect.setBorder3Color(hex)
                        binding.glowViewEffect.setBorder3CustomColor(activity.pickedColor)
                    }
                    // Strokes are redrawn whether or not any row matched.
                    binding.glowViewEffect.renderStrokes()
                }

                else -> {}
            }
            // Every apply dismisses the dialog, including effect types that fall to the empty
            // branch and change nothing.
            dialog.dismiss()
        }
    }
}
