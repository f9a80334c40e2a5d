/*
 * Handles the two choices in a dialog for a locked item. The premium text opens PremiumActivity
 * and, on return, shows or hides the premium badges and option from the purchase state. The
 * background text shows a rewarded interstitial for the premium-background message, or a rewarded
 * ad otherwise. The dialog closes after either.
 */
package com.pelrebex.background.remover.change.bg

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatTextView
import app.ads.AdHelper
import kotlin.jvm.internal.Ref

/**
 * Opens the premium screen or shows an ad to unlock the item, then closes the dialog.
 */
class PremiumOptionsClickListener(
    private val premiumText: AppCompatTextView,
    private val activity: AddBgActivity,
    private val backgroundText: AppCompatTextView,
    private val messageRef: Ref.ObjectRef<String>,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Clicks that AdHelper rejects return before anything runs, so the dialog stays open.
        if (!AdHelper.isClickAllowed()) return
        if (v == premiumText) {
            activity.activityLauncher().launch(
                Intent(activity.activity, PremiumActivity::class.java)
            ) { result: ActivityResult ->
                // Premium items are hidden once the user has premium.
                val b = AddBgActivity.getBinding(activity)!!
                // The result code is ignored; only the purchase state read on return decides
                // visibility.
                b.subMenu.premiumGlowEffectImage.visibility =
                    if (AdHelper.isPurchased(activity.activity)) View.GONE else View.VISIBLE
                b.subMenu.premiumMirrorImage.visibility =
                    if (AdHelper.isPurchased(activity.activity)) View.GONE else View.VISIBLE
                b.subMenu.premiumPortraitImage.visibility =
                    if (AdHelper.isPurchased(activity.activity)) View.GONE else View.VISIBLE
                b.subMenu.premiumSpiralEffectImage.visibility =
                    if (AdHelper.isPurchased(activity.activity)) View.GONE else View.VISIBLE
                // The test is negated, but the outcome is the same: like the badges, the option is
                // hidden once purchased.
                b.premiumOption.visibility =
                    if (!AdHelper.isPurchased(activity.activity)) View.VISIBLE else View.GONE
                // Redraws the background list so its rows reflect the new purchase state.
                if (activity.bgAdapter != null) activity.bgAdapter!!.notifyDataSetChanged()
            }
        } else if (v == backgroundText) {
            // The ad type is chosen by comparing the dialog's message text with the
            // premium-background string.
            if (messageRef.element == activity.getString(R.string.msgPremiumBackground)) {
                // If no ad could be shown, the toast asks to connect when offline, and otherwise
                // shows the download/watch message.
                if (!AdHelper
                        .showRewardedInterstitialAd(activity.activity, PremiumAdDismissCallback(activity))
                ) {
                    Toast.makeText(
                        activity.activity,
                        if (AdHelper.isNetworkAvailable(activity.activity))
                            activity.resources.getString(R.string.text_download_watch_message)
                        else
                            activity.resources.getString(R.string.msgConnectToInternet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                if (!AdHelper
                        .showRewardedAd(activity.activity, BackgroundAdDismissCallback(activity))
                ) {
                    Toast.makeText(
                        activity.activity,
                        if (AdHelper.isNetworkAvailable(activity.activity))
                            activity.resources.getString(R.string.text_download_watch_message)
                        else
                            activity.resources.getString(R.string.msgConnectToInternet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Runs for any allowed click, even before the premium screen returns.
        dialog.dismiss()
    }
}
