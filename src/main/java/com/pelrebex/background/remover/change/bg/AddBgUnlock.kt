package com.pelrebex.background.remover.change.bg

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import app.ads.AdHelper
import kotlin.jvm.internal.Ref

/**
 * Locked items of the add-background editor: premium backgrounds and effects. A user who has not
 * bought gets the unlock dialog (PremiumOptionsClickListener): premium, or a rewarded ad whose
 * callback lets the item that waits through once.
 */
class AddBgUnlock(private val activity: AddBgActivity) {
    var rewardGranted = false
    private var pending: (() -> Unit)? = null

    fun setup() {
        refreshPremiumIcons()
        activity.binding.premiumOption.setOnClickListener {
            if (!AdHelper.isClickAllowed()) return@setOnClickListener
            activity.activityLauncher().launch(Intent(activity, PremiumActivity::class.java)) {
                refreshPremiumIcons()
                activity.bgAdapter?.notifyDataSetChanged()
            }
        }
    }

    /** The lock icons and the premium option show only to a user who has not bought. */
    fun refreshPremiumIcons() {
        val locked = if (AdHelper.isPurchased(activity)) View.GONE else View.VISIBLE
        val menu = activity.binding.subMenu
        for (icon in listOf(menu.premiumGlowEffectImage, menu.premiumMirrorImage,
            menu.premiumPortraitImage, menu.premiumSpiralEffectImage, activity.binding.premiumOption)) {
            icon.visibility = locked
        }
    }

    /** Uses up a granted reward: true once after the rewarded ad. */
    fun consumeReward(): Boolean {
        val granted = rewardGranted
        rewardGranted = false
        return granted
    }

    /** Runs [action] of a premium effect, asking first when the user has not bought. */
    fun runPremium(action: () -> Unit) {
        if (AdHelper.isPurchased(activity) || consumeReward()) action()
        else ask(activity.getString(R.string.msgPremiumEffect)) { runPremium(action) }
    }

    /** The unlock dialog with [message]; [action] runs once the reward is granted. */
    fun ask(message: String, action: () -> Unit) {
        pending = action
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_custom_alert)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.textEditorPremium)
        dialog.findViewById<AppCompatTextView>(R.id.tvMsg).text = message
        val tvPremium = dialog.findViewById<AppCompatTextView>(R.id.tvYes)
        val tvWatchAd = dialog.findViewById<AppCompatTextView>(R.id.tvNo)
        tvPremium.setText(R.string.textEditorPremium)
        tvWatchAd.setText(R.string.textEditorWatchAd)
        val ref = Ref.ObjectRef<String>()
        ref.element = message
        val listener = PremiumOptionsClickListener(tvPremium, activity, tvWatchAd, ref, dialog)
        tvPremium.setOnClickListener(listener)
        tvWatchAd.setOnClickListener(listener)
        dialog.findViewById<View>(R.id.ivClose).setOnClickListener(listener)
        AdHelper.dimDialogBackground(dialog)
        dialog.show()
    }

    /** After the reward: the item that waited is applied. */
    fun applyPending() {
        val action = pending ?: return
        pending = null
        if (!activity.isFinishing) action()
    }
}
