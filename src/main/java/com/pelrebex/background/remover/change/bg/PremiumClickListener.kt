/*
 * Handles the premium and watch-ad buttons of an unlock dialog. The premium button opens
 * PremiumActivity and refreshes the background list when it returns. The watch-ad button tries to
 * show a rewarded interstitial whose dismissal goes to AdDismissListener.
 */
package com.pelrebex.background.remover.change.bg

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatTextView
import app.ads.AdHelper

class PremiumClickListener(
    private val premiumButton: AppCompatTextView,
    private val activity: EditorActivity,
    private val watchAdButton: AppCompatTextView,
    private val dialog: Dialog
) : View.OnClickListener {

    companion object {
        /**
         * The ActivityResult is not inspected, so the list is refreshed after any return from
         * PremiumActivity; a null adapter is skipped.
         */
        private fun refreshAdapter(activity: EditorActivity, result: ActivityResult) {
            val adapter = activity.getBackgroundAdapter()
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(view: View) {
        if (!AdHelper.isClickAllowed()) return
        if (view == premiumButton) {
            activity.getBetterActivityResult().launch(
                Intent(activity.getActivity(), PremiumActivity::class.java)
            ) { result -> refreshAdapter(activity, result) }
        } else if (view == watchAdButton) {
            // When the ad is not shown, the toast says why: the download-and-watch message when a
            // network is available, or the connect-to-internet message when not.
            if (!AdHelper.showRewardedInterstitialAd(activity.getActivity(), AdDismissListener(activity))) {
                Toast.makeText(activity.getActivity(),
                    if (AdHelper.isNetworkAvailable(activity.getActivity()))
                        activity.getResources().getString(R.string.text_download_watch_message)
                    else activity.getResources().getString(R.string.msgConnectToInternet),
                    Toast.LENGTH_SHORT).show()
            }
        }
        // Any click that passes the guard closes the dialog, whichever view it came from.
        dialog.dismiss()
    }
}
