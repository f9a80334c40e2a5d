/*
 * Runs the home screen: an animated background slideshow, buttons that take an image from the
 * gallery or camera and hand it to EraseActivity, and entry points to history, settings and
 * premium. onCreate wires up Play Billing, the slideshow, network observation, the in-app update
 * check and ad consent. Billing query results set the purchase flags kept through AdHelper, and
 * those flags then control ads, the premium card and the offer button. Offers come from a JSON
 * string cached in PrefsStore under "getOffers", which is parsed again wherever it is needed. The
 * offer popup is tried only after in-app product details arrive, so its prices can be shown.
 */
package com.pelrebex.background.remover.change.bg

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentSender
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.provider.MediaStore
import android.text.Spannable
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.offer.OfferResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.offer.OffersItem
import databinding.ActivityMainBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.SlideItem
import network.NetworkLiveData
import app.ads.ActivityResultHelper
import app.ads.ActivityResultListener
import app.ads.AdHelper
import app.ads.MediaFiles
import app.ads.PrefsStore
import app.ads.ProductConfig
import utils.SlideProvider
import java.io.File
import java.util.Calendar
import java.util.Random
import kotlin.jvm.internal.Ref

class MainActivity : AppCompatActivity() {

    // Activity context for use in ad and dialog callbacks
    private lateinit var mActivity: Activity
    // Launcher for gallery/camera intents
    lateinit var betterActivityResult: ActivityResultHelper

    // ViewBinding instance for the main layout
    private lateinit var binding: ActivityMainBinding

    // --- Background slideshow image views ---
    // Keep the previous slide visible behind the incoming one
    lateinit var ivBgOld: AppCompatImageView
    lateinit var ivBg2Old: AppCompatImageView
    lateinit var ivObjectOld: AppCompatImageView
    lateinit var ivTextOld: AppCompatImageView
    // Hold the incoming slide
    lateinit var ivBg: AppCompatImageView
    lateinit var ivBg2: AppCompatImageView
    lateinit var ivObject: AppCompatImageView
    lateinit var ivText: AppCompatImageView
    /**
     * Used only by SlideAnimationStartListener, which loads the current object image into it and
     * runs the delay animation on it.
     */
    lateinit var ivDelay: AppCompatImageView

    // --- Main menu buttons ---
    // Gallery
    lateinit var llGallery: LinearLayout
    // Camera
    lateinit var llCamera: LinearLayout
    // History (saved projects)
    lateinit var llHistory: LinearLayout
    // More apps link
    lateinit var llMoreApps: LinearLayout
    // Settings card
    lateinit var cvSetting: CardView
    // Premium card
    lateinit var cvPremium: CardView
    // Full-screen progress overlay
    lateinit var llProgress: LinearLayout

    // Camera output file and URI for saving captured photos
    private lateinit var imageUri: Uri
    /**
     * Set by openCamera before the capture intent launches and read when request 102 is handled,
     * so it must be assigned before any camera result arrives.
     */
    private lateinit var photoFile: File

    // --- Background slideshow state ---
    private lateinit var arrayListSlide: ArrayList<SlideItem>
    // Current slide index
    private var slideIndex: Int = 0
    // Whether the slideshow keeps advancing
    private var slideshowActive = true
    // Whether the back press shows the custom exit popup instead of the exit popup
    private var showCustomExitPopup = false
    // --- In-app update manager ---
    var appUpdateManager: AppUpdateManager? = null
        /**
         * Only this class replaces the manager, in checkAppUpdate. onResume and completeUpdate
         * dereference it with !!, so they rely on checkAppUpdate having run from onCreate first.
         */
        private set
    // Retry counter for billing connection
    var retryCount = 0
    // Google Play Billing client
    lateinit var billingClient: BillingClient
    // Whether the premium screen is opened automatically on this start
    private var showPremiumOnStart = false
    // Request codes for the update flow
    private val updateRequestCode = 909
    private val installRequestCode = 910
    // Purchase token of the owned in-app product
    private var purchaseToken = ""
    // Cached in-app product details
    val productDetailsList = ArrayList<ProductDetails>()

    // --- Lifecycle Callbacks ---

