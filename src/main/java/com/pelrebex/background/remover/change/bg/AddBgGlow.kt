/*
 * Wires the glow panel to the glow view. A tap on the glow option opens or closes the editor. The
 * border colour list and the border rows decide which border a picked colour goes to, and the side
 * and fill buttons change the view's settings. Each change ends in renderStrokes so the view draws
 * anew. The view gets its progress container, size and trimmed object only on the first show,
 * guarded by traced, so later opens reuse that trace.
 */
package com.pelrebex.background.remover.change.bg

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ColorAdapter
import app.ads.AdHelper

/**
 * The glow effect: GlowView draws the cut-out with glowing borders in three colours. The border
 * row tagged "1" takes the colour picked in the border colour list.
 */
class AddBgGlow(private val activity: AddBgActivity) {
    /**
     * False until show() first hands the object to the glow view; nothing here sets it back, so it
     * stays true for this instance.
     */
    private var traced = false

    fun setup() {
        val b = activity.binding
        val menu = b.subMenu
        val glow = b.glowViewEffect
        menu.glowEffectLayout.setOnClickListener {
            if (!AdHelper.isClickAllowed()) return@setOnClickListener
            // A second tap while the glow view is the open editor shows the picture again;
            // otherwise show() runs through unlock.runPremium.
            if (activity.effectEditor == glow) activity.showEffectView(null, null)
            else activity.unlock.runPremium { show() }
        }
        val colors = ArrayList(BORDER_COLORS)
        val adapter = ColorAdapter(activity, colors)
        activity.glowBorderColorAdapter = adapter
        // The custom slot starts on border 1's custom colour.
        adapter.setCustomColor(glow.border1CustomColor)
        // Entry 0 opens the colour picker for border 1 with the current custom colour. Any other
        // entry is a hex string from BORDER_COLORS, which is marked selected and given to the row
        // tagged "1".
        adapter.setListener { position ->
            if (position == 0) {
                activity.showColorPicker(AddBgActivity.EffectType.GLOW_BORDER_1, 0, adapter.getCustomColor())
            } else {
                adapter.setSelectedPosition(position)
                setBorderColor(colors[position])
            }
        }
        menu.glowBorderColorRecycler.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        menu.glowBorderColorRecycler.adapter = adapter

        val rows = listOf(b.llGlowBorder1, b.llGlowBorder2, b.llGlowBorder3)
        // The side buttons set the glow's gravity, and the two no-fill buttons toggle borders 2
        // and 3. A border row tap only moves the tag and selection, so it returns before
        // renderStrokes because nothing drawn has changed.
        val click = View.OnClickListener { view ->
            if (!AdHelper.isClickAllowed()) return@OnClickListener
            when (view) {
                menu.glowLeftImage -> glow.selectedGravity = Gravity.START
                menu.glowRightImage -> glow.selectedGravity = Gravity.END
                menu.glowNoFill1Image -> glow.isBorder2Enable = !glow.isBorder2Enable
                menu.glowNoFill2Image -> glow.isBorder3Enable = !glow.isBorder3Enable
                else -> {
                    // A border row: the colour list now edits it.
                    for (row in rows) row.tag = if (row == view) "1" else "0"
                    for (row in rows) row.isSelected = row == view
                    return@OnClickListener
                }
            }
            glow.renderStrokes()
        }
        for (view in rows + listOf(menu.glowLeftImage, menu.glowRightImage, menu.glowNoFill1Image,
            menu.glowNoFill2Image)) {
            view.setOnClickListener(click)
        }
    }

    private fun show() {
        val b = activity.binding
        val glow = b.glowViewEffect
        activity.showEffectView(glow, b.subMenu.glowingSubLayout)
        (b.llGlowBorder1.parent as View).visibility = View.VISIBLE
        if (!traced) {
            // The cut-out is traced once; the borders are redrawn from its outline.
            traced = true
            glow.setLlProgress(b.llProgress.progressContainer)
            // The shorter side of the editor; for example, 1080 by 1350 gives 1080.
            glow.setWdHt(minOf(b.flEditor.layoutParams.width, b.flEditor.layoutParams.height))
            glow.setBitmap(activity.bitmapObjectTrim)
        }
    }

    /** Gives the border row tagged "1" the colour [hex] ("#RRGGBB") and redraws. */
    private fun setBorderColor(hex: String) {
        val b = activity.binding
        val glow = b.glowViewEffect
        val color = Color.parseColor(hex)
        // Only the first row tagged "1" is changed. With no row tagged, the colours stay as they
        // are and the view is still redrawn.
        when {
            b.llGlowBorder1.tag == "1" -> { glow.border1Color = hex; glow.border1CustomColor = color }
            b.llGlowBorder2.tag == "1" -> { glow.border2Color = hex; glow.border2CustomColor = color }
            b.llGlowBorder3.tag == "1" -> { glow.border3Color = hex; glow.border3CustomColor = color }
        }
        glow.renderStrokes()
    }

    companion object {
        // The first entry shows the colour of the colour picker.
        private val BORDER_COLORS = listOf(
            "Custom Color", "#0082ED", "#EF0CE5", "#F7C90D", "#FFFFFF", "#F44336", "#4CAF50", "#00BCD4"
        )
    }
}
