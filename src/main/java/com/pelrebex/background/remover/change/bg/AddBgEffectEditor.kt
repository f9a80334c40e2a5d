package com.pelrebex.background.remover.change.bg

import android.view.View
import app.ads.LoadListener
import com.pelrebex.background.remover.change.bg.widget.StatueStoneEffectView

/**
 * Shows the effect editor [editor] in place of the picture (null shows the picture again). The
 * shown editor is what Done saves.
 */
fun AddBgActivity.showEffectEditor(editor: View?) {
    val b = binding
    // One view of flMain shows at a time: the editor, or the picture.
    val shown = editor ?: b.flEditor.parent as View
    for (i in 0 until b.flMain.childCount) {
        val view = b.flMain.getChildAt(i)
        view.visibility = if (view == shown) View.VISIBLE else View.GONE
    }
    val menu = b.subMenu
    menu.coloredSubLayout.visibility = View.GONE
    menu.portraitSubLayout.visibility = View.GONE
    menu.camouflageIntensitySubLayout.visibility = if (editor == b.flCamouflageEditor) View.VISIBLE else View.GONE
    val text = if (editor == b.flTextEffectEditor) View.VISIBLE else View.GONE
    menu.textEffectTextColorLayout.visibility = text
    menu.textEffectTextGradientLayout.visibility = text
    menu.textEffectGradientSubLayout.visibility = text
    menu.cloneSubLayout.visibility = if (editor == b.flCloneEditor) View.VISIBLE else View.GONE
    // The panels of the glow, mirror, spiral and wings effects (showEffectView opens them)
    for (panel in listOf(menu.glowingSubLayout, menu.mirrorOptionSubLayout, menu.mirrorBgOptionSubLayout,
        menu.mirrorBgColorSubLayout, menu.mirrorBgImageSubLayout, menu.spiralSubLayout, menu.wingsSubLayout,
        b.llGlowBorder1.parent as View)) {
        panel.visibility = View.GONE
    }
    menu.cloneImage.setSelection(editor == b.flCloneEditor)
    menu.camouflageImage.setSelection(editor == b.flCamouflageEditor)
    menu.textEffectsImage.setSelection(editor == b.flTextEffectEditor)
    menu.glowEffectImage.setSelection(editor == b.glowViewEffect)
    menu.mirrorImage.setSelection(editor == b.ivMirrorBg)
    menu.statueStoneImage.setSelection(editor is StatueStoneEffectView)
    effectEditor = editor
    // While the camouflage editor shows, the background bar's images go behind its object.
    currentBgMode = if (editor == b.flCamouflageEditor) AddBgActivity.BgMode.BG_CAMOUFLAGE else AddBgActivity.BgMode.BG_NORMAL
}

/** What reset undoes in the open effect editor, after asking; null when there is nothing. */
fun AddBgActivity.effectResetListener(): LoadListener? = when (effectEditor) {
    binding.flCloneEditor -> if (binding.llCloneBottom.tag == "1") ShowPanelAction(this) else null
    colorPopView -> RefreshCallback(this)
    bgEditor -> ReloadCallback(this)
    else -> null
}

/** What the solid bar's own colour is picked for: the open effect editor's background, or the picture's. */
fun AddBgActivity.solidColorEffectType(): AddBgActivity.EffectType = when (effectEditor) {
    binding.flTextEffectEditor -> AddBgActivity.EffectType.BG_TEXT_EFFECT
    binding.flCamouflageEditor -> AddBgActivity.EffectType.BG_CAMOUFLAGE
    else -> AddBgActivity.EffectType.BG_SOLID
}

/**
 * Gives the open text-effect or camouflage editor solid colour [index] as its background, as
 * OptionClickListener does for the picked colour; false when neither is open.
 */
fun AddBgActivity.setEffectBackgroundColor(color: Int, index: Int): Boolean {
    val view = when (effectEditor) {
        binding.flTextEffectEditor -> binding.ivTextEffectBg
        binding.flCamouflageEditor -> binding.ivCamouflageBg
        else -> return false
    }
    view.setImageResource(0)
    view.background = null
    view.setBackgroundColor(color)
    if (view == binding.ivTextEffectBg) {
        textEffectBgTypeIndex = bgTabAdapter.getSelectedPosition()
        textEffectBgItemIndex = index
    } else {
        camouflageBgTypeIndex = bgTabAdapter.getSelectedPosition()
        camouflageBgItemIndex = index
    }
    solidAdapter.setSelectedPosition(index)
    return true
}
