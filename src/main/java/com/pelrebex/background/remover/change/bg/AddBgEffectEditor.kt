package com.pelrebex.background.remover.change.bg

import android.view.View
import app.ads.LoadListener

/**
 * Shows the effect editor [editor] in place of the picture (null shows the picture again). The
 * shown editor is what Done saves.
 */
fun AddBgActivity.showEffectEditor(editor: View?) {
    val b = binding
    for (view in listOf(b.flCamouflageEditor, b.flTextEffectEditor, b.flCloneEditor)) {
        view.visibility = if (view == editor) View.VISIBLE else View.GONE
    }
    (b.flEditor.parent as View).visibility = if (editor == null) View.VISIBLE else View.GONE
    val menu = b.subMenu
    menu.camouflageIntensitySubLayout.visibility = if (editor == b.flCamouflageEditor) View.VISIBLE else View.GONE
    val text = if (editor == b.flTextEffectEditor) View.VISIBLE else View.GONE
    menu.textEffectTextColorLayout.visibility = text
    menu.textEffectTextGradientLayout.visibility = text
    menu.textEffectGradientSubLayout.visibility = text
    menu.cloneSubLayout.visibility = if (editor == b.flCloneEditor) View.VISIBLE else View.GONE
    menu.cloneImage.setSelection(editor == b.flCloneEditor)
    menu.camouflageImage.setSelection(editor == b.flCamouflageEditor)
    menu.textEffectsImage.setSelection(editor == b.flTextEffectEditor)
    effectEditor = editor
}

/** What reset undoes in the open effect editor, after asking; null when there is nothing. */
fun AddBgActivity.effectResetListener(): LoadListener? = when (effectEditor) {
    binding.flCloneEditor -> if (binding.llCloneBottom.tag == "1") ShowPanelAction(this) else null
    else -> null
}
