/*
 * Runs a splash screen that plays a chained intro animation, then opens MainActivity unless the
 * user has already pressed back. While the animation plays, it refreshes ten locally cached server
 * feeds, each with its own preferences key and saved fetch time. Each feed is refetched only when
 * its cache is empty or more than two days old. The offers feed is fetched first, and its cached
 * JSON then drives a background download of offer images into local files. The `navigated` flag is
 * shared by the back handler and the end of the animation chain, so the activity finishes at most
 * once through either path.
 */
package com.pelrebex.background.remover.change.bg

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import app.ads.AdHelper
import app.ads.MediaFiles
import app.ads.PrefsStore
import app.databinding.ActivitySplashBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.BgResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.MirrorBgResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.OverlayResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.PatternResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.offer.OfferResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.photo_filter.PhotoFilterResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.spiral.SpiralResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.sticker.StickerDataResponse
import retrofit2.Callback
import network.ApiClient
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.net.URL
import java.util.Calendar
import java.util.concurrent.Executors

/**
 * The activity owns the view references, the back-press state and the network callbacks for the
 * whole startup. The image download in its companion object is the only work moved off the main
 * thread.
 */
class SplashActivity : AppCompatActivity() {

    /**
     * Inflated and set as the content view in onCreate. The individual views are then looked up
     * with findViewById rather than through this binding.
     */
    private lateinit var binding: ActivitySplashBinding
    /**
     * Points at this activity. It is used as the Context for preferences, logging, animations and
     * file paths, including from Retrofit callbacks and the companion's download method. It must
     * be set in onCreate before fetchRemoteData or startAnimations read it.
     */
    private lateinit var mActivity: Activity
    /**
     * Set to true by the back handler or just before MainActivity is started. The last animation
     * listener checks it, so a back press during the splash stops the later navigation, and the
     * navigation itself runs only once.
     */
    var navigated = false

