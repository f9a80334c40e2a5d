package com.pelrebex.background.remover.change.bg

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.android.billingclient.api.BillingFlowParams
import com.google.gson.reflect.TypeToken
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.offer.OfferResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.offer.OffersItem
import kotlin.jvm.internal.Ref
import app.ads.AdHelper

class MainActivity : AppCompatActivity() {

    /**
     * Handles the rate dialog. Exit finishes the activity and rate opens the store page. Any
     * allowed click then dismisses the dialog.
     */
    class RateDialogClickListener internal constructor(
        private val exitButton: AppCompatTextView,
        private val activity: MainActivity,
        private val rateButton: AppCompatTextView,
        private val dialogRef: Ref.ObjectRef<AlertDialog?>
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // A rejected click returns before the dismiss, so the dialog stays open.
            if (!AdHelper.isClickAllowed()) return
            if (view == exitButton) activity.finish()
            else if (view == rateButton) {
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName))
                    )
                    // The flag is set only when startActivity did not throw.
                    activity.showCustomExitPopup = true
                } catch (ignored: Exception) {}
            }
            // The dialog is read through an ObjectRef, so it can be assigned after this listener
            // is built. A null element is skipped.
            dialogRef.element?.dismiss()
        }
    }

    class PurchaseClickListener internal constructor(
        private val btnPurchase: CardView,
        private val activity: MainActivity,
        private val offerItem: OffersItem,
        private val dialog: AlertDialog
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (!AdHelper.isClickAllowed()) return
            if (view == btnPurchase) {
                val act = activity.mActivity
                // With no product details loaded, a toast is shown instead of the billing flow.
                if (activity.productDetailsList.isNotEmpty()) {
                    try {
                        // The offer is matched by product id. With no match, nothing is launched,
                        // but the dialog is still dismissed.
                        val productDetails = activity.productDetailsList.find { it.productId == offerItem.offerInAppItemId }
                        if (productDetails != null) {
                            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                            val billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(listOf(productDetailsParams))
                                .build()
                            activity.billingClient.launchBillingFlow(act, billingFlowParams)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(act, act.getString(R.string.msgSomethingWrongTryAgain), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(act, act.getString(R.string.msgSomethingWrongTryAgain), Toast.LENGTH_SHORT).show()
                }
            }
            // The dialog is dismissed for any allowed click, not only the purchase button.
            dialog.dismiss()
        }
    }

    /**
     * When the delay animation ends, the old views are shown and the new ones hidden before the
     * next slide starts. Nothing happens once isSlideshowActive is false.
     */
    class SlideAnimationEndListener internal constructor(
        private val activity: MainActivity
    ) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            if (activity.isSlideshowActive) {
                activity.ivObjectOld.visibility = View.VISIBLE
                activity.ivObject.visibility = View.GONE
                activity.ivTextOld.visibility = View.VISIBLE
                activity.ivText.visibility = View.GONE
                activity.startSlideshowFromBilling()
            }
        }
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationStart(animation: Animation?) {}
    }

    /**
     * Copies the current slide into the old views and the delay view, then runs anim_delay. That
     * animation's end listener continues the cycle.
     */
    class SlideAnimationStartListener internal constructor(
        private val activity: MainActivity
    ) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            AdHelper.loadBitmapFromAssets(activity.mActivity, "slide/${activity.arrayListSlide[activity.slideIndex].imageName}")?.let {
                activity.ivObjectOld.setImageBitmap(it)
            }
            // The overlay image is used only in left-to-right layouts when overlayName is not
            // empty. Otherwise fallbackName is loaded.
            AdHelper.loadBitmapFromAssets(activity.mActivity, "slide/${if (!AdHelper.isRightToLeftLayout(activity.mActivity) && activity.arrayListSlide[activity.slideIndex].overlayName.isNotEmpty()) activity.arrayListSlide[activity.slideIndex].overlayName else activity.arrayListSlide[activity.slideIndex].fallbackName}")?.let {
                activity.ivTextOld.setImageBitmap(it)
            }
            val animation = AnimationUtils.loadAnimation(activity.mActivity, R.anim.anim_delay)
            AdHelper.loadBitmapFromAssets(activity.mActivity, "slide/${activity.arrayListSlide[activity.slideIndex].imageName}")?.let {
                activity.ivDelay.setImageBitmap(it)
            }
            activity.ivDelay.startAnimation(animation)
            animation.setAnimationListener(SlideAnimationEndListener(activity))
        }
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationStart(animation: Animation?) {}
    }

    class ExitDialogClickListener internal constructor(
        private val exitButton: AppCompatTextView,
        private val activity: MainActivity,
        private val dialogRef: Ref.ObjectRef<AlertDialog?>
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (!AdHelper.isClickAllowed()) return
            if (view == exitButton) activity.finish()
            dialogRef.element?.dismiss()
        }
    }

    /**
     * Each subclass fixes the generic type OfferResponse, so Gson can read it at runtime.
     */
    class FirstOfferTypeToken internal constructor() : TypeToken<OfferResponse>()
    class SecondOfferTypeToken internal constructor() : TypeToken<OfferResponse>()
    class ThirdOfferTypeToken internal constructor() : TypeToken<OfferResponse>()
    class FourthOfferTypeToken internal constructor() : TypeToken<OfferResponse>()
}