    /**
     * Initializes the main activity: system bars, billing, UI elements, click
     * listeners, the slideshow, app update check and consent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        // --- Apply system bar colors and language before the layout is inflated ---
        val bgColor = AdHelper.resolveThemeColor(this, R.attr.appBackground)
        AdHelper.setSystemBarColors(this, Color.WHITE, bgColor)
        AdHelper.applyLanguage(this)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBackPress()
        // Disable VM policy violations for URI exposure (needed for legacy file URIs)
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        betterActivityResult = ActivityResultHelper.registerActivityForResult(this)

        // Every purchase update from the billing library is routed to onPurchasesUpdated. Pending
        // purchases are enabled for one-time products only.
        billingClient = BillingClient.newBuilder(this)
            .setListener(createPurchaseListener())
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // The connection is asynchronous. Its success callback queries product details and owned
        // purchases, and those results later fill in the prices and the purchase flags.
        connectBilling()

        // Bind slideshow image views
        llProgress = findViewById<LinearLayout>(R.id.llProgress)
        ivBgOld = findViewById<AppCompatImageView>(R.id.ivBgOld)
        ivBg2Old = findViewById<AppCompatImageView>(R.id.ivBg2Old)
        ivObjectOld = findViewById<AppCompatImageView>(R.id.ivObjectOld)
        ivTextOld = findViewById<AppCompatImageView>(R.id.ivTextOld)
        ivBg = findViewById<AppCompatImageView>(R.id.ivBg)
        ivBg2 = findViewById<AppCompatImageView>(R.id.ivBg2)
        ivObject = findViewById<AppCompatImageView>(R.id.ivObject)
        ivText = findViewById<AppCompatImageView>(R.id.ivText)
        ivDelay = findViewById<AppCompatImageView>(R.id.ivDelay)

        // Bind main menu buttons
        llGallery = findViewById<LinearLayout>(R.id.llGallery)
        llCamera = findViewById<LinearLayout>(R.id.llCamera)
        llHistory = findViewById<LinearLayout>(R.id.llHistory)
        llMoreApps = findViewById<LinearLayout>(R.id.llMoreApps)
        cvSetting = findViewById<CardView>(R.id.cvSetting)
        cvPremium = findViewById<CardView>(R.id.cvPremium)

        // Add status-bar height to top-positioned views so they sit below the status bar
        (cvSetting.layoutParams as RelativeLayout.LayoutParams).topMargin += AdHelper.getStatusBarHeight(mActivity)
        (cvPremium.layoutParams as RelativeLayout.LayoutParams).topMargin += AdHelper.getStatusBarHeight(mActivity)
        (binding.cvOffer.layoutParams as RelativeLayout.LayoutParams).topMargin += AdHelper.getStatusBarHeight(mActivity)

        // Click listeners
        llGallery.setOnClickListener(createClickListener())
        llCamera.setOnClickListener(createClickListener())
        llHistory.setOnClickListener(createClickListener())
        llMoreApps.setOnClickListener(createClickListener())
        cvSetting.setOnClickListener(createClickListener())
        cvPremium.setOnClickListener(createClickListener())
        // The offer button always shows the offer popup
        binding.cvOffer.setOnClickListener(createClickListener())

        // Start slideshow with a random first slide
        startSlideshow()

        observeNetwork()
        // Check for app updates
        checkAppUpdate()
        AdHelper.showOldAppDialog(mActivity)

        if (!AdHelper.isPurchased(mActivity)) {
            // Every third start opens the premium screen automatically
            showPremiumOnStart = AdHelper.getPremiumCounter(mActivity) % 3 == 2
            // The counter is read before it is incremented, so counter values 2, 5, 8 and so on
            // auto-open premium after one second. Example: a counter of 2 gives 2 % 3 == 2,
            // premium opens, and the counter becomes 3. The same flag later suppresses the
            // automatic offer popup in showOfferIfNeeded.
            if (showPremiumOnStart) {
                Handler(Looper.getMainLooper()).postDelayed({
                    triggerDelayedClick()
                }, 1000L)
            }
            // Only users without a purchase advance the counter, so buyers never trigger the
            // automatic premium screen.
            AdHelper.incrementPremiumCounter(mActivity)
        }

        // GDPR / UMP consent + initialize AdMob ads
        requestConsent()
    }

    /**
     * Clears the old layers and picks a random index. advanceSlideshow increments before it shows
     * anything, so the first slide is the one after the random pick. Example: with 6 slides, a
     * pick of 5 wraps to index 0. It also sets slideshowActive again, so a slideshow stopped by
     * onDestroy can be restarted.
     */
    fun startSlideshow() {
        MediaFiles.instance.prepareCacheDirs(mActivity)
        arrayListSlide = SlideProvider.slides()
        ivBgOld.setImageResource(0)
        ivBg2Old.setImageResource(0)
        ivObjectOld.setImageResource(0)
        ivTextOld.setImageResource(0)
        slideIndex = Random().nextInt(arrayListSlide.size)
        slideshowActive = true
        advanceSlideshow()
    }