    /**
     * Registers a back handler tied to this activity's lifecycle, so androidx removes it when the
     * activity is destroyed. It marks the splash as navigated before finishing, which makes the
     * pending animation-chain listener skip starting MainActivity.
     */
    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigated = true
                finish()
            }
        })
    }

    /**
     * These view fields are lateinit and are assigned in onCreate before startAnimations runs.
     * Reading any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var ivLeft: AppCompatImageView
    lateinit var ivRight: AppCompatImageView
    lateinit var ivObject: AppCompatImageView
    lateinit var rlText: RelativeLayout
    lateinit var ivText: AppCompatImageView
    /**
     * ivDelay is given the same splash text asset as ivText. Its own animation is what the final
     * listener waits on before leaving the splash.
     */
    lateinit var ivDelay: AppCompatImageView

    /**
     * Startup order: set up the layout and views, load the bitmaps, start the animations, then
     * fire the network refreshes. None of the network calls block the animation, and navigation
     * does not wait for any response.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AdHelper.setSystemBarColors(
            this, Color.WHITE, AdHelper.resolveThemeColor(this, R.attr.appBackground)
        )
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize activity reference before any usage
        mActivity = this
        // Reset on each creation, so a freshly created splash can navigate again.
        navigated = false

        registerBackCallback()
        // Initialize views
        ivLeft = findViewById(R.id.ivLeft)
        ivRight = findViewById(R.id.ivRight)
        ivObject = findViewById(R.id.ivObject)
        rlText = findViewById(R.id.rlText)
        ivText = findViewById(R.id.ivText)
        ivDelay = findViewById(R.id.ivDelay)

        // Load images using a shared helper function
        ivLeft.setImageBitmap(AdHelper.loadBitmapFromAssets(mActivity, "splash/splash_left.png"))
        ivRight.setImageBitmap(AdHelper.loadBitmapFromAssets(mActivity, "splash/splash_right.png"))
        ivObject.setImageBitmap(
            AdHelper.loadBitmapFromAssets(mActivity, "splash/splash_object.png")
        )
        ivText.setImageBitmap(AdHelper.loadBitmapFromAssets(mActivity, "splash/splash_text.png"))
        ivDelay.setImageBitmap(AdHelper.loadBitmapFromAssets(mActivity, "splash/splash_text.png"))

        // Starts the animation chain before the network work, so the splash appears at once.
        startAnimations()

        // Returns immediately; every request in it is enqueued asynchronously and reports back
        // later through its callback.
        fetchRemoteData()
        AdHelper.prepareLogoFile(mActivity)
    }

    /**
     * The left slide, right slide and object scale start together. Only the left slide's end
     * drives the rest of the chain: text fade, then the delay animation, then navigation. The
     * total time on screen is the sum of those three stages as defined in their animation
     * resources.
     */
    private fun startAnimations() {
        // Load and start left-to-right animation
        val slideLeftToRight =
            AnimationUtils.loadAnimation(mActivity, R.anim.anim_translate_left_to_right)
        ivLeft.startAnimation(slideLeftToRight)

        // Load and start right-to-left animation
        val slideRightToLeft =
            AnimationUtils.loadAnimation(mActivity, R.anim.anim_translate_right_to_left)
        ivRight.startAnimation(slideRightToLeft)

        // Show and animate the object image
        ivObject.visibility = View.VISIBLE
        val scaleDown = AnimationUtils.loadAnimation(mActivity, R.anim.anim_splash_object)
        ivObject.startAnimation(scaleDown)

        // Show the text once the left image has slid in, then wait and open the main screen
        slideLeftToRight.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The text container becomes visible only now, so it does not show before the side
                // images have slid in.
                rlText.visibility = View.VISIBLE
                val fadeIntoPlace = AnimationUtils.loadAnimation(mActivity, R.anim.anim_splash_text)
                rlText.startAnimation(fadeIntoPlace)

                // Same pattern as above: the fade's end starts the delay stage.
                fadeIntoPlace.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        val delayAnimation =
                            AnimationUtils.loadAnimation(mActivity, R.anim.anim_delay_splash)
                        // The delay animation runs on ivDelay and acts as a timer between the text
                        // appearing and the screen change.
                        ivDelay.startAnimation(delayAnimation)

                        delayAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}

                            override fun onAnimationEnd(animation: Animation?) {
                                // If back was pressed while the chain was running, navigated is
                                // already true and nothing more happens. Otherwise the flag is set
                                // before startActivity so a second end event cannot open
                                // MainActivity twice.
                                if (!navigated) {
                                    navigated = true
                                    startActivity(Intent(mActivity, MainActivity::class.java))
                                    finish()
                                }
                            }

                            override fun onAnimationRepeat(animation: Animation?) {}
                        })
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * Reads the offers JSON saved by fetchOffers and parses it into an OfferResponse with Gson. It
     * then hands the result to downloadOfferImages on a fresh single-thread executor. If nothing
     * has been cached yet, the empty default skips all of this.
     */
    private fun loadCachedOffers() {
        val offerRes = PrefsStore.instance.getString2(mActivity, "getOffers", "").toString()
        AdHelper.logContextMessage(mActivity, "offerRes = $offerRes")
        if (offerRes.isNotEmpty()) {
            // The TypeToken gives Gson the full target type. The result comes back as Any and is
            // cast to OfferResponse.
            val offerType = object : TypeToken<OfferResponse>() {}.type
            val offerResponse = Gson().fromJson<Any>(offerRes, offerType) as OfferResponse
            // Download offer images in the background
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                downloadOfferImages(offerResponse, this@SplashActivity)
            }
            // shutdown lets the already submitted download finish but accepts no more tasks, so
            // each call's executor thread ends after its one job.
            executor.shutdown()
        }
    }

    /**
     * Refreshes nine feeds after starting the offers refresh: stickers, backgrounds, overlays,
     * mirror, photo filters, spiral, wings, glowing backgrounds and patterns. Every block follows
     * one rule. It reads the cached JSON and the saved time, and calls the API if the JSON is
     * empty or the time is more than 172,800,000 ms (2 × 24 × 60 × 60 × 1000) old. On status 1 it
     * saves the new JSON and the current time. On status 2 it calls AdHelper.setPopupMode(2). Any
     * other status, a failed HTTP response or a network failure leaves the old cache untouched.
     */
    private fun fetchRemoteData() {
        fetchOffers()

        // Reused by every feed below. currentTime is read once, so all feeds are aged against the
        // same instant.
        var timeToCallApi: Long
        val currentTime = Calendar.getInstance().timeInMillis

        val stickerResponse = PrefsStore.instance.getString2(mActivity, "stickerResponse", "").toString()
        // A missing time defaults to "0", which makes the age equal to currentTime and always
        // exceeds two days, so a first launch fetches. The stored value must be a decimal number
        // string for toLong.
        val stickerTime = PrefsStore.instance.getString2(mActivity, "stickerResponseTime", "0").toString().toLong()
        // call api every 2 day
        timeToCallApi = currentTime - stickerTime
        // Worked example: a time saved at 1,000,000,000 ms, checked at 1,100,000,000 ms, gives
        // 100,000,000 ms, which is under 172,800,000, so the call is skipped while the cache is
        // non-empty.
        if (stickerResponse.isEmpty() || timeToCallApi > 2 * 24 * 60 * 60 * 1000) {
            // Every feed request sends the same device and app fields. Only the action string
            // (here "getStickersV2") and the service method differ; the offers call also adds a
            // language.
            val getStickers = ApiClient.getApiService().getStickers(
                AdHelper.getKeyString(),
                AdHelper.getSignatureHash(mActivity),
                packageName,
                "getStickersV2",
                AdHelper.getNetworkCountryCode(mActivity),
                AdHelper.getAndroidId(mActivity),
                AdHelper.getDeviceManufacturerName(),
                AdHelper.getDeviceModel(),
                AdHelper.getSdkVersion(),
                AdHelper.getAppVersionCode(mActivity),
                "0"
            )
            // Retrofit on Android delivers these callbacks on the main thread, so writing
            // preferences and reading mActivity here needs no extra synchronization.
            getStickers.enqueue(object : Callback<StickerDataResponse> {
                override fun onResponse(
                    call: retrofit2.Call<StickerDataResponse>,
                    response: retrofit2.Response<StickerDataResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        AdHelper.logContextMessage(mActivity, "getStickers url = ${call.request().url}")
                        AdHelper.logContextMessage(mActivity, "getStickers response = ${response.body()!!}")
                        val status = response.body()!!.status
                        // StickerDataResponse carries its status as a number, so it is compared
                        // with 1. The background, overlay, mirror, wings, glowing and pattern
                        // feeds compare with the strings "1" and "2".
                        if (status == 1) {
                            // cache the response locally
                            val json = Gson().toJson(response.body()!!)
                            PrefsStore.instance.putString(mActivity, "stickerResponse", json)
                            // The time is saved only together with a successful body, so a failed
                            // refresh is retried on the next launch.
                            PrefsStore.instance.putString(mActivity, "stickerResponseTime", "${Calendar.getInstance().timeInMillis}")
                        } else if (status == 2) {
                            AdHelper.setPopupMode(2)
                        }
                    }
                }

                override fun onFailure(call: retrofit2.Call<StickerDataResponse>, t: Throwable) {
                    AdHelper.logContextMessage(mActivity, "getStickers Fail = ${t.message}")
                }
            })
        }

        val bgResponse = PrefsStore.instance.getString2(mActivity, "bgResponse", "").toString()
        val bgResponseTime = PrefsStore.instance.getString2(mActivity, "bgResponseTime", "0").toString().toLong()
        // call api every 2 day
        timeToCallApi = currentTime - bgResponseTime
        // Same two-day rule as the sticker block, with its own keys.
        if (bgResponse.isEmpty() || timeToCallApi > 2 * 24 * 60 * 60 * 1000) {
            val getBgImages = ApiClient.getApiService().getBackgrounds(
                AdHelper.getKeyString(),
                AdHelper.getSignatureHash(mActivity),
                packageName,
                "getBackgrounds",
                AdHelper.getNetworkCountryCode(mActivity),
                AdHelper.getAndroidId(mActivity),
                AdHelper.getDeviceManufacturerName(),
                AdHelper.getDeviceModel(),
                AdHelper.getSdkVersion(),
                AdHelper.getAppVersionCode(mActivity),
                "0"
            )
            getBgImages.enqueue(object : Callback<BgResponse> {
                override fun onResponse(
                    call: retrofit2.Call<BgResponse>,
                    response: retrofit2.Response<BgResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        AdHelper.logContextMessage(mActivity, "getBgImages url = ${call.request().url}")
                        AdHelper.logContextMessage(mActivity, "getBgImages response = ${response.body()!!}")
                        val status = response.body()!!.status
                        if (status == "1") {
                            // cache the response locally
                            val json = Gson().toJson(response.body()!!.data)
                            // Unlike the other feeds, only the body's data field is serialized
                            // here, so readers of "bgResponse" get that data rather than the whole
                            // response object.
                            PrefsStore.instance.putString(mActivity, "bgResponse", json!!)
                            PrefsStore.instance.putString(mActivity, "bgResponseTime", Calendar.getInstance().timeInMillis.toString())
                        } else if (status == "2") {
                            AdHelper.setPopupMode(2)
                        }
                    }
                }

                override fun onFailure(call: retrofit2.Call<BgResponse>, t: Throwable) {
                    AdHelper.logContextMessage(mActivity, "getBgImages Fail = ${t.message}")
                }
            })
        }

        val overlayResponse = PrefsStore.instance.getString2(mActivity, "overlayResponse", "").toString()
        val overlayResponseTime = PrefsStore.instance.getString2(mActivity, "overlayResponseTime", "0").toString().toLong()
        // call api every 2 day
        timeToCallApi = currentTime - overlayResponseTime
        // The overlay feed caches the whole response body as JSON under "overlayResponse".
        if (overlayResponse.isEmpty() || timeToCallApi > 2 * 24 * 60 * 60 * 1000) {
            val getOverlayImages = ApiClient.getApiService().getOverlay(
                AdHelper.getKeyString(),
                AdHelper.getSignatureHash(mActivity),
                packageName,
                "getOverlay",
                AdHelper.getNetworkCountryCode(mActivity),
                AdHelper.getAndroidId(mActivity),
                AdHelper.getDeviceManufacturerName(),
                AdHelper.getDeviceModel(),
                AdHelper.getSdkVersion(),
                AdHelper.getAppVersionCode(mActivity),
                "0"
            )
            getOverlayImages.enqueue(object : Callback<OverlayResponse> {
                override fun onResponse(
                    call: retrofit2.Call<OverlayResponse>,
                    response: retrofit2.Response<OverlayResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        AdHelper.logContextMessage(mActivity, "getOverlayImages url = ${call.request().url}")
                        AdHelper.logContextMessage(
                            mActivity,
                            "getOverlayImages response = ${response.body()!!}"
                        )
                        val status = response.body()!!.status
                        if (status == "1") {
                            // cache the response locally
                            val json = Gson().toJson(response.body()!!)
                            PrefsStore.instance.putString(mActivity, "overlayResponse", json!!)
                            PrefsStore.instance.putString(mActivity, "overlayResponseTime", Calendar.getInstance().timeInMillis.toString())

                        } else if (status == "2") {
                            AdHelper.setPopupMode(2)
                        }
                    }
                }

                override fun onFailure(call: retrofit2.Call<OverlayResponse>, t: Throwable) {
                    AdHelper.logContextMessage(mActivity, "getOverlayImages Fail = ${t.message}")
                }
            })
        }

        val mirrorResponse = PrefsStore.instance.getString2(mActivity, "mirrorResponse", "").toString()
        val mirrorResponseTime = PrefsStore.instance.getString2(mActivity, "mirrorResponseTime", "0").toString().toLong()
        // call api every 2 day
        timeToCallApi = currentTime - mirrorResponseTime
        // The mirror feed follows the same refresh rule, using the mirror keys and
        // MirrorBgResponse.
        if (mirrorResponse.isEmpty() || timeToCallApi > 2 * 24 * 60 * 60 * 1000) {
            val getMirrorImages = ApiClient.getApiService().getMirror(
                AdHelper.getKeyString(),
                AdHelper.getSignatureHash(mActivity),
                packageName,
                "getMirror",
                AdHelper.getNetworkCountryCode(mActivity),
                AdHelper.getAndroidId(mActivity),
                AdHelper.getDeviceManufacturerName(),
                AdHelper.getDeviceModel(),
                AdHelper.getSdkVersion(),
                AdHelper.getAppVersionCode(mActivity),
                "0"
            )
            getMirrorImages.enqueue(object : Callback<MirrorBgResponse> {
                override fun onResponse(
                    call: retrofit2.Call<MirrorBgResponse>,
                    response: retrofit2.Response<MirrorBgResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        AdHelper.logContextMessage(
                            mActivity,
                            "getMirrorBgImages url = ${call.request().url}"
                        )
                        AdHelper.logContextMessage(
                            mActivity,
                            "getMirrorBgImages response = ${response.body()!!}"
                        )
                        val status = response.body()!!.status
                        if (status == "1") {
                            // cache the response locally
                            val json = Gson().toJson(response.body()!!)
                            PrefsStore.instance.putString(mActivity, "mirrorResponse", json!!)
                            PrefsStore.instance.putString(mActivity, "mirrorResponseTime", Calendar.getInstance().timeInMillis.toString())
                        } else if (status == "2") {
                            AdHelper.setPopupMode(2)
                        }
                    }
                }

                override fun onFailure(call: retrofit2.Call<MirrorBgResponse>, t: Throwable) {
                    AdHelper.logContextMessage(mActivity, "Fail = ${t.message}")
                }
            })
        }

        val photoFilter = PrefsStore.instance.getString2(mActivity, "photoFilter", "").toString()
        val photoFilterTime = PrefsStore.instance.getString2(mActivity, "photoFilterTime", "0").toString().toLong()
        // call api every 2 day
        timeToCallApi = currentTime - photoFilterTime
        // Photo filters use the "photoFilter" key for the JSON and "photoFilterTime" for its age.
        if (photoFilter.isEmpty() || timeToCallApi > 2 * 24 * 60 * 60 * 1000) {
            val getPhotoFilter = ApiClient.getApiService().getPhotoFilter(
                AdHelper.getKeyString(),
                AdHelper.getSignatureHash(mActivity),
                packageName,
                "photoFilter",
                AdHelper.getNetworkCountryCode(mActivity),
                AdHelper.getAndroidId(mActivity),
                AdHelper.getDeviceManufacturerName(),
                AdHelper.getDeviceModel(),
                AdHelper.getSdkVersion(),
                AdHelper.getAppVersionCode(mActivity),
                "0"
            )
            getPhotoFilter.enqueue(object : Callback<PhotoFilterResponse> {
                override fun onResponse(
                    call: retrofit2.Call<PhotoFilterResponse>,
                    response: retrofit2.Response<PhotoFilterResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        AdHelper.logContextMessage(
                            mActivity,
                            "getPhotoFilter url = ${call.request().url}"
                        )
                        AdHelper.logContextMessage(
                            mActivity,
                            "getPhotoFilter response = ${response.body()!!}"
                        )
                        val status = response.body()!!.status!!
                        // Only 1 and 2 are handled; any other status falls through the when
                        // without changing the cache.
                        when (status) {
                            1 -> {
                                // cache the response locally
                                val json = Gson().toJson(response.body()!!)
                                PrefsStore.instance.putString(mActivity, "photoFilter", json!!)
                                PrefsStore.instance.putString(mActivity, "photoFilterTime", Calendar.getInstance().timeInMillis.toString())

                            }

                            2 -> {
                                AdHelper.setPopupMode(2)
                            }
                        }
                    }
                }

                override fun onFailure(call: retrofit2.Call<PhotoFilterResponse>, t: Throwable) {
                    AdHelper.logContextMessage(mActivity, "getPhotoFilter Fail = ${t.message}")
                }
            })
        }

        // This single service reference is reused by the spiral, wings, glowing and pattern
        // requests; the blocks above each ask ApiClient for the service again.
        val api = ApiClient.getApiService()
        val getSpiral = PrefsStore.instance.getString2(mActivity, "getSpiral", "").toString()
        val spiralTimeStr = PrefsStore.instance.getString2(mActivity, "getSpiralTime", "0").toString()
        // Read as a string first, then parsed, with the same "0" default as the other feeds.
        val spiralTime = spiralTimeStr.toLong()
        // call api every 2 day
        timeToCallApi = currentTime - spiralTime

        if (getSpiral.isEmpty() || timeToCallApi > 2 * 24 * 60 * 60 * 1000) {
            // The call is built and enqueued in one expression; no Call reference is kept.
            api.getSpiral(
                AdHelper.getKeyString(),
                AdHelper.getSignatureHash(mActivity),
                packageName,
                "getSpiral",
                AdHelper.getNetworkCountryCode(mActivity),
                AdHelper.getAndroidId(mActivity),
                AdHelper.getDeviceManufacturerName(),
                AdHelper.getDeviceModel(),
                AdHelper.getSdkVersion(),
                AdHelper.getAppVersionCode(mActivity),
                "0"
            ).enqueue(object : Callback<SpiralResponse> {

                override fun onResponse(
                    call: retrofit2.Call<SpiralResponse>,
                    response: retrofit2.Response<SpiralResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        AdHelper.logContextMessage(
                            mActivity,
                            "getSpiral url = ${call.request().url}"
                        )
                        AdHelper.logContextMessage(
                            mActivity,
                            "getSpiral response = ${response.body()!!}"
                        )
                        val status = response.body()!!.status!!
                        // SpiralResponse status is numeric, like photo filters, and is matched
                        // with 1 and 2.
                        when (status) {
                            1 -> {
                                // cache the response locally
                                val json = Gson().toJson(response.body()!!)
                                PrefsStore.instance.putString(
                                    mActivity,
                                    "getSpiral",
                                    json!!
                                )

                                PrefsStore.instance.putString(
                                    mActivity,
                                    "getSpiralTime",
                                    Calendar.getInstance().timeInMillis.toString()
                                )
                            }

                            2 -> AdHelper.setPopupMode(2)
                        }
                    }
                }

                override fun onFailure(call: retrofit2.Call<SpiralResponse>, t: Throwable) {
                    AdHelper.logContextMessage(mActivity, "getSpiral Fail = ${t.message}")
                }
            })
        }

        val wingsResponse = PrefsStore.instance.getString2(mActivity, "getWings", "").toString()
        val wingsTime = PrefsStore.instance.getString2(mActivity, "getWingsTime", "0").toString().toLong()
        // call api every 2 day
        timeToCallApi = currentTime - wingsTime
        if (wingsResponse.isEmpty() || timeToCallApi > 2 * 24 * 60 * 60 * 1000) {
            // The wings feed is typed as OverlayResponse and differs from the overlay feed by its
            // service method, action string and cache keys.
            val getWings = api.getWings(
                AdHelper.getKeyString(),
                AdHelper.getSignatureHash(mActivity),
                packageName,
                "getWings",
                AdHelper.getNetworkCountryCode(mActivity),
                AdHelper.getAndroidId(mActivity),
                AdHelper.getDeviceManufacturerName(),
                AdHelper.getDeviceModel(),
                AdHelper.getSdkVersion(),
                AdHelper.getAppVersionCode(mActivity),
                "0"
            )
            getWings.enqueue(object : Callback<OverlayResponse> {
                override fun onResponse(
                    call: retrofit2.Call<OverlayResponse>,
                    response: retrofit2.Response<OverlayResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        AdHelper.logContextMessage(
                            mActivity,
                            "getWings url = ${call.request().url}"
                        )
                        AdHelper.logContextMessage(
                            mActivity,
                            "getWings response = ${response.body()!!}"
                        )
                        val status = response.body()!!.status!!
                        // Matched as strings here, unlike the numeric spiral and photo filter
                        // statuses.
                        when (status) {
                            "1" -> {
                                // cache the response locally
                                val json = Gson().toJson(response.body()!!)
                                PrefsStore.instance.putString(mActivity, "getWings", json)
                                PrefsStore.instance.putString(mActivity, "getWingsTime", Calendar.getInstance().timeInMillis.toString())
                            }

                            "2" -> {
                                AdHelper.setPopupMode(2)
                            }
                        }
                    }
                }

                override fun onFailure(call: retrofit2.Call<OverlayResponse>, t: Throwable) {
                    AdHelper.logContextMessage(mActivity, "getWings Fail = ${t.message}")
                }
            })
        }

        val glowingBGResponse = PrefsStore.instance.getString2(mActivity, "getGlowingBG", "").toString()
        val glowingBGTime = PrefsStore.instance.getString2(mActivity, "getGlowingBGTime", "0").toString().toLong()
        // call api every 2 day
        timeToCallApi = currentTime - glowingBGTime
        if (glowingBGResponse.isEmpty() || timeToCallApi > 2 * 24 * 60 * 60 * 1000) {
            // The glowing backgrounds use the overlay endpoint and type. Only the action string
            // "getGlowingBG" and the "getGlowingBG" cache keys keep them apart from the overlay
            // feed.
            val getGlowingBG = api.getOverlay(
                AdHelper.getKeyString(),
                AdHelper.getSignatureHash(mActivity),
                packageName,
                "getGlowingBG",
                AdHelper.getNetworkCountryCode(mActivity),
                AdHelper.getAndroidId(mActivity),
                AdHelper.getDeviceManufacturerName(),
                AdHelper.getDeviceModel(),
                AdHelper.getSdkVersion(),
                AdHelper.getAppVersionCode(mActivity),
                "0"
            )
            getGlowingBG.enqueue(object : Callback<OverlayResponse> {
                override fun onResponse(
                    call: retrofit2.Call<OverlayResponse>,
                    response: retrofit2.Response<OverlayResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        AdHelper.logContextMessage(
                            mActivity,
                            "getGlowingBG url = ${call.request().url}"
                        )
                        AdHelper.logContextMessage(
                            mActivity,
                            "getGlowingBG response = ${response.body()!!}"
                        )
                        val status = response.body()!!.status
                        if (status == "1") {
                            // cache the response locally
                            val json = Gson().toJson(response.body()!!)
                            PrefsStore.instance.putString(mActivity, "getGlowingBG", json!!)
                            PrefsStore.instance.putString(mActivity, "getGlowingBGTime", Calendar.getInstance().timeInMillis.toString())
                        } else if (status == "2") {
                            AdHelper.setPopupMode(2)
                        }
                    }
                }

                override fun onFailure(call: retrofit2.Call<OverlayResponse>, t: Throwable) {
                    AdHelper.logContextMessage(mActivity, "getGlowingBG Fail = ${t.message}")
                }
            })
        }

        val patternResponse = PrefsStore.instance.getString2(mActivity, "patternResponse", "").toString()
        val patternTime = PrefsStore.instance.getString2(mActivity, "patternResponseTime", "0").toString().toLong()
        // call api every 2 day
        timeToCallApi = currentTime - patternTime
        // Patterns are the last feed refreshed; their JSON is cached under "patternResponse".
        if (patternResponse.isEmpty() || timeToCallApi > 2 * 24 * 60 * 60 * 1000) {
            val getPatterns = api.getPatterns(
                AdHelper.getKeyString(),
                AdHelper.getSignatureHash(mActivity),
                packageName,
                "getPatterns",
                AdHelper.getNetworkCountryCode(mActivity),
                AdHelper.getAndroidId(mActivity),
                AdHelper.getDeviceManufacturerName(),
                AdHelper.getDeviceModel(),
                AdHelper.getSdkVersion(),
                AdHelper.getAppVersionCode(mActivity),
                "0"
            )
            getPatterns.enqueue(object : Callback<PatternResponse> {
                override fun onResponse(
                    call: retrofit2.Call<PatternResponse>,
                    response: retrofit2.Response<PatternResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        AdHelper.logContextMessage(
                            mActivity,
                            "getPatterns url = ${call.request().url}"
                        )
                        AdHelper.logContextMessage(
                            mActivity,
                            "getPatterns response = ${response.body()!!}"
                        )
                        val status = response.body()!!.status
                        if (status == "1") {
                            // cache the response locally
                            val json = Gson().toJson(response.body()!!)
                            PrefsStore.instance.putString(mActivity, "patternResponse", json!!)
                            PrefsStore.instance.putString(mActivity, "patternResponseTime", Calendar.getInstance().timeInMillis.toString())
                        } else if (status == "2") {
                            AdHelper.setPopupMode(2)
                        }
                    }
                }

                override fun onFailure(call: retrofit2.Call<PatternResponse>, t: Throwable) {
                    AdHelper.logContextMessage(mActivity, "getPatterns Fail = ${t.message}")
                }
            })
        }

    }

    /**
     * Refreshes the offers feed with the same two-day rule and additionally sends the current
     * locale's language. loadCachedOffers runs on status 1, on a network failure, and when the
     * cache is still fresh. It does not run after a non-successful HTTP response or a body with
     * any status other than 1.
     */
    private fun fetchOffers() {
        val offerRes = PrefsStore.instance.getString2(mActivity, "getOffers", "").toString()
        val offerInterval = PrefsStore.instance.getString2(mActivity, "getOffersTime", "0").toString().toLong()
        // call api every 2 day
        val timeToCallApi = Calendar.getInstance().timeInMillis - offerInterval
        // For example, with a time saved one day earlier, the age is 86,400,000 ms, under the
        // limit, so the else branch downloads from the existing cache.
        if (offerRes.isEmpty() || timeToCallApi > 2 * 24 * 60 * 60 * 1000) {
            val getOffers = ApiClient.getApiService().getOffers(
                AdHelper.getKeyString(),
                AdHelper.getSignatureHash(mActivity),
                packageName,
                "getOffers",
                AdHelper.getNetworkCountryCode(mActivity),
                AdHelper.getAndroidId(mActivity),
                AdHelper.getDeviceManufacturerName(),
                AdHelper.getDeviceModel(),
                AdHelper.getSdkVersion(),
                AdHelper.getAppVersionCode(mActivity),
                "0",
                AdHelper.getCurrentLocale(mActivity).language
            )
            getOffers.enqueue(object : Callback<OfferResponse> {
                override fun onResponse(
                    call: retrofit2.Call<OfferResponse>,
                    response: retrofit2.Response<OfferResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        AdHelper.logContextMessage(mActivity, "getOffers url = ${call.request().url}")
                        AdHelper.logContextMessage(mActivity, "getOffers response = ${response.body()!!}")
                        val status = response.body()!!.status
                        if (status == 1) {
                            // cache the response locally
                            val json = Gson().toJson(response.body()!!)
                            PrefsStore.instance.putString(mActivity, "getOffers", json!!)
                            PrefsStore.instance.putString(mActivity, "getOffersTime", Calendar.getInstance().timeInMillis.toString())

                            // Reads back the JSON just written, so fresh and cached offers go
                            // through the same parsing and download path.
                            loadCachedOffers()
                        } else if (status == 2) {
                            AdHelper.setPopupMode(2)
                        }
                    }
                }

                override fun onFailure(call: retrofit2.Call<OfferResponse>, t: Throwable) {
                    AdHelper.logContextMessage(mActivity, "getOffers Fail = ${t.message}")
                    // On a network failure, the previously cached offers, if any, are still used
                    // to download missing images.
                    loadCachedOffers()
                }
            })
        } else {
            loadCachedOffers()
        }
    }

    companion object {
        /**
         * Runs on the executor thread from loadCachedOffers. For each offer with status "1" whose
         * image file does not exist yet, it streams the image into a shared temp file and then
         * renames it to the final name. A partly written image therefore never appears under an
         * offer's name. Offers are handled one after another, so the single temp file is never
         * written by two downloads at once.
         */
        private fun downloadOfferImages(offerResponse: OfferResponse, splashActivity: SplashActivity) {
            // A cached response without an offers list has nothing to download.
            val offers = offerResponse.offers ?: return

            for (offer in offers) {
                // The final file path comes from the offer's image name. An offer without an image
                // name is skipped.
                val offerImage = offer?.offerImage ?: continue
                // The local file path comes from MediaFiles using the image value as the name. An
                // existing file means the image is not downloaded again on later launches.
                val toFile = MediaFiles.instance.getOfferFile(splashActivity.mActivity, offerImage)
                if (offer.offerStatus == "1" && !toFile.exists()) {
                    // Every offer reuses the "temp" file. FileOutputStream truncates it when
                    // opened, so leftovers from an earlier offer are overwritten.
                    val tempImgFile = MediaFiles.instance.getOfferFile(splashActivity.mActivity, "temp")
                    try {
                        // The URL is built from the offer's image value after it is passed through
                        // AdHelper.encodeFilePath.
                        val url = URL(AdHelper.encodeFilePath(offerImage))
                        val urlConnection = url.openConnection()
                        urlConnection.connect()
                        urlConnection.contentLength

                        val inputStream = url.openStream()
                        val bufferedInputStream = BufferedInputStream(inputStream)
                        val fileOutputStream = FileOutputStream(tempImgFile)
                        // Copies in chunks of up to 1024 bytes until read returns -1. A 2,500-byte
                        // image, for instance, takes at least three reads, such as 1024, 1024 and
                        // 452.
                        val data = ByteArray(1024)
                        var count: Int
                        while (bufferedInputStream.read(data).also { count = it } != -1) {
                            fileOutputStream.write(data, 0, count)
                        }
                        fileOutputStream.flush()
                        fileOutputStream.close()
                        bufferedInputStream.close()

                        // The image becomes visible under its final name only after the stream has
                        // been fully written and closed.
                        tempImgFile.renameTo(toFile)
                    } catch (e: Exception) {
                        // Any error for one offer discards the partial temp file, and the loop
                        // continues with the next offer.
                        if (tempImgFile.exists()) {
                            tempImgFile.delete()
                        }
                    }
                }
            }
        }
    }
}
