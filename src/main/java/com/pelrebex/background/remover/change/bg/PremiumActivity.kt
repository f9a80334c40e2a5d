/*
 * Runs a premium upgrade screen that shows an animated slideshow, a horizontal carousel of four
 * packages (weekly, monthly, lifetime, yearly) and two texts with links for managing
 * subscriptions. onCreate builds a BillingClient and connects it. Once connected,
 * loadProductPrices queries Play for subscription and one-time product details, caches them, saves
 * formatted prices through AdHelper and then calls updatePackagePrices to rebuild the carousel
 * rows from those saved prices. A package tap sets selectedProductId, and a continue button
 * launches the billing flow for the cached details with that id. The PurchasesUpdatedListener
 * sends results to handlePurchase, which acknowledges the purchase, records the entitlement and
 * closes the screen, while purchasePending decides which toast is shown.
 */
package com.pelrebex.background.remover.change.bg

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemClickListener
import app.adapters.PremiumPackageAdapter
import app.ads.AdHelper
import app.ads.MediaFiles
import app.ads.ProductConfig
import ads.SlideRepository
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.Purchase
import app.databinding.ActivityPremiumBinding
import models.SlideItem
import java.util.Random
import kotlin.math.abs
import kotlin.math.max

/**
 * Holds the billing, slideshow and carousel state for the screen. The billing client, adapter and
 * carousel are lateinit and are all assigned in onCreate before anything reads them.
 */
class PremiumActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPremiumBinding
    private lateinit var mActivity: Activity
    /**
     * Slide list from SlideRepository. showNextSlide checks isInitialized because it may run
     * before startSlideshow has filled this list.
     */
    private lateinit var arrayListSlide: ArrayList<SlideItem>
    /**
     * Index of the slide now shown. showNextSlide increments it first and wraps it to 0 when it
     * reaches the list size.
     */
    private var slideIndex = 0
    /**
     * Stops the animation loop when false. onDestroy clears it, and both showNextSlide and the
     * last animation listener check it before scheduling the next slide.
     */
    private var slideshowEnabled = true

    /**
     * Set just before launchBillingFlow and cleared on success, cancel or error. Cancel and error
     * toasts appear only while it is true, so updates the screen did not start stay silent.
     */
    private var purchasePending = false
    /**
     * Counts service disconnects. connectBilling reconnects only while the count is 5 or less, so
     * a sixth disconnect is not retried.
     */
    var reconnectAttempts = 0
    /**
     * Product id that a continue tap will buy. It starts on the lifetime product, which matches
     * index 2, where updatePackagePrices moves the initial selection.
     */
    var selectedProductId: String = "lifetimemembership"
    lateinit var billingClient: BillingClient

    /**
     * ProductDetails from both queries, cleared at the start of each loadProductPrices. The
     * continue handler finds the chosen product here, and an empty cache means the purchase
     * attempt only shows an error toast.
     */
    val productDetailsCache = arrayListOf<ProductDetails>()
    /**
     * One map per carousel row. p1 holds the label, p2 the main price text, p3 the product id read
     * on tap, and p4 optional second-phase price text, which is empty when there is none.
     */
    private val packageList = ArrayList<HashMap<String, String>>()

    lateinit var selectPackageAdapter: PremiumPackageAdapter
    lateinit var mCarouselView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this

        val backgroundColor = AdHelper.resolveThemeColor(this, R.attr.appBackground)
        AdHelper.setSystemBarColors(this, Color.WHITE, backgroundColor)

        AdHelper.applyLanguage(this)
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBackHandler()

        // Purchase results arrive at the listener from createPurchaseListener. Pending purchases
        // are enabled for one-time products, and handlePurchase acts only on PURCHASED states.
        billingClient = BillingClient.newBuilder(this)
            .setListener(createPurchaseListener())
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()
        connectBilling()

        // Pushes the close button below the status bar by adding the status bar height to its
        // existing top margin.
        val layoutParams = binding.ivClose.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin += AdHelper.getStatusBarHeight(mActivity)
        binding.ivClose.setOnClickListener(createClickListener())
        binding.rlContinue.setOnClickListener(createClickListener())
        binding.rlContinue2.setOnClickListener(createClickListener())

        // The carousel is created in code and is added to a container only after layout, when the
        // available height is known.
        mCarouselView = RecyclerView(mActivity)
        mCarouselView.itemAnimator = null
        mCarouselView.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

        setupSubscriptionText()

        // Waits for two layout passes: first the card, then flCard. Each listener removes itself,
        // so the container is chosen only once. For example, a card height of 600 against an
        // flCard height of 500 puts the carousel in llView1 and hides rl2.
        binding.cardView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.cardView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.flCard.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.flCard.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // Place the package carousel in the first container when the card has room for it, else in the second one
                        val height = binding.cardView.height
                        if (height >= (binding.flCard.height)) {
                            binding.rl2.visibility = View.GONE
                            binding.llView1.removeAllViews()
                            binding.llView1.addView(mCarouselView)
                        } else {
                            binding.rl2.visibility = View.VISIBLE
                            binding.llView2.removeAllViews()
                            binding.llView2.addView(mCarouselView)
                        }
                    }
                })
            }
        })

        // The adapter starts with an empty list. updatePackagePrices later fills packageList and
        // calls notifyDataSetChanged on this adapter.
        packageList.clear()
        selectPackageAdapter = PremiumPackageAdapter(mActivity, packageList)
        mCarouselView.adapter = selectPackageAdapter

        // A tap marks the row as selected, centres it with a smooth scroll and stores the row's p3
        // id as the product to buy. Each row must have a p3 value, or the !! throws.
        selectPackageAdapter.setItemClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                selectPackageAdapter.setSelectedPosition(position)
                selectPackageAdapter.notifyDataSetChanged()
                val layoutManager = mCarouselView.layoutManager
                scrollToPosition(layoutManager as LinearLayoutManager, mCarouselView, position)
                selectedProductId = packageList[position]["p3"]!!
            }
        })

        // Prices are drawn at once from the values AdHelper has already saved. loadProductPrices
        // resets them and calls updatePackagePrices again after both Play queries return.
        startSlideshow()
        updatePackagePrices()
    }

    /**
     * Fills both bottom texts with the same format string. It then makes the two inserted phrases
     * clickable: one opens SettingActivity and the other opens the Play Store subscription page
     * for ProductConfig.subscriptionSku and this package.
     */
    private fun setupSubscriptionText() {
        binding.tvBottom.text = String.format(
            getString(R.string.desCancelSubscription),
            getString(R.string.textSettingsSubscription),
            getString(R.string.textGooglePlaysSubscription)
        )
        // The link phrases must appear in the text in this order, because setClickableLinks
        // searches for each phrase after the start of the previous match.
        setClickableLinks(
            binding.tvBottom, Pair(
                getString(R.string.textSettingsSubscription),
                View.OnClickListener {
                    startActivity(Intent(mActivity, SettingActivity::class.java))
                }),
            Pair(getString(R.string.textGooglePlaysSubscription),
                View.OnClickListener {
                    val url: String
                    // If no app can handle the VIEW intent, startActivity throws, and the catch
                    // shows a not-found toast instead.
                    try {
                        url = String.format(
                            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                            ProductConfig.subscriptionSku,
                            applicationContext.packageName
                        )
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse(url))
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        Toast.makeText(
                            mActivity,
                            resources.getString(R.string.text_app_not_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        )

        // Same texts and links as tvBottom, for the second layout container that holds the
        // carousel when the card is too short.
        binding.tvBottom2.text = String.format(
            getString(R.string.desCancelSubscription),
            getString(R.string.textSettingsSubscription),
            getString(R.string.textGooglePlaysSubscription)
        )
        setClickableLinks(
            binding.tvBottom2, Pair(
                getString(R.string.textSettingsSubscription),
                View.OnClickListener {
                    startActivity(Intent(mActivity, SettingActivity::class.java))
                }),
            Pair(getString(R.string.textGooglePlaysSubscription),
                View.OnClickListener {
                    val url: String
                    try {
                        url = String.format(
                            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                            ProductConfig.subscriptionSku,
                            applicationContext.packageName
                        )
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse(url))
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        Toast.makeText(
                            mActivity,
                            resources.getString(R.string.text_app_not_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        )
    }

    /**
     * Rebuilds all four rows from the prices AdHelper has stored. Weekly and monthly get a
     * two-phase text when a second phase price exists. Returns early once the activity is
     * finishing or destroyed, because the callback can arrive late through runOnUiThread.
     */
    private fun updatePackagePrices() {
        if (mActivity.isFinishing || mActivity.isDestroyed) return

        packageList.clear()

        val map1 = HashMap<String, String>()
        map1["p1"] = getString(R.string.textWeekly)
        map1["p4"] = ""

        // The textUpdating placeholder means no second pricing phase was stored. In that case p2
        // is just the first-phase price and p4 stays empty.
        val weeklySub2Price = AdHelper.getInAppWeekly2Price(mActivity)

        map1["p2"] = if (weeklySub2Price == getString(R.string.textUpdating)) {
            AdHelper.getInAppWeekly1Price(mActivity)!!
        } else {
            map1["p4"] = String.format(
                getString(R.string.textWeekPrice1_2),
                AdHelper.getInAppWeekly2Price(mActivity)
            )
            // A first phase that lasts several cycles shows its count. For example, a counter of 3
            // with a first price of 0.99 formats textWeekPrice1_3 with 0.99 and "3", while a
            // counter of 1 uses textWeekPrice1_1 with no count.
            if (AdHelper.getInAppWeeklyCounter(mActivity) > 1) {
                String.format(
                    getString(R.string.textWeekPrice1_3),
                    AdHelper.getInAppWeekly1Price(mActivity),
                    AdHelper.getInAppWeeklyCounter(mActivity).toString()
                )
            } else {
                String.format(
                    getString(R.string.textWeekPrice1_1),
                    AdHelper.getInAppWeekly1Price(mActivity)
                )
            }
        }
        map1["p3"] = "weeklymembership"
        packageList.add(map1)

        val map2 = HashMap<String, String>()
        map2["p1"] = getString(R.string.textMonthly)
        map2["p4"] = ""

        val monthlySub2Price = AdHelper.getInApp1Month2Price(mActivity)

        // Same two-phase rule as weekly, using the monthly price, second price and counter that
        // loadProductPrices saved.
        map2["p2"] = if (monthlySub2Price == getString(R.string.textUpdating)) {
            AdHelper.getInApp1MonthPrice(mActivity)!!
        } else {
            map2["p4"] = String.format(
                getString(R.string.textMonthPrice1_2),
                AdHelper.getInApp1Month2Price(mActivity)
            )
            if (AdHelper.getInAppMonthCounter(mActivity) > 1) {
                String.format(
                    getString(R.string.textMonthPrice1_3),
                    AdHelper.getInApp1MonthPrice(mActivity),
                    AdHelper.getInAppMonthCounter(mActivity).toString()
                )
            } else {
                String.format(
                    getString(R.string.textMonthPrice1_1),
                    AdHelper.getInApp1MonthPrice(mActivity)
                )
            }
        }
        map2["p3"] = "monthlymembership"
        packageList.add(map2)

        val map3 = HashMap<String, String>()
        map3["p1"] = getString(R.string.textLifetime)
        val lifetimeSubPrice = AdHelper.getInAppLifeTimePrice(mActivity)
        // Lifetime and yearly have one price each, and AdHelper must return non-null values for
        // them, or the !! throws.
        map3["p2"] = lifetimeSubPrice!!
        map3["p3"] = "lifetimemembership"
        map3["p4"] = ""
        packageList.add(map3)

        val map4 = HashMap<String, String>()
        map4["p1"] = getString(R.string.textYearly)
        val yearlySubPrice = AdHelper.getInApp1YearPrice(mActivity)
        map4["p2"] = yearlySubPrice!!
        map4["p3"] = "yearlymembership"
        map4["p4"] = ""
        packageList.add(map4)

        selectPackageAdapter.notifyDataSetChanged()

        // Position 0 from the adapter leads to index 2, the lifetime row, being selected and
        // centred. This keeps the highlight in step with the initial selectedProductId.
        if (selectPackageAdapter.selectedPosition == 0) {
            mCarouselView.scrollToPosition(2)
            selectPackageAdapter.setSelectedPosition(2)
            selectPackageAdapter.notifyDataSetChanged()
            val layoutManager = mCarouselView.layoutManager
            scrollToPosition(layoutManager as LinearLayoutManager, mCarouselView, 2)
        }
    }

    /**
     * Shows one slide and chains six animations with nested listeners. At the end of the chain it
     * hides the slide views and calls itself for the next slide, so it keeps looping until
     * slideshowEnabled is false.
     */
    private fun showNextSlide() {
        if(!slideshowEnabled) {
            return
        }
        // Increments before drawing, so after startSlideshow picks index r, the first slide shown
        // is r+1 wrapped. For example, with 4 slides and r = 3, slide 0 is shown.
        if (this::arrayListSlide.isInitialized && arrayListSlide.isNotEmpty()) {
            slideIndex++
            if (slideIndex >= arrayListSlide.size) {
                slideIndex = 0
            }
            binding.ivBg.visibility = View.VISIBLE
            AdHelper.loadBitmapFromAssets(mActivity, "slide_premium/"+arrayListSlide[slideIndex].bg)?.let { binding.ivBg.setImageBitmap(it) }
            val animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_bg);
            // ivBg and ivObject share one Animation instance, so the listener added below fires
            // once for both views.
            binding.ivBg.startAnimation(animation);

            binding.ivObject.visibility = View.VISIBLE
            AdHelper.loadBitmapFromAssets(mActivity, "slide_premium/"+arrayListSlide[slideIndex].objectImage)?.let { binding.ivObject.setImageBitmap(it) }
            binding.ivObject.startAnimation(animation);

            // After the first fade, loads this slide's alternate background and object into the
            // hidden "old" views. These views become visible only near the end of the chain, as
            // the layer under the next slide.
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    AdHelper.loadBitmapFromAssets(mActivity, "slide_premium/"+arrayListSlide[slideIndex].bgAlt)?.let { binding.ivBgOld.setImageBitmap(it) }
                    AdHelper.loadBitmapFromAssets(mActivity, "slide_premium/"+arrayListSlide[slideIndex].objectImage)?.let { binding.ivObjectOld.setImageBitmap(it) }
                    binding.ivBgOld.visibility = View.GONE
                    binding.ivObjectOld.visibility = View.GONE
                    AdHelper.loadBitmapFromAssets(mActivity, "slide_premium/"+arrayListSlide[slideIndex].objectImage)?.let { binding.ivDelay.setImageBitmap(it) }
                    // ivDelay's animation works only as a timer between the steps: first the
                    // object scales up, then ivBg plays anim_bg2.
                    val animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.anim_bg_delay);
                    binding.ivDelay.startAnimation(animation1)
                    animation1.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            val animation2 = AnimationUtils.loadAnimation(mActivity, R.anim.anim_object_scale_up);
                            binding.ivObject.startAnimation(animation2)
                            animation2.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}
                                override fun onAnimationRepeat(animation: Animation) {}
                                override fun onAnimationEnd(animation: Animation) {
                                    val animation3 = AnimationUtils.loadAnimation(mActivity, R.anim.anim_bg2);
                                    binding.ivBg.startAnimation(animation3)
                                    animation3.setAnimationListener(object : Animation.AnimationListener {
                                        override fun onAnimationStart(animation: Animation) {}
                                        override fun onAnimationRepeat(animation: Animation) {}
                                        // Swaps ivBg for ivBg2 with the alternate background. It
                                        // then starts two animations together: anim_bg on ivBg2,
                                        // and the anim_delay_premium timer that decides when the
                                        // next slide begins.
                                        override fun onAnimationEnd(animation: Animation) {
                                            binding.ivBg.visibility = View.GONE
                                            binding.ivBg2.visibility = View.VISIBLE
                                            AdHelper.loadBitmapFromAssets(mActivity, "slide_premium/"+arrayListSlide[slideIndex].bgAlt)?.let { binding.ivBg2.setImageBitmap(it) }
                                            val animation4 = AnimationUtils.loadAnimation(mActivity, R.anim.anim_bg);
                                            binding.ivBg2.startAnimation(animation4)
                                            animation4.setAnimationListener(object : Animation.AnimationListener {
                                                override fun onAnimationStart(animation: Animation) {}
                                                override fun onAnimationRepeat(animation: Animation) {}
                                                // Shows the old layers and scales the object down
                                                // while the timer animation is still running.
                                                override fun onAnimationEnd(animation: Animation) {
                                                    binding.ivBgOld.visibility = View.VISIBLE
                                                    binding.ivObjectOld.visibility = View.VISIBLE
                                                    val animation5 = AnimationUtils.loadAnimation(mActivity, R.anim.anim_object_scale_down);
                                                    binding.ivObject.startAnimation(animation5)
                                                }
                                            })

                                            val animation5 = AnimationUtils.loadAnimation(mActivity, R.anim.anim_delay_premium);
                                            binding.ivDelay.startAnimation(animation5)
                                            animation5.setAnimationListener(object : Animation.AnimationListener {
                                                override fun onAnimationStart(animation: Animation) {}
                                                override fun onAnimationRepeat(animation: Animation) {}
                                                // Checks the flag again because the activity may
                                                // have been destroyed during the chain. Without this
                                                // check, a finished screen would keep loading
                                                // bitmaps.
                                                override fun onAnimationEnd(animation: Animation) {
                                                    if (slideshowEnabled) {
                                                        binding.ivBg.visibility = View.GONE
                                                        binding.ivObject.visibility = View.GONE
                                                        binding.ivBg2.visibility = View.GONE
                                                        showNextSlide()
                                                    }
                                                }
                                            })
                                        }
                                    })
                                }
                            })
                        }
                    })
                }
            })
        }
    }

    /**
     * Builds one listener shared by the close and continue views and tells them apart by identity.
     * Every tap is dropped when AdHelper.isClickAllowed() returns false.
     */
    private fun createClickListener(): View.OnClickListener {
        return View.OnClickListener label@{ v: View ->
            if (!AdHelper.isClickAllowed()) {
                return@label
            }
            if (v === binding.ivClose) {
                // Goes through the dispatcher, so the callback from setupBackHandler runs and the
                // screen finishes with its transition.
                onBackPressedDispatcher.onBackPressed()
            } else if (v === binding.rlContinue || v === binding.rlContinue2) {
                if (productDetailsCache.isNotEmpty()) {
                    try {
                        // Returns with no toast if the selected id was not among the cached
                        // details, for example when that product's query returned nothing.
                        val pd = productDetailsCache.firstOrNull {
                            it.productId == selectedProductId
                        } ?: return@label
                        purchasePending = true
                        // Subscriptions need an offer token, and the first offer is used. The
                        // one-time lifetime product is built without one. A subscription with no
                        // offers makes the !! throw, and the catch then clears purchasePending and
                        // shows the error toast.
                        val offerToken =
                            pd.subscriptionOfferDetails?.get(0)?.offerToken

                        val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(pd)
                        val productDetailsParams =
                            if (selectedProductId == "lifetimemembership") {
                                paramsBuilder.build()
                            } else {
                                paramsBuilder.setOfferToken(offerToken!!).build()
                            }
                        val billingParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(listOf(productDetailsParams))
                            .build()

                        billingClient.launchBillingFlow(mActivity, billingParams)
                    } catch (e: java.lang.Exception) {
                        purchasePending = false
                        e.printStackTrace()
                        Toast.makeText(
                            mActivity, mActivity.getString(R.string.msgErrorPurchase),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    purchasePending = false
                    Toast.makeText(
                        mActivity,
                        mActivity.getString(R.string.msgErrorPurchase),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Acts only on a completed purchase that includes the product selected on this screen, so
     * pending or unrelated purchases are ignored. Unacknowledged purchases are acknowledged and
     * their entitlement flags are set, and the screen then closes.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
            purchase.products.contains(selectedProductId)
        ) {
            purchasePending = false

            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // Sends the acknowledgement request to Play. The listener ignores the result, and
                // the entitlement flags below are set without waiting for it.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseListener)

                // Maps each product id to a flag. Lifetime sets the in-app flag, and any of the
                // three subscriptions sets the subscription flag and records which subscription it
                // is.
                for (id in purchase.skus) {
                    when (id) {
                        "lifetimemembership" -> {
                            AdHelper.setPurchasedInApp(mActivity, true);
                        }

                        "monthlymembership",
                        "weeklymembership",
                        "yearlymembership" -> {
                            ProductConfig.setCurrentSubscription(id)
                            AdHelper.setPurchasedSubs(mActivity, true);
                        }
                    }
                }

                Toast.makeText(
                    this,
                    resources.getString(R.string.msgSuccessPurchase),
                    Toast.LENGTH_SHORT
                ).show()
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    // Nothing to do once the purchase is acknowledged
    private val purchaseListener = AcknowledgePurchaseResponseListener { }

    /**
     * Sorts each update by response code. OK with a list goes to handlePurchase for each purchase,
     * USER_CANCELED shows the cancel toast, and any other code shows the error toast. Both toasts
     * appear only while a purchase launched here is pending.
     */
    private fun createPurchaseListener(): PurchasesUpdatedListener {
        return PurchasesUpdatedListener { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) handlePurchase(purchase)
            } else if (result.responseCode == BillingResponseCode.USER_CANCELED) {
                if (purchasePending) {
                    purchasePending = false
                    Toast.makeText(
                        mActivity,
                        resources.getString(R.string.textCancelled),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                if (purchasePending) {
                    purchasePending = false
                    Toast.makeText(
                        mActivity,
                        resources.getString(R.string.msgErrorPurchase),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Starts the connection asynchronously. Prices load only after a setup result of OK. A
     * disconnect starts a new connection, up to five times in total.
     */
    private fun connectBilling() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    loadProductPrices()
                }
            }

            override fun onBillingServiceDisconnected() {
                reconnectAttempts++
                if (reconnectAttempts <= 5)
                    connectBilling()
            }
        })
    }

    /**
     * Resets the saved weekly and monthly prices to the textUpdating placeholder and the counters
     * to 0, so a single-phase result is not paired with a stale second price. It then runs the
     * subscription and in-app queries in parallel.
     */
    private fun loadProductPrices() {
        AdHelper.saveInAppWeeklyCounter(mActivity, 0);
        AdHelper.saveInAppWeekly1Price(mActivity, getString(R.string.textUpdating));
        AdHelper.saveInAppWeekly2Price(mActivity, getString(R.string.textUpdating));
        AdHelper.saveInAppMonthCounter(mActivity, 0);
        AdHelper.saveInApp1MonthPrice(mActivity, getString(R.string.textUpdating));
        AdHelper.saveInApp1Month2Price(mActivity, getString(R.string.textUpdating));

        productDetailsCache.clear()

        // The package list is refreshed once both product queries have returned
        var isSubsRunning = true
        var isInAppRunning = true

        val subList = arrayListOf<QueryProductDetailsParams.Product>()
        subList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("weeklymembership")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        subList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("monthlymembership")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        subList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("yearlymembership")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        val subQueryParams = QueryProductDetailsParams.newBuilder().setProductList(subList).build()
        // Reads the pricing phases of the first offer of each subscription, which must exist or
        // the !! throws. For example, phases [0.99 for 3 cycles, 4.99] save a counter of 3, a
        // first price of 0.99 and a second price of 4.99.
        billingClient.queryProductDetailsAsync(subQueryParams) { _, productDetailsList ->
            for (pd in productDetailsList) {
                productDetailsCache.add(pd)
                val phases = pd.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList
                when (pd.productId) {
                    "weeklymembership" -> {
                        // Every phase after the first writes the second price, so with more than
                        // two phases the last one is stored.
                        phases.forEachIndexed { index, subPhase ->
                            if (index == 0) {
                                AdHelper.saveInAppWeeklyCounter(
                                    mActivity,
                                    subPhase.billingCycleCount
                                );
                                AdHelper.saveInAppWeekly1Price(
                                    mActivity,
                                    subPhase.formattedPrice
                                );
                            } else {
                                AdHelper.saveInAppWeekly2Price(
                                    mActivity,
                                    subPhase.formattedPrice
                                );
                            }
                        }
                    }

                    "monthlymembership" -> {
                        phases.forEachIndexed { index, subPhase ->
                            if (index == 0) {
                                AdHelper.saveInAppMonthCounter(
                                    mActivity,
                                    subPhase.billingCycleCount
                                );
                                AdHelper.saveInApp1MonthPrice(mActivity, subPhase.formattedPrice);
                            } else {
                                AdHelper.saveInApp1Month2Price(mActivity, subPhase.formattedPrice);
                            }
                        }
                    }

                    "yearlymembership" -> {
                        // Yearly keeps only the first phase price and has no counter or second
                        // price.
                        AdHelper.saveInApp1YearPrice(mActivity, phases[0].formattedPrice);
                    }
                }
            }

            isSubsRunning = false
            if (!isInAppRunning) {
                runOnUiThread { updatePackagePrices() }
            }
        }

        val inAppList = arrayListOf<QueryProductDetailsParams.Product>()
        inAppList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("lifetimemembership")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val inAppQueryParams =
            QueryProductDetailsParams.newBuilder().setProductList(inAppList).build()
        // Lifetime is a one-time product, so its price comes from oneTimePurchaseOfferDetails,
        // which must be present for the !! to pass.
        billingClient.queryProductDetailsAsync(inAppQueryParams) { _, productDetailsList ->
            for (pd in productDetailsList) {
                productDetailsCache.add(pd)
                when (pd.productId) {
                    "lifetimemembership" -> {
                        AdHelper.saveInAppLifeTimePrice(
                            mActivity,
                            pd.oneTimePurchaseOfferDetails!!.formattedPrice
                        );
                    }
                }
            }

            isInAppRunning = false
            if (!isSubsRunning) {
                runOnUiThread { updatePackagePrices() }
            }
        }
    }

    /**
     * Milliseconds per inch used by the smooth scroller. For example, at 420 dpi it takes 70/420,
     * about 0.167 ms for each pixel.
     */
    private val scrollSpeed = 70f
    /**
     * Length of the offsets array. Slot verticalIndex (0) holds the dx for horizontal scrolling,
     * and slot horizontalIndex (1) holds the dy.
     */
    private val axisCount = 2
    private val horizontalIndex = 1
    private var verticalIndex = 0

    /**
     * Smoothly scrolls the list so that the item at position ends up centred rather than just
     * visible. It does nothing when createSmoothScroller returns null.
     */
    fun scrollToPosition(
        layoutManager: LinearLayoutManager,
        recyclerList: RecyclerView,
        position: Int
    ) {
        val smoothScroller = createSmoothScroller(recyclerList, layoutManager)
        if (smoothScroller != null) {
            smoothScroller.setTargetPosition(position)
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    private fun createSmoothScroller(
        view: RecyclerView,
        layoutManager: RecyclerView.LayoutManager?
    ): LinearSmoothScroller? {
        // Returns null when the layout manager cannot give a scroll direction. LinearLayoutManager
        // can, so the carousel always gets a scroller.
        return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) null
        else object : LinearSmoothScroller(view.context) {

            override fun onTargetFound(
                targetView: View,
                state: RecyclerView.State,
                action: Action,
            ) {

                // When the target view is laid out, this replaces the default snap with the
                // distance from the item's centre to the list's centre. A zero time leaves the
                // action unchanged.
                val offsets = getScrollOffsets(layoutManager, targetView)
                val dx = offsets[verticalIndex];
                val dy = offsets[horizontalIndex];
                val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)));

                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator)
                }
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return scrollSpeed / displayMetrics.densityDpi
            }
        }
    }

    /**
     * Returns the offsets in the order that onTargetFound reads them. A slot stays 0 for any axis
     * the layout manager cannot scroll, so a horizontal list gets only a dx.
     */
    private fun getScrollOffsets(
        layoutManager: RecyclerView.LayoutManager,
        view: View
    ): IntArray {

        val out = IntArray(axisCount);

        if (layoutManager.canScrollHorizontally()) {
            val helper = OrientationHelper.createHorizontalHelper(layoutManager);
            out[verticalIndex] = distanceToCenter(layoutManager, view, helper);
        }

        if (layoutManager.canScrollVertically()) {
            val helper = OrientationHelper.createHorizontalHelper(layoutManager);
            out[horizontalIndex] = distanceToCenter(layoutManager, view, helper);
        }

        return out;
    }

    /**
     * Child centre minus container centre. For example, a child starting at 300 with width 200 has
     * its centre at 400, and in a 1000-pixel list with no padding the centre is 500. That gives
     * -100, a scroll of 100 pixels towards the start.
     */
    private fun distanceToCenter(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
        helper: OrientationHelper
    ): Int {
        return helper.getDecoratedStart(targetView) + (helper.getDecoratedMeasurement(targetView) / 2) - if (layoutManager.clipToPadding) helper.getStartAfterPadding() + (helper.getTotalSpace() / 2) else helper.getEnd() / 2
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the slideshow loop at its next flag check. Animations that are already running
        // still finish.
        slideshowEnabled = false
    }

    /**
     * Back finishes the screen with its exit transition. The close button reaches this callback
     * through the dispatcher as well.
     */
    private fun setupBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishAfterTransition()
                }
            })
    }

    /**
     * Makes each phrase in links clickable in the text it already holds. Links are searched in the
     * order given, each after the start of the previous match. A missing phrase gives -1 from
     * indexOf, and setSpan rejects that.
     */
    private fun setClickableLinks(textView: AppCompatTextView, vararg links: Pair<String, View.OnClickListener?>) {
        val spannableString = SpannableString(textView.text)
        var startIndexOfLink = -1
        for (linkSpec in links) {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (linkSpec.second != null) {
                        // Resets the selection to 0 before running the handler, so
                        // LinkMovementMethod does not leave the tapped link highlighted.
                        val selection = (widget as TextView).text
                        Selection.setSelection(selection as Spannable, 0)
                        widget.invalidate()
                        linkSpec.second!!.onClick(widget)
                    }
                }

                // Sets only the link colour. Because super is not called, the default underline is
                // not applied.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(mActivity, R.color.linkRedirection)
                }
            }
            startIndexOfLink = textView.text.toString()
                .indexOf(linkSpec.first, startIndexOfLink + 1, ignoreCase = false)
            spannableString.setSpan(
                clickableSpan,
                startIndexOfLink,
                startIndexOfLink + linkSpec.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Loads the slides, clears the old-layer images, picks a random starting index and starts the
     * loop. The slide list must not be empty, because nextInt(0) throws.
     */
    fun startSlideshow() {
        MediaFiles.instance.prepareCacheDirs(mActivity);
        arrayListSlide = SlideRepository.slides()
        binding.ivBgOld.setImageResource(0)
        binding.ivBg2Old.setImageResource(0)
        binding.ivObjectOld.setImageResource(0)
        val random = Random()
        slideIndex = 0 + (random.nextInt(arrayListSlide.size - 0))
        slideshowEnabled = true
        showNextSlide()
    }
}