    /**
     * Shows the update snackbar if an update was downloaded and refreshes the
     * premium and offer buttons.
     */
    override fun onResume() {
        super.onResume()

        // Check if update was downloaded while app was backgrounded
        appUpdateManager!!.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar()
            }
        }

        // The premium card and offer button are refreshed from the stored purchase flags and
        // cached offers every time the screen resumes.
        updatePremiumUi()
    }

    /**
     * Ads are requested on every start. loadAds is also called after the SDK initializes, on
     * reconnects and after each purchase query.
     */
    override fun onStart() {
        super.onStart()
        AdHelper.loadAds(mActivity)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Advances a rotating counter by one on each destroy and wraps to 0 once it reaches the
        // last index of AdHelper.getIds(). Example: with 4 ids the stored value cycles 0, 1, 2, 3,
        // 0.
        AdHelper.setUnsplashPhotoCounter(
            mActivity,
            if (AdHelper.getUnsplashPhotoCount(mActivity) >= AdHelper.getIds().size - 1) 0 else AdHelper.getUnsplashPhotoCount(mActivity) + 1
        )
        // advanceSlideshow and the text-animation end callback both check this flag, so animations
        // still running cannot start another slide.
        slideshowActive = false
        // Destroys and clears the shared native ad, so later nativeAd null checks skip the ad slot
        // until a new ad is loaded.
        AdHelper.nativeAd?.destroy()
        AdHelper.nativeAd = null
        MediaFiles.instance.prepareCacheDirs(mActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result for updateRequestCode runs the update check again, which can show the
        // update prompt once more.
        if (requestCode == updateRequestCode && resultCode != RESULT_OK) {
            checkAppUpdate()
        }
    }

    /**
     * Stops at the first denied permission. If the system will no longer show a rationale, the
     * settings popup opens; otherwise the request is asked again with a message picked by request
     * code (201 for gallery, 202 for camera). granted ends true only when every result was
     * granted, and then the action for that code is retried. An empty result array does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var granted = false
        for (i in grantResults.indices) {
            val permission = permissions[i]
            // 0 is PackageManager.PERMISSION_GRANTED.
            granted = grantResults[i] == 0
            if (granted) {
                continue
            }
            if (!shouldShowRequestPermissionRationale(permission)) {
                // Permanently denied: send the user to the app settings
                AdHelper.showPermissionPopup(mActivity)
            } else {
                val message = when (requestCode) {
                    201 -> getString(R.string.msgPermission1)
                    202 -> getString(R.string.msgPermission2)
                    else -> ""
                }
                AdHelper.showPermissionDialog(mActivity, message, permissions, requestCode)
            }
            break
        }
        if (granted) {
            if (requestCode == 201) {
                openGallery()
            } else if (requestCode == 202) {
                openCamera()
            }
        }
    }

    /**
     * Consent info is always initialized, but paying users skip the consent update and the ad SDK
     * start. For everyone else the form is shown only if required, and the SDK starts once consent
     * allows ads. A failed consent update is ignored, so ads are not initialized on that path.
     */
    private fun requestConsent() {
        AdHelper.initConsentInfo(mActivity)
        if (AdHelper.isPurchased(mActivity)) {
            return
        }
        val consentInformation = AdHelper.consentInfo
        consentInformation!!.requestConsentInfoUpdate(
            mActivity,
            AdHelper.consentRequestParameters,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(mActivity) { _ ->
                    if (AdHelper.canRequestAds(mActivity)) {
                        initializeMobileAds()
                    }
                }
            },
            { _ -> }
        )
        AdHelper.logContextMessage(mActivity, "canRequestAds = " + AdHelper.canRequestAds(mActivity))
    }

    private fun initializeMobileAds() {
        try {
            if (AdHelper.canRequestAds(mActivity)) {
                // Initialize the SDK only once
                if (AdHelper.requestInProgress.getAndSet(true)) {
                    return
                }
                // The SDK is initialized off the main thread, and ads are loaded only in its
                // completion callback, after initialization has finished. requestInProgress is set
                // before this point and nothing in this class resets it, so later calls return
                // early.
                CoroutineScope(Dispatchers.IO).launch {
                    MobileAds.initialize(mActivity) { _ ->
                        AdHelper.loadAds(mActivity)
                        AdHelper.loadNativeAd(mActivity)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Shows one of two exit popups. Before the user has tapped rate, popup_exit offers close, rate
     * and an X; after that, popup_custom_alert offers only yes and no. Both embed the cached
     * native ad for non-buyers when one is loaded, and an inflation or binding failure just leaves
     * the ad slot empty.
     */
    private fun showExitPopup() {
        if (showCustomExitPopup) {
            val viewExitDialog: View =
                layoutInflater.inflate(R.layout.popup_custom_alert, null as ViewGroup?)
            val tvTitle = viewExitDialog.findViewById<AppCompatTextView>(R.id.tvTitle)
            val tvMsg = viewExitDialog.findViewById<AppCompatTextView>(R.id.tvMsg)
            val tvNo = viewExitDialog.findViewById<AppCompatTextView>(R.id.tvNo)
            val tvYes = viewExitDialog.findViewById<AppCompatTextView>(R.id.tvYes)

            val llAdsLayout = viewExitDialog.findViewById<LinearLayout>(R.id.adsLayout)

            tvTitle.text = getString(R.string.textExit)
            tvMsg.text = getString(R.string.msgExit)

            if (!AdHelper.isPurchased(mActivity) && AdHelper.nativeAd != null) {
                try {
                    val adView = layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
                    AdHelper.populateNativeAdView(AdHelper.nativeAd!!, adView)
                    llAdsLayout.addView(adView)
                } catch (_: Exception) {
                }
            }

            // The variable is declared before the dialog exists so the click listener can capture
            // it. It is assigned right after create() and before show(), so it is set before any
            // click can arrive.
            var exitDialog: Dialog? = null
            val exitClick = object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!AdHelper.isClickAllowed()) {
                        return
                    }
                    exitDialog?.dismiss()
                    // Every allowed tap dismisses the dialog; only yes also finishes the activity.
                    if (v == tvYes) {
                        finish()
                    }
                }
            }
            tvNo.setOnClickListener(exitClick)
            tvYes.setOnClickListener(exitClick)

            // The view was inflated with a null root, so it has no parent here; this only matters
            // if the view were ever reused.
            if (viewExitDialog.parent != null) {
                (viewExitDialog.parent as ViewGroup).removeView(viewExitDialog)
            }

            val exitBuilder = AlertDialog.Builder(this)
            exitBuilder.setView(viewExitDialog)

            val dialog = exitBuilder.create()
            exitDialog = dialog

            dialog.setCancelable(true)
            // A transparent window background lets the layout's own shape show. Dimming is applied
            // before show().
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            AdHelper.dimDialogBackground(dialog)
            dialog.show()
        } else {
            val viewExitDialog: View = layoutInflater.inflate(R.layout.popup_exit, null as ViewGroup?)
            val ivClose = viewExitDialog.findViewById<AppCompatImageView>(R.id.ivClose)
            val tvClose = viewExitDialog.findViewById<AppCompatTextView>(R.id.tvClose)
            val tvRate = viewExitDialog.findViewById<AppCompatTextView>(R.id.tvRate)

            val llAdsLayout = viewExitDialog.findViewById<LinearLayout>(R.id.adsLayout)

            if (!AdHelper.isPurchased(mActivity) && AdHelper.nativeAd != null) {
                try {
                    val adView = layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
                    AdHelper.populateNativeAdView(AdHelper.nativeAd!!, adView)
                    llAdsLayout.addView(adView)
                } catch (_: Exception) {
                }
            }

            var exitDialog: Dialog? = null
            val exitClick = object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!AdHelper.isClickAllowed()) {
                        return
                    }
                    exitDialog?.dismiss()
                    if (v == tvClose) {
                        finish()
                    } else if (v == tvRate) {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                            // Once the user has gone to rate, back shows the custom exit popup,
                            // which has no rate button.
                            showCustomExitPopup = true
                        } catch (_: Exception) {
                        }
                    }
                }
            }
            ivClose.setOnClickListener(exitClick)
            tvClose.setOnClickListener(exitClick)
            tvRate.setOnClickListener(exitClick)

            if (viewExitDialog.parent != null) {
                (viewExitDialog.parent as ViewGroup).removeView(viewExitDialog)
            }

            val exitBuilder = AlertDialog.Builder(this)
            exitBuilder.setView(viewExitDialog)

            val dialog = exitBuilder.create()
            exitDialog = dialog

            dialog.setCancelable(true)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            AdHelper.dimDialogBackground(dialog)
            dialog.show()
        }
    }

    /**
     * Observes connectivity and reloads ads when the network is available.
     */
    private fun observeNetwork() {
        val networkLiveData: LiveData<Boolean> = NetworkLiveData(mActivity)
        // The observer is tied to this activity's lifecycle, so updates stop once the activity is
        // destroyed. Every true value triggers a reload, so each reconnect reloads both kinds of
        // ad.
        networkLiveData.observe(this, FunctionObserver { isConnected ->
            if (isConnected as Boolean) {
                AdHelper.loadAds(mActivity)
                AdHelper.loadNativeAd(mActivity)
            }
        })
    }

    /**
     * Shows the current offer once a day (or always when clicked). The selected
     * offer stays for 7 days, after which the next active offer is chosen.
     */
    private fun showOfferPopup(fromOfferClick: Boolean = false) {
        if (mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }

        if (AdHelper.isPurchased(mActivity)) {
            return
        }

        // Runs at most once per calendar day, by comparing the saved offer date with today; a tap
        // on the offer button skips that check. The date is saved only when an offer dialog is
        // actually shown.
        if (AdHelper.getOfferDate(mActivity) != AdHelper.getCurrentDate() || fromOfferClick) {
            val offersJson = PrefsStore.instance.getString2(mActivity, "getOffers", "").toString()
            // With no cached offers there is nothing to show, and even a click returns without a
            // toast.
            if (offersJson.isEmpty()) return

            val response: OfferResponse = Gson().fromJson(
                offersJson,
                object : TypeToken<OfferResponse>() {
                }.type
            )

            // position is the offer chosen for the current 7-day window, and startDate is when
            // that window began, stored as a millisecond string.
            val position = AdHelper.getOfferCurrentCounter(mActivity)
            val currentDateTime = Calendar.getInstance().timeInMillis
            val startDate = AdHelper.getOfferCounterDate(mActivity)
            // 7 days in milliseconds
            if ((currentDateTime - startDate.toString().toLong()) <= 604800000L) {
                // Within the window, the same offer is reused while it is still active. A missing
                // image file ends the call, with a toast only for clicks. Example: an offer chosen
                // 3 days ago with status "1" and its image present is shown again.
                if (response.offers!![position]!!.offerStatus == "1") {
                    val item: OffersItem = response.offers!![position]!!
                    val selectedImageFile: File = MediaFiles.instance.getOfferFile(mActivity, item.offerImage!!)

                    if (selectedImageFile.exists()) {
                        AdHelper.saveOfferDate(mActivity)
                        showOfferDialog(item)
                        return
                    }
                    if (fromOfferClick) {
                        Toast.makeText(mActivity, getString(R.string.msgSomethingWrongTryAgain), Toast.LENGTH_SHORT).show()
                    }
                    return
                }
            }

            // When the window has passed, or the current offer is no longer active, the next
            // active offer after position is chosen, wrapping to the start of the list. Example:
            // statuses ["1","0","1","0"] with position 2 and an expired window: indices 3 onward
            // find nothing, and the wrap picks index 0.
            val offers = response.offers!!
            var selPos = -1
            for (i in position + 1 until offers.size) {
                if (offers[i]!!.offerStatus == "1") {
                    selPos = i
                    break
                }
            }

            if (selPos == -1) {
                for (i in offers.indices) {
                    if (offers[i]!!.offerStatus == "1") {
                        selPos = i
                        break
                    }
                }
            }

            // A new window starts now with the chosen index. If no offer is active at all, nothing
            // is saved or shown.
            if (selPos > -1) {
                AdHelper.saveOfferCurrentCounter(mActivity, selPos)
                AdHelper.saveOfferCounterDate(mActivity, Calendar.getInstance().timeInMillis.toString())

                // Image file
                val item: OffersItem = offers[selPos]!!
                val selectedImageFile: File = MediaFiles.instance.getOfferFile(mActivity, item.offerImage!!)

                if (selectedImageFile.exists()) {
                    AdHelper.saveOfferDate(mActivity)
                    showOfferDialog(item)
                    return
                }
                // Without the image, the new selection is still saved, so a later call inside the
                // new window tries that same offer again.
                if (fromOfferClick) {
                    Toast.makeText(mActivity, getString(R.string.msgSomethingWrongTryAgain), Toast.LENGTH_SHORT).show()
                    return
                }
            }
        }
    }

    /** Shows the update-ready snackbar with a restart action */
    private fun showUpdateSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or the restart
        // action is tapped.
        val snackbar = Snackbar.make(
            findViewById<View>(R.id.rlBase),
            resources.getString(R.string.textUpdateMessage),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(resources.getString(R.string.textUpdateRestart)) { view: View -> completeUpdate(view) }
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.show()
    }

    /** Completes the downloaded update and triggers app restart */
    private fun completeUpdate(view: View) {
        // completeUpdate installs the downloaded flexible update, which restarts the app.
        appUpdateManager!!.completeUpdate()
        appUpdateManager!!.unregisterListener(this.getInstallListener())
    }

    private fun createPurchaseListener(): PurchasesUpdatedListener {
        // Forwards the billing library's callback, asserting that the result is non-null.
        return PurchasesUpdatedListener { billingResult: BillingResult?, list: MutableList<Purchase?>? ->
            this.onPurchasesUpdated(
                billingResult!!,
                list
            )
        }
    }

    /**
     * Only an OK response that comes with a purchase list is processed. Cancellations and errors
     * are dropped without any feedback.
     */
    private fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase?>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase!!)
            }
        }
    }

    /**
     * Only completed purchases that are not yet acknowledged are acknowledged; pending ones are
     * left for a later update. The purchase re-query is started without waiting for the
     * acknowledgement, and it rebuilds the purchase flags and the UI.
     */
    private fun handlePurchase(purchase: Purchase) {
        // Acknowledge purchase
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(
                acknowledgePurchaseParams,
                this.getPurchaseResponseListener()
            )
            queryPurchasesAsync()
        }
    }

    /**
     * Launches the gallery picker after verifying permissions.
     */
    private fun openGallery() {
        // From API 33 gallery access needs READ_MEDIA_IMAGES; older versions ask for the storage
        // write permission. If the permission has to be requested, onRequestPermissionsResult
        // calls openGallery again for code 201 once it is granted.
        val requiredPerm =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                Manifest.permission.READ_MEDIA_IMAGES
            else
                Manifest.permission.WRITE_EXTERNAL_STORAGE

        if (AdHelper.checkAndRequestPermissions(
                mActivity,
                arrayOf(requiredPerm),
                201
            )
        ) {
            // 101 is the request code that handleActivityResult treats as a gallery pick.
            AdHelper.pickImage(
                101,
                betterActivityResult,
                object : ActivityResultListener {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        this@MainActivity.handleActivityResult(requestCode, resultCode, data)
                    }
                })
        }
    }

    /**
     * Launches the camera intent after verifying permissions.
     * Creates a temporary file for the captured image and passes it via
     * a FileProvider URI so the camera app can write to it.
     */
    private fun openCamera() {
        // Storage permission is only requested below Android 13
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!AdHelper.checkAndRequestPermissions(
                    mActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    202
                )
            ) return
        }

        // Open image from camera
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The camera app writes the full image to this path through EXTRA_OUTPUT. The result
            // intent is not used for camera photos.
            val tempFilePath = MediaFiles.instance.getTempImagePath(mActivity)
            this.photoFile = File(tempFilePath)

            val uri: Uri

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val id = mActivity.applicationContext.packageName + ".provider"
                uri = FileProvider.getUriForFile(mActivity, id, photoFile)
            } else {
                uri = Uri.fromFile(photoFile)
            }
            imageUri = uri

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // The result is forwarded as request 102, the camera branch of handleActivityResult.
            betterActivityResult.launch(intent) { result: ActivityResult ->
                this@MainActivity.handleActivityResult(102, result.resultCode, result.data)
            }
        } catch (_: Exception) {
            Toast.makeText(mActivity, R.string.msgSomethingWrongTryAgain, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles results from gallery and camera intents and launches EraseActivity
     * with the selected image or camera photo file.
     */
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Anything other than RESULT_OK, such as a cancelled picker or camera, is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) { // gallery photo
                try {
                    if (data == null) {
                        Toast.makeText(mActivity, getString(R.string.msgSomethingWrongSelectOtherImage), Toast.LENGTH_SHORT).show()
                        return
                    }
                    val imageUri = data.data

                    // A missing data URI throws here and falls into the catch, which shows the
                    // select-another-image toast.
                    contentResolver.notifyChange(imageUri!!, null)

                    // Open erase activity
                    AdHelper.setDialogShown(false)

                    val intent = Intent(mActivity, EraseActivity::class.java)
                    intent.putExtra("isFromCamera", false)
                    intent.setData(imageUri)
                    startActivity(intent)
                } catch (_: Exception) {
                    llProgress.visibility = View.GONE
                    Toast.makeText(mActivity, getString(R.string.msgSomethingWrongSelectOtherImage), Toast.LENGTH_SHORT).show()
                }
            } else if (requestCode == 102) { // get photo from camera
                AdHelper.setDialogShown(false)

                val intent = Intent(mActivity, EraseActivity::class.java)
                intent.putExtra("isFromCamera", true)
                // EraseActivity receives both the absolute path and a file URI of the captured
                // photo, and isFromCamera tells it which kind of source this is.
                intent.putExtra("photoFile", photoFile.absolutePath)
                intent.setData(Uri.fromFile(photoFile))
                startActivity(intent)
            }
        }
    }

    /**
     * Checks for an available Google Play in-app update.
     * If an update is available, starts a flexible update flow and registers
     * a listener for install state changes.
     */
    private fun checkAppUpdate() {
        // A new manager is created on every call, including the retry from onActivityResult, and
        // it replaces the field that onResume and completeUpdate use. Only UPDATE_AVAILABLE starts
        // a flow; any other availability leaves things as they are.
        appUpdateManager = AppUpdateManagerFactory.create(mActivity)
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        mActivity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                        installRequestCode
                    )
                    // The install listener is registered after the flow starts, so a finished
                    // download leads to the restart snackbar.
                    appUpdateManager!!.registerListener(this.getInstallListener())
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Update listener implementation
    private fun getInstallListener(): InstallStateUpdatedListener {
        // Each call returns a new listener object wrapping onInstallStateChanged.
        return InstallStateUpdatedListener { installState: InstallState ->
            this.onInstallStateChanged(installState)
        }
    }

    private fun onInstallStateChanged(installState: InstallState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }

    /**
     * Registers a back press handler that shows the exit popup unless the
     * progress overlay is visible.
     */
    private fun setupBackPress() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (llProgress.visibility != View.VISIBLE) {
                    showExitPopup()
                }
            }
        })
    }

    /**
     * Creates the shared onClickListener for all main menu buttons.
     */
    private fun createClickListener(): View.OnClickListener {
        // All buttons share one debounce through AdHelper.isClickAllowed, so a rejected tap does
        // nothing, whichever view it hit.
        return View.OnClickListener { view: View? ->
            if (!AdHelper.isClickAllowed()) {
                return@OnClickListener
            }

            if (view == llGallery) {
                this.openGallery()
            } else if (view == llCamera) {
                this.openCamera()
            } else if (view == llHistory) {
                startActivity(Intent(mActivity, HistoryActivity::class.java))
            } else if (view == llMoreApps) {
                // If no app can open the link, the exception is swallowed and nothing happens.
                try {
                    val uri = Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (_: Exception) {
                }
            } else if (view == cvSetting) {
                startActivity(Intent(mActivity, SettingActivity::class.java))
            } else if (view == cvPremium) {
                startActivity(Intent(mActivity, PremiumActivity::class.java))
            } else if (view == binding.cvOffer) {
                showOfferPopup(true)
            }
        }
    }

    /**
     * Moves to the next slide and animates its background layers in; when that
     * animation ends the slide is copied to the old layers and its text and
     * object layers are animated in.
     */
    private fun advanceSlideshow() {
        // Returns early on callbacks after onDestroy and when the slide list is not loaded yet or
        // is empty.
        if (!this.slideshowActive) return
        if (!::arrayListSlide.isInitialized) return
        if (arrayListSlide.isEmpty()) return
        // Advance to next slide (round-robin)
        slideIndex++
        if (slideIndex >= arrayListSlide.size) {
            slideIndex = 0
        }
        ivBg.visibility = View.VISIBLE
        val bmpCur = AdHelper.loadBitmapFromAssets(mActivity, "slide/" + arrayListSlide[slideIndex].bgImage)
        if (bmpCur != null) ivBg.setImageBitmap(bmpCur)
        val animBgSlide = AnimationUtils.loadAnimation(mActivity, R.anim.anim_bg)
        ivBg.startAnimation(animBgSlide)

        // bg2Image is optional. An empty name hides the second layer and clears its image, so a
        // previous slide cannot show through it.
        if (arrayListSlide[slideIndex].bg2Image.length > 0) {
            ivBg2.visibility = View.VISIBLE
            val bmpBg2 = AdHelper.loadBitmapFromAssets(mActivity, "slide/" + arrayListSlide[slideIndex].bg2Image)
            if (bmpBg2 != null) ivBg2.setImageBitmap(bmpBg2)
            ivBg2.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_bg))
        } else {
            ivBg2.visibility = View.GONE
            ivBg2.setImageResource(0)
        }

        // The old layers are switched to this slide only after the background animation ends, so
        // the previous slide stays visible behind the incoming one during the transition.
        animBgSlide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                val bmpOld = AdHelper.loadBitmapFromAssets(mActivity, "slide/" + arrayListSlide[slideIndex].bgImage)
                if (bmpOld != null) ivBgOld.setImageBitmap(bmpOld)
                if (arrayListSlide[slideIndex].bg2Image.length > 0) {
                    ivBg2Old.visibility = View.VISIBLE
                    val bmpOldBg2 = AdHelper.loadBitmapFromAssets(mActivity, "slide/" + arrayListSlide[slideIndex].bg2Image)
                    if (bmpOldBg2 != null) ivBg2Old.setImageBitmap(bmpOldBg2)
                } else {
                    ivBg2Old.visibility = View.GONE
                    ivBg2Old.setImageResource(0)
                }

                ivText.visibility = View.VISIBLE
                // In left-to-right layouts the alternate text image is used when one exists.
                // Right-to-left layouts, and slides without an alternate, use textImage.
                val textPath =
                    if (!AdHelper.isRightToLeftLayout(mActivity)
                        && arrayListSlide[slideIndex].textAltImage.length > 0
                    ) {
                        arrayListSlide[slideIndex].textAltImage
                    } else {
                        arrayListSlide[slideIndex].textImage
                    }
                val bmpTxt = AdHelper.loadBitmapFromAssets(mActivity, "slide/$textPath")
                if (bmpTxt != null) ivText.setImageBitmap(bmpTxt)
                val animText = AnimationUtils.loadAnimation(mActivity, R.anim.anim_text)
                ivText.startAnimation(animText)
                ivObject.visibility = View.VISIBLE
                val bmpObject = AdHelper.loadBitmapFromAssets(mActivity, "slide/" + arrayListSlide[slideIndex].objectImage)
                if (bmpObject != null) ivObject.setImageBitmap(bmpObject)
                val animObject = AnimationUtils.loadAnimation(mActivity, R.anim.anim_object)
                ivObject.startAnimation(animObject)

                // The end of the text animation starts the next slide. Each cycle therefore lasts
                // the background animation plus the text animation, and the loop continues until
                // slideshowActive becomes false.
                animText.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        if (slideshowActive) {
                            advanceSlideshow()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }
                })
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
    }

    // --- Billing & Purchase Methods ---

    /**
     * Connects to Google Play Billing, retrying up to 5 times on disconnect.
     * On success, loads product details and restores purchases.
     */
    private fun connectBilling() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails()
                    queryPurchasesAsync()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Nothing in this class resets the counter on success, so the five retries are
                // shared across every disconnect during the activity's life.
                retryCount++
                if (retryCount <= 5) {
                    connectBilling()
                }
            }
        })
    }

    /**
     * Queries product details for subscriptions and in-app purchases.
     * Stores placeholder prices until the real ones arrive.
     */
    private fun queryProductDetails() {
        // Cleared first because onInappDetailsLoaded appends to this list, so a repeated query
        // does not duplicate entries.
        productDetailsList.clear()

        // Placeholder prices for offer popup & premium screen
        AdHelper.setWeeklyPriceAmount(mActivity, 0)
        AdHelper.saveInAppWeekly1Price(mActivity, getString(R.string.textUpdating))
        AdHelper.saveInAppWeekly2Price(mActivity, getString(R.string.textUpdating))
        AdHelper.setMonthlyPriceAmount(mActivity, 0)
        AdHelper.saveInApp1MonthPrice(mActivity, getString(R.string.textUpdating))
        AdHelper.saveInApp1Month2Price(mActivity, getString(R.string.textUpdating))

        // Get subscription details from Play Store
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("weeklymembership")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("monthlymembership")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("yearlymembership")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        val productDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // Subscriptions and one-time products are queried separately, each list holding one
        // product type. The two callbacks are independent and may arrive in either order.
        billingClient.queryProductDetailsAsync(productDetailsParams) { _, list ->
            this.onSubsDetailsLoaded(list)
        }

        // Get in-app purchase details from Play Store
        val inAppList = ArrayList<QueryProductDetailsParams.Product>()
        inAppList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("lifetimemembership")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        // Offer product ids come from the cached offers JSON. Without it, only the lifetime
        // product is queried.
        val offersRes = PrefsStore.instance.getString2(mActivity, "getOffers", "").toString()
        var offerResponse: OfferResponse? = null
        if (offersRes.isNotEmpty()) {
            offerResponse = Gson().fromJson<OfferResponse>(
                offersRes,
                object : TypeToken<OfferResponse>() {
                }.type
            )
        }

        if (offerResponse != null) {
            for (productId in offerResponse.inAppItems!!) {
                inAppList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId!!)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            }
        }

        val inAppDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(inAppList)
            .build()

        billingClient.queryProductDetailsAsync(inAppDetailsParams) { _, list ->
            this.onInappDetailsLoaded(list)
        }
    }

    /**
     * Stores the weekly, monthly and yearly subscription prices.
     */
    private fun onSubsDetailsLoaded(productList: List<ProductDetails>) {
        // Only the first offer of each subscription is read. For weekly and monthly, phase 0
        // supplies the micros amount and the first display price, and every later phase overwrites
        // the second display price. Example: with three phases, the third price is the one kept.
        // Yearly stores only phase 0.
        for (productDetails in productList) {
            when (productDetails.productId) {
                "weeklymembership" -> {
                    for (n in 0 until productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size) {
                        if (n == 0) {
                            AdHelper.setWeeklyPriceAmount(
                                mActivity, productDetails.subscriptionOfferDetails!![0]
                                    .pricingPhases.pricingPhaseList[n].priceAmountMicros
                            )
                            val priceOfferWeekly = productDetails.subscriptionOfferDetails!![0]
                                .pricingPhases.pricingPhaseList[n].formattedPrice // with currency
                            AdHelper.saveInAppWeekly1Price(mActivity, priceOfferWeekly)
                        } else {
                            val priceOfferWeekly = productDetails.subscriptionOfferDetails!![0]
                                .pricingPhases.pricingPhaseList[n].formattedPrice // with currency
                            AdHelper.saveInAppWeekly2Price(mActivity, priceOfferWeekly)
                        }
                    }
                }

                "monthlymembership" -> {
                    for (n in 0 until productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size) {
                        if (n == 0) {
                            AdHelper.setMonthlyPriceAmount(
                                mActivity, productDetails.subscriptionOfferDetails!![0]
                                    .pricingPhases.pricingPhaseList[n].priceAmountMicros
                            )
                            val priceOfferMonthly = productDetails.subscriptionOfferDetails!![0]
                                .pricingPhases.pricingPhaseList[n].formattedPrice // with currency
                            AdHelper.saveInApp1MonthPrice(mActivity, priceOfferMonthly)
                        } else {
                            val priceOfferMonthly = productDetails.subscriptionOfferDetails!![0]
                                .pricingPhases.pricingPhaseList[n].formattedPrice // with currency
                            AdHelper.saveInApp1Month2Price(mActivity, priceOfferMonthly)
                        }
                    }
                }

                "yearlymembership" -> {
                    val priceOffer = productDetails.subscriptionOfferDetails!![0]
                        .pricingPhases.pricingPhaseList[0].formattedPrice // with currency
                    AdHelper.saveInApp1YearPrice(mActivity, priceOffer)
                }
            }
        }
    }

    /**
     * Caches the in-app product details, stores the lifetime price and the
     * offer prices, then shows the offer popup if needed.
     */
    private fun onInappDetailsLoaded(productList: List<ProductDetails>) {
        // Every in-app product is cached so a purchase can be launched later. Offer products store
        // their formatted price in PrefsStore under their own product id, which showOfferDialog
        // reads back through offerInAppItemId.
        for (productDetails in productList) {
            productDetailsList.add(productDetails)

            when (productDetails.productId) {
                "lifetimemembership" -> {
                    AdHelper.saveInAppLifeTimePrice(
                        mActivity,
                        productDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                    )
                }

                else ->                     // offers price list
                    PrefsStore.instance.putString(
                        mActivity, productDetails.productId,
                        productDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                    )
            }
        }
        // The offer popup builds dialogs, so it is moved onto the UI thread. It runs here because
        // the offer prices have just been stored.
        runOnUiThread(Runnable {
            this.showOfferIfNeeded()
        })
    }

    /** Shows the offer popup unless the premium screen was opened automatically */
    private fun showOfferIfNeeded() {
        // On starts that auto-open the premium screen, the offer popup is skipped.
        if (!this.showPremiumOnStart) {
            showOfferPopup()
        }
    }

    private fun triggerDelayedClick() {
        // Sets AdHelper.premiumAutoOpened, then simulates a tap that goes through
        // createClickListener, so the isClickAllowed debounce still applies.
        AdHelper.premiumAutoOpened = true
        cvPremium.callOnClick()
    }

    // Query Purchases asynchronously
    fun queryPurchasesAsync() {
        // Each callback first clears its flag and then rebuilds it from the owned purchases. If
        // starting the queries throws, both flags are cleared and ads reload as for a non-buyer.
        try {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { _, purchaseList -> this.onSubsPurchasesQueried(purchaseList) }

            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            ) { _, purchaseList -> this.onInappPurchasesQueried(purchaseList) }
        } catch (_: Exception) {
            AdHelper.setPurchasedSubs(mActivity, false)
            AdHelper.setPurchasedInApp(mActivity, false)
            AdHelper.loadAds(mActivity)
            AdHelper.loadNativeAd(mActivity)
            updatePremiumUi()
        }
    }

    private fun onSubsPurchasesQueried(purchaseList: List<Purchase>) {
        // Fetch purchase history - subscription
        AdHelper.setPurchasedSubs(mActivity, false)
        // The flag is reset before the scan, so an expired or cancelled subscription no longer
        // counts as purchased.
        for (i in purchaseList.indices) {
            if (purchaseList[i].purchaseState == Purchase.PurchaseState.PURCHASED) {
                // check for all subscriptions
                for (j in 0..purchaseList[i].products.size - 1) {
                    // break leaves the product loop for this purchase once a known subscription is
                    // found, but the outer loop continues. With several active subscriptions, the
                    // last one found becomes the current subscription.
                    when (purchaseList[i].products[j]) {
                        "weeklymembership" -> {
                            ProductConfig.setCurrentSubscription("weeklymembership")
                            AdHelper.setPurchasedSubs(mActivity, true)
                            break
                        }

                        "monthlymembership" -> {
                            ProductConfig.setCurrentSubscription("monthlymembership")
                            AdHelper.setPurchasedSubs(mActivity, true)
                            break
                        }

                        "yearlymembership" -> {
                            ProductConfig.setCurrentSubscription("yearlymembership")
                            AdHelper.setPurchasedSubs(mActivity, true)
                            break
                        }
                    }
                }
            }
        }

        // The ad reload and UI refresh run after every query, whether or not a subscription was
        // found.
        AdHelper.loadAds(mActivity)
        AdHelper.loadNativeAd(mActivity)
        updatePremiumUi()
    }

    private fun onInappPurchasesQueried(purchaseList: List<Purchase>) {
        // Fetch purchase history - inapp
        AdHelper.setPurchasedInApp(mActivity, false)

        // Offer product ids are parsed from the cached JSON again so that owned offer products
        // also count as an in-app purchase.
        val offersRes = PrefsStore.instance.getString2(mActivity, "getOffers", "").toString()
        var offerResponse: OfferResponse? = null
        if (offersRes.isNotEmpty()) {
            offerResponse = Gson().fromJson<OfferResponse>(
                offersRes,
                object : TypeToken<OfferResponse>() {
                }.type
            )
        }

        for (i in purchaseList.indices) {
            if (purchaseList[i].purchaseState == Purchase.PurchaseState.PURCHASED) {
                // check for all purchases
                for (j in 0..purchaseList[i].products.size - 1) {
                    // Lifetime is matched by substring, and offer products match any id in the
                    // cached offers list. Each match stores the purchase token and sets the in-app
                    // flag.
                    if (purchaseList[i].products[j].contains("lifetimemembership")) {
                        purchaseToken = purchaseList[i].purchaseToken
                        AdHelper.setPurchasedInApp(mActivity, true)
                        break
                    }
                    // offers
                    if (offerResponse != null) {
                        for (productId in offerResponse.inAppItems!!) {
                            if (purchaseList[i].products[j].contains(productId!!)) {
                                purchaseToken = purchaseList[i].purchaseToken
                                AdHelper.setPurchasedInApp(mActivity, true)
                                break
                            }
                        }
                    }
                }
            }
        }

        AdHelper.loadAds(mActivity)
        AdHelper.loadNativeAd(mActivity)
        updatePremiumUi()
    }

    /**
     * Purchase Acknowledge Response Listener
     */
    private fun getPurchaseResponseListener(): AcknowledgePurchaseResponseListener {
        // The acknowledgement result is ignored.
        return AcknowledgePurchaseResponseListener { }
    }

    /**
     * Hides the premium card for in-app buyers and shows the offer button only
     * for non-purchased users while every offer is active.
     */
    private fun updatePremiumUi() {
        runOnUiThread(Runnable {
            // Only isPurchasedInApp, the flag set by onInappPurchasesQueried, hides the premium
            // card; a subscription alone keeps it visible.
            cvPremium.visibility = if (AdHelper.isPurchasedInApp(mActivity))
                View.GONE
            else
                View.VISIBLE

            var showOfferButton = false
            if (!AdHelper.isPurchased(mActivity)) {
                val offersRes = PrefsStore.instance.getString2(mActivity, "getOffers", "").toString()
                if (offersRes.isNotEmpty()) {
                    val response: OfferResponse = Gson().fromJson(
                        offersRes,
                        object : TypeToken<OfferResponse>() {
                        }.type
                    )
                    // all() is true for an empty offers list, so an empty list also shows the
                    // button. Example: statuses ["1","1"] show it, while ["1","0"] hide it.
                    showOfferButton = response.offers!!.all { offer -> offer!!.offerStatus == "1" }
                }
            }
            binding.cvOffer.visibility = if (showOfferButton) View.VISIBLE else View.GONE
        })
    }

    /**
     * Shows the offer dialog with its image, new and struck-through old price,
     * a buy button and a close button.
     */
    private fun showOfferDialog(offer: OffersItem) {
        if (mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }

        val selectedImageFile: File = MediaFiles.instance.getOfferFile(mActivity, offer.offerImage!!)
        // The price was stored by onInappDetailsLoaded under this offer's product id. Before that
        // happens, the lookup returns the given default.
        val price = PrefsStore.instance.getString2(mActivity, offer.offerInAppItemId!!, "").toString()

        val offerLayout = layoutInflater.inflate(R.layout.popup_offer_alert, null as ViewGroup?)

        val ivOffer = offerLayout.findViewById<AppCompatImageView>(R.id.ivOffer)
        val cvBuyNow = offerLayout.findViewById<CardView>(R.id.cvBuyNow)
        val tvBuyNow = offerLayout.findViewById<AppCompatTextView>(R.id.tvBuyNow)
        val tvSavePrice = offerLayout.findViewById<AppCompatTextView>(R.id.tvPriceNew)
        val tvOriginalPrice = offerLayout.findViewById<AppCompatTextView>(R.id.tvPriceOld)
        val tvCancel = offerLayout.findViewById<AppCompatTextView>(R.id.tvClose)

        // Colors are stored without the leading '#', which is added here. Color.parseColor throws
        // on a malformed value.
        val colorId: Int = Color.parseColor("#" + offer.textColor!!)

        // set image into image view
        ivOffer.setImageBitmap(BitmapFactory.decodeFile(selectedImageFile.absolutePath))

        cvBuyNow.setCardBackgroundColor(Color.parseColor("#" + offer.buttonColor!!))
        tvBuyNow.setTextColor(colorId)
        tvSavePrice.setTextColor(colorId)
        tvOriginalPrice.setTextColor(colorId)
        tvCancel.setTextColor(colorId)

        tvSavePrice.text = price
        // The struck-through old price is the monthly subscription price: either the one set by
        // onSubsDetailsLoaded or the placeholder from queryProductDetails.
        tvOriginalPrice.setText(AdHelper.getInApp1MonthPrice(mActivity), TextView.BufferType.SPANNABLE)
        (tvOriginalPrice.text as Spannable).setSpan(
            StrikethroughSpan(),
            0,
            tvOriginalPrice.text.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (offerLayout.parent != null) {
            (offerLayout.parent as ViewGroup).removeView(offerLayout)
        }

        val builder = AlertDialog.Builder(this)
        builder.setView(offerLayout)
        val offerDialog = builder.create()
        // Touches outside the dialog do not dismiss it, but back does.
        offerDialog.setCanceledOnTouchOutside(false)
        offerDialog.setCancelable(true)

        offerDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        AdHelper.dimDialogBackground(offerDialog)

        val purchaseClick = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!AdHelper.isClickAllowed()) {
                    return
                }

                if (v == cvBuyNow) {
                    // If product details have not loaded, or the offer's product is not among
                    // them, the tap returns and the dialog stays open.
                    if (productDetailsList.isEmpty()) return
                    var selectedProductDetails: ProductDetails? = null
                    for (productDetails in productDetailsList) {
                        if (productDetails.productId == offer.offerInAppItemId) {
                            selectedProductDetails = productDetails
                            break
                        }
                    }

                    if (selectedProductDetails == null) return
                    val productDetailsParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
                    productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(selectedProductDetails)
                            .build()
                    )

                    val billingFlowParams =
                        BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                            .build()

                    // The purchase outcome arrives later through the purchase listener set up in
                    // onCreate.
                    billingClient.launchBillingFlow(mActivity, billingFlowParams)
                    offerDialog.dismiss()
                } else {
                    offerDialog.dismiss()
                }
            }
        }
        cvBuyNow.setOnClickListener(purchaseClick)
        tvCancel.setOnClickListener(purchaseClick)

        offerDialog.show()
    }

    /**
     * Click handler for an exit dialog with exit and rate buttons. The dialog is held through a
     * Ref, so it can be assigned after the listener is built. Every allowed tap dismisses the
     * dialog; rate also opens the store page and switches later exits to the custom popup.
     */
    class RateDialogClickListener internal constructor(
        private val exitButton: AppCompatTextView,
        private val activity: MainActivity,
        private val rateButton: AppCompatTextView,
        private val dialogRef: Ref.ObjectRef<AlertDialog?>
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (!AdHelper.isClickAllowed()) return
            if (view == exitButton) activity.finish()
            else if (view == rateButton) {
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName))
                    )
                    activity.showCustomExitPopup = true
                } catch (ignored: Exception) {}
            }
            dialogRef.element?.dismiss()
        }
    }

    /**
     * Launches the billing flow for the product whose id equals the offer's item id. It shows an
     * error toast when product details are empty or the launch throws, and launches nothing when
     * no product matches. Every allowed tap dismisses the dialog, including a tap on the purchase
     * button.
     */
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
                if (activity.productDetailsList.isNotEmpty()) {
                    try {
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
            dialog.dismiss()
        }
    }

    /**
     * When the delay animation ends and the slideshow is still active, shows the old object and
     * text layers, hides the new ones, and advances to the next slide.
     */
    class SlideAnimationEndListener internal constructor(
        private val activity: MainActivity
    ) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            if (activity.slideshowActive) {
                activity.ivObjectOld.visibility = View.VISIBLE
                activity.ivObject.visibility = View.GONE
                activity.ivTextOld.visibility = View.VISIBLE
                activity.ivText.visibility = View.GONE
                activity.advanceSlideshow()
            }
        }
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationStart(animation: Animation?) {}
    }

    /**
     * On end, loads the current slide's object image into the old object layer and the delay view.
     * It picks the overlay or fallback text image by the same left-to-right rule as
     * advanceSlideshow, then starts the delay animation with SlideAnimationEndListener attached.
     */
    class SlideAnimationStartListener internal constructor(
        private val activity: MainActivity
    ) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            AdHelper.loadBitmapFromAssets(activity.mActivity, "slide/${activity.arrayListSlide[activity.slideIndex].imageName}")?.let {
                activity.ivObjectOld.setImageBitmap(it)
            }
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

    /**
     * Dismisses the dialog on any allowed tap and finishes the activity only for the exit button.
     */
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
     * Named TypeToken subclasses, each capturing the OfferResponse type for Gson in the same way
     * as the anonymous tokens used in the methods above.
     */
    class FirstOfferTypeToken internal constructor() : TypeToken<OfferResponse>()
    class SecondOfferTypeToken internal constructor() : TypeToken<OfferResponse>()
    class ThirdOfferTypeToken internal constructor() : TypeToken<OfferResponse>()
    class FourthOfferTypeToken internal constructor() : TypeToken<OfferResponse>()
}
