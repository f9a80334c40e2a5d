/*
 * Gathers app-wide helpers in one singleton: AdMob consent plus ad loading and showing, purchase,
 * price and counter values kept through PrefsStore, locale switching, bitmap utilities, alert
 * dialogs and decryption of a bundled asset. Ad state lives in this object's fields: a loader
 * checks purchase status, its cached ad, a loading flag where it has one, and consent before it
 * requests, and the show methods read those cached ads. When consent does not yet allow requests,
 * a loader asks the consent SDK for an update, which happens at most once per process, and runs
 * itself again when that succeeds. Settings that must survive restarts go through
 * PrefsStore.instance under fixed string keys. Tap debouncing, popup mode and the crop colour
 * range are process-wide fields that every caller shares.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat

import app.models.GradientItem
import app.models.LanguageItem

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.renderscript.Toolkit
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.pelrebex.background.remover.change.bg.R

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.math.ceil

object AdHelper {

    /** The object itself, under the name the Java callers use. */
    @JvmField
    val instance = this

    /**
     * Cached interstitial, filled by the load callback or by setInterstitialAd. While it is
     * non-null, loadInterstitialAd returns at once, and showInterstitialAd does not clear it, so a
     * fresh load has to wait until something sets it back to null.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Cached rewarded ad. loadRewardedAd skips while it is set, and showRewardedInterstitialAd
     * falls back to it when no rewarded interstitial is cached.
     */
    var rewardedAd: RewardedAd? = null
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Current native ad. loadNativeAd destroys the previous one before it stores a new one, so
     * this object owns the ad it holds.
     */
    var nativeAd: com.google.android.gms.ads.nativead.NativeAd? = null

    /**
     * Set to true by the reward callbacks further down. Nothing in this object sets these flags
     * back to false, so a screen that reads one has to reset it before the next ad.
     */
    var rewardEarned = false
    var rewardedInterstitialEarned = false
    var appStateFlag = false

    var consentInfo: ConsentInformation? = null
        private set
    val requestInProgress = AtomicBoolean(false)
    /**
     * Set by the first requestConsentUpdate call and never cleared, which limits consent updates
     * to one per process.
     */
    private val consentUpdateInProgress = AtomicBoolean(false)

    /**
     * Built once and reused for every consent update. It marks the user as not tagged under the
     * age of consent.
     */
    val consentRequestParameters: ConsentRequestParameters = ConsentRequestParameters.Builder()
        .setTagForUnderAgeOfConsent(false)
        .build()

    /**
     * showOldAppDialog shows its dialog only when this is 2. It starts at 1 and changes only
     * through setPopupMode.
     */
    private var popupMode = 1

    /**
     * True until a tap first passes isClickAllowed, which lets that tap through whatever time is
     * stored. Calling setFirstTap(true) arms it again.
     */
    private var firstTap = true

    /**
     * lastPage and nextPage start at the values that getUnsplashSearchLastPage and
     * getUnsplashSearchNextPage return when nothing is stored, 0 and 2.
     */
    var lastPage = 0

    var nextPage = 2

    /**
     * getIds returns this array itself, not a copy, so a caller that writes into it changes it for
     * every later caller.
     */
    private val ids = arrayOf(
        "932210",
        "11649432",
        "3672442",
        "1599413",
        "1525589",
        "397119",
        "8961198",
        "1041983",
        "220381",
        "1971015",
        "446755",
        "3178572",
        "1708734",
        "1103088",
        "151521",
        "175083",
        "17098",
        "789734",
        "1410320",
        "162213",
        "357786",
        "2437762",
        "1463948",
        "1346770",
        "410546",
        "542909",
        "594222",
        "920773",
        "852718",
        "1772170",
        "416021",
        "548245",
        "910773",
        "488182",
        "227",
        "142376",
        "589374",
        "568015",
        "391138",
        "761916",
        "528237",
        "381380",
        "384050",
        "171168",
        "444975",
        "222102",
        "147446",
        "945"
    )
    var itemList: List<*>? = null

    var pageIndex = 0

    // Colour range used by cropTransparentBorders
    private var colorMinR = 0
    /**
     * Each bound keeps its channel at its own bit position: red shifted left by 16, green by 8,
     * blue not shifted. This matches how isForegroundPixel masks pixels without shifting them.
     * computeColorRange must run before isForegroundPixel, because these fields keep whatever
     * range was computed last.
     */
    private var colorMaxR = 0
    private var colorMinG = 0
    private var colorMaxG = 0
    private var colorMinB = 0
    private var colorMaxB = 0

    /**
     * Sorts the characters by index. Those at indices divisible by 3 go into a second string in
     * reverse order; the others keep their order in the first string; the result is the first
     * string followed by the second. For "abcdefg", indices 0, 3 and 6 give "gda", the others give
     * "bcef", and the result is "bcefgda". An empty input gives an empty result.
     */
    fun decodeString(myString: String): String {
        val stringArray = myString.toCharArray()
        var sOne = ""
        var sTwo = ""

        for ((i, char) in stringArray.withIndex()) {
            if (i.isThirdIndex()) {
                sTwo = char prependChar sTwo
            } else {
                sOne = sOne appendChar char
            }
        }

        return sOne concat sTwo
    }

    private infix fun Char.prependChar(string: String): String {
        return this + string
    }

    private infix fun String.appendChar(char: Char): String {
        return this + char
    }

    /**
     * Zero counts as well, so the first character always lands in the reversed part.
     */
    private fun Int.isThirdIndex(): Boolean {
        return this % 3 == 0
    }

    private infix fun String.concat(string: String): String {
        return this + string
    }

    @Throws(IOException::class)
    fun writeBytesToFile(fileData: ByteArray, fileFullNameWithPath: String) {
        // Append is false, so an existing file is truncated and replaced. use closes both streams
        // even when write throws, and the IOException still reaches the caller.
        BufferedOutputStream(FileOutputStream(File(fileFullNameWithPath), false)).use { bos ->
            bos.write(fileData)
            bos.flush()
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Decrypts the whole buffer in a single doFinal call, so both the input and the output sit
     * fully in memory. The cipher comes from the provider named BC, and any setup or padding
     * failure is thrown to the caller.
     */
    fun decryptFile(context: Context, fileData: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES", "BC")
        cipher.init(
            Cipher.DECRYPT_MODE,
            createAesKey(context),
            IvParameterSpec(ByteArray(cipher.blockSize))
        )

        return cipher.doFinal(fileData)
    }

    /**
     * Builds the key bytes on every call. decodeString reorders the stored text into Base64, which
     * is then decoded, and every decoded byte goes into the AES key spec.
     */
    private fun createAesKey(context: Context): SecretKey {
        val u = Base64.decode(
            decodeString("=5z=uMgUmNvKoFKx8BcXLgou"),
            Base64.NO_WRAP
        )
        return SecretKeySpec(u, 0, u.size, "AES")
    }

    /**
     * Runs only while logo.ptl is missing, so an existing file is never replaced. If the asset
     * cannot be opened, the buffer stays null and the !! throws. The outer catch swallows that,
     * just as it swallows any decrypt, write or out-of-memory failure, and in those cases nothing
     * is written.
     */
    private fun writeLogoToFile(context: Context) {
        val appLogoFile = File(context.filesDir, "logo.ptl")
        if (!appLogoFile.exists()) {
            try {
                var buffer: ByteArray?
                try {
                    val input = context.assets.open("slide_premium/logo.png")
                    buffer = ByteArray(input.available())
                    input.read(buffer)
                    input.close()
                } catch (e: IOException) {
                    buffer = null
                }
                val decryptedData = decryptFile(context, buffer!!)
                writeBytesToFile(decryptedData, appLogoFile.absolutePath)
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
        }
    }

    // Decrypts the bundled logo into the files directory on a background thread
    fun prepareLogoFile(context: Context) {
        // Creates a new single-thread executor on each call. Calling shutdown right after execute
        // lets the queued task finish and then lets the thread end, so the caller has nothing to
        // close later.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute { writeLogoToFile(context) }
        executor.shutdown()
    }

    /**
     * The interstitial and rewarded flags are set just before a request and cleared in both load
     * callbacks. The native flag is cleared here only when an ad is stored. While its flag is
     * true, the matching loader returns early.
     */
    private var interstitialAdLoading = false
    private var nativeAdLoading = false
    private var rewardedAdLoading = false

    fun setInterstitialAd(ad: InterstitialAd?) {
        interstitialAd = ad
    }

    fun setInterstitialAdLoading(loading: Boolean) {
        interstitialAdLoading = loading
    }

    fun setNativeAdLoading(loading: Boolean) {
        nativeAdLoading = loading
    }

    fun setRewardedAdLoading(loading: Boolean) {
        rewardedAdLoading = loading
    }

    fun setPopupMode(mode: Int) {
        popupMode = mode
    }

    // Whether the erase screen already saved this launch's result to the history
    private var dialogShown = false

    fun getDialogShown(): Boolean {
        return dialogShown
    }

    fun setDialogShown(value: Boolean) {
        dialogShown = value
    }

    // Set when the home screen opens the premium screen by itself
    var premiumAutoOpened = false

    fun setFirstTap(value: Boolean) {
        firstTap = value
    }

    // Debounces taps: allows one click per 700 ms, the very first tap always passes
    fun isClickAllowed(): Boolean {
        // A tap passes when 700 ms have gone by since the last accepted tap, or while firstTap is
        // still set. With taps at 0, 300 and 800 ms, the first passes, the second is refused and
        // the third passes, because a refused tap does not move the stored time.
        if (SystemClock.elapsedRealtime() - ClickTimer.lastClickTime < 700L && !firstTap) {
            return false
        }
        // Only accepted taps record the time. It is kept in ClickTimer, so every caller of this
        // method, on any screen, shares one debounce window.
        ClickTimer.lastClickTime = SystemClock.elapsedRealtime()
        firstTap = false
        return true
    }

    /**
     * Reads the Coordinate.json asset into a single buffer sized from available() and decodes it
     * as UTF-8. An IOException gives an empty string, so callers need to treat "" as no data.
     */
    fun readCoordinatesJson(mActivity: Activity): String {
        val json: String
        try {
            val inputStream = mActivity.assets.open("Coordinate.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            return ""
        }
        return json
    }

    /**
     * Returns the position in getLanguageList of the first entry whose code matches the device
     * language, ignoring case. When nothing matches it returns 0, which is English. With the
     * device set to French, the loop stops at index 6, after en, ar, bg, zh, nl and fi.
     */
    fun getLanguageIndex(context: Context): Int {
        var index = 0

        val languageList = getLanguageList(context)
        val deviceSetLanguage = getCurrentLocale(context).language

        for (i in languageList.indices) {
            if (languageList[i].code.equals(deviceSetLanguage, ignoreCase = true)) {
                index = i
                break
            }
        }

        return index
    }

    /**
     * Builds a new list on each call, with labels taken from string resources in the current
     * locale. The order matters: getLanguageIndex returns positions in this list and falls back to
     * 0, so English must stay first.
     */
    fun getLanguageList(context: Context): ArrayList<LanguageItem> {
        val languageList = ArrayList<LanguageItem>()

        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_english),
                "en"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_arabic),
                "ar"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_bulgarian),
                "bg"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_chinese),
                "zh"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_dutch),
                "nl"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_finnish),
                "fi"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_french),
                "fr"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_german),
                "de"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_greek),
                "el"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_gujarati),
                "gu"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_hindi),
                "hi"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_indonesian),
                "in"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_italian),
                "it"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_japanese),
                "ja"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_korean),
                "ko"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_malay),
                "ms"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_norwegian),
                "no"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_persian),
                "fa"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_polish),
                "pl"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_portuguese),
                "pt"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_romanian),
                "ro"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_russian),
                "ru"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_spanish),
                "es"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_swedish),
                "sv"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_thai),
                "th"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_turkish),
                "tr"
            )
        )
        languageList.add(
            LanguageItem(
                context.getString(R.string.text_lang_vietnamese),
                "vi"
            )
        )

        return languageList
    }

    /**
     * Passing -1 for a colour leaves that bar unchanged. Because -1 is also opaque white
     * (0xFFFFFFFF), pure white cannot be set through this method.
     */
    fun setSystemBarColors(mActivity: Activity, statusBarColor: Int, navigationBarColor: Int) {
        if (statusBarColor != -1) mActivity.window.statusBarColor = statusBarColor
        if (navigationBarColor != -1) mActivity.window.navigationBarColor = navigationBarColor
    }

    /**
     * Runs the stored text through decodeString on each call, and callers receive the reordered
     * result.
     */
    fun getKeyString(): String {
        return decodeString("5s4kewPdY#v4sp5S76@RmpWA&eLdpx\$PM\$uXKLHYimWeca057o")
    }

    /**
     * Only users who have not purchased get true. The test uses the part after the last '/', and a
     * path with no slash is tested whole. For "frames/_Pbird.png" it checks "_Pbird.png", which
     * starts with "_p" ignoring case, so the result is true. A null path gives false.
     */
    fun isPreviewFile(context: Context, assetPath: String?): Boolean {
        if (!isPurchased(context) && assetPath != null) {
            val file = assetPath.substring(assetPath.lastIndexOf('/') + 1)
            return file.startsWith("_p", true)
        }
        return false
    }

    /**
     * Maps the angle in degrees to a gradient direction, where 0 runs left to right and 90 bottom
     * to top. Any value not listed, including 270 and negative angles, falls back to top to
     * bottom.
     */
    fun createGradientDrawable(gradientProperties: GradientItem): GradientDrawable {
        val gradientOrientation =
            when (gradientProperties.angle) {
                90 -> GradientDrawable.Orientation.BOTTOM_TOP
                45 -> GradientDrawable.Orientation.BL_TR
                0 -> GradientDrawable.Orientation.LEFT_RIGHT
                315 -> GradientDrawable.Orientation.TL_BR
                225 -> GradientDrawable.Orientation.TR_BL
                180 -> GradientDrawable.Orientation.RIGHT_LEFT
                135 -> GradientDrawable.Orientation.BR_TL
                else -> GradientDrawable.Orientation.TOP_BOTTOM
            }

        val gradientDrawable = GradientDrawable(gradientOrientation, gradientProperties.colors)
        gradientDrawable.cornerRadius = 0f
        return gradientDrawable
    }

    /**
     * Resolves the attribute through any references down to its final value and returns the raw
     * data word, which is the ARGB int for a colour attribute. If the theme lacks the attribute,
     * it returns the new TypedValue's data, which is 0.
     */
    fun resolveThemeColor(context: Context, colorAttribute: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(colorAttribute, typedValue, true)
        return typedValue.data
    }

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Uses the platform's status_bar_height dimension when the lookup finds it. Otherwise it
        // assumes 24 dp on Android M and later or 25 dp before, scales by density and rounds up.
        // At density 1.5 the older fallback gives ceil(37.5) = 38 px.
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        } else {
            val defaultDimen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 24 else 25
            result =
                ceil((defaultDimen * context.resources.displayMetrics.density).toDouble()).toInt()
        }
        return result
    }

    /**
     * Each Unsplash helper below reads or writes a single PrefsStore key, so the values survive
     * restarts. The instruction flag can only be set to true here and is never cleared.
     */
    fun isUnsplashSearchInstructionSeen(context: Context): Boolean {
        val namePrefs = PrefsStore.instance
        return namePrefs.getBoolean2(context, "unsplashSearchInstruction", false)
    }

    fun setUnsplashSearchInstructionSeen(context: Context) {
        val namePrefs = PrefsStore.instance
        namePrefs.putBoolean(context, "unsplashSearchInstruction", true)
    }


    /**
     * Defaults to 0 and changes only through setUnsplashPhotoCounter; this object does not
     * increment it.
     */
    fun getUnsplashPhotoCount(context: Context): Int {
        val namePrefs = PrefsStore.instance
        val photoCount = namePrefs.getInt2(context, "unsplashPhotoCounter", 0)

        return photoCount
    }


    fun saveUnsplashSearch(context: Context, unsplashKeyword: String) {
        val namePrefs = PrefsStore.instance
        namePrefs.putString(context, "unsplashSearch", unsplashKeyword)
    }

    fun getUnsplashSearch(context: Context): String {
        val namePrefs = PrefsStore.instance
        val unsplashKeyword = namePrefs.getString2(context, "unsplashSearch", "")

        return unsplashKeyword
    }

    fun saveUnsplashSearchNextPage(context: Context, unsplashNextPage: Int) {
        val namePrefs = PrefsStore.instance
        namePrefs.putInt(context, "unsplashSearchNextPage", unsplashNextPage)
    }


    /**
     * Defaults to 2 when no search has been saved, the same starting value as the nextPage field.
     */
    fun getUnsplashSearchNextPage(context: Context): Int {
        val namePrefs = PrefsStore.instance
        val unsplashNextPage = namePrefs.getInt2(context, "unsplashSearchNextPage", 2)

        return unsplashNextPage
    }

    fun getUnsplashSearchLastPage(context: Context): Int {
        val namePrefs = PrefsStore.instance
        val unsplashLastPage = namePrefs.getInt2(context, "unsplashSearchLastPage", 0)

        return unsplashLastPage
    }


    fun setUnsplashSearchLastPage(context: Context, unsplashLastPage: Int) {
        val namePrefs = PrefsStore.instance
        namePrefs.putInt(context, "unsplashSearchLastPage", unsplashLastPage)
    }

    fun setUnsplashPhotoCounter(context: Context, counter: Int) {
        val namePrefs = PrefsStore.instance
        namePrefs.putInt(context, "unsplashPhotoCounter", counter)
    }

    /**
     * Works depth first. Children are removed before their directory because File.delete cannot
     * remove a directory that still has entries. A null or missing file is ignored, and the
     * results of the delete calls are not checked.
     */
    fun deleteRecursive(file: File?) {
        if (file != null && file.exists()) {
            if (file.isDirectory)
                for (name in file.list()!!) {
                    val child = File(file, name)
                    if (child.isDirectory) deleteRecursive(child) else child.delete()
                }
            file.delete()
        }
    }

    /**
     * Rotates about the origin; createBitmap then moves the result into its bounding box. A 100x50
     * bitmap turned 90 degrees comes back 50x100, and other angles make the bitmap larger to fit
     * the turned corners. The true flag asks for filtered sampling.
     */
    fun rotateBitmap(
        source: Bitmap,
        angle: Float
    ): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

    /**
     * A scale of -1 mirrors the image across that axis, and createBitmap shifts the mirrored
     * result back into place, so width and height stay the same.
     */
    fun flipBitmap(
        source: Bitmap,
        horizontal: Boolean,
        vertical: Boolean
    ): Bitmap {
        val matrix = Matrix()
        matrix.preScale(
            if (horizontal) -1f else 1f,
            if (vertical) -1f else 1f
        )

        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

    // Scales each colour channel about mid-grey: 1 keeps the colours and 0 gives plain grey 128.
    fun applyContrast(source: Bitmap, contrast: Float): Bitmap {
        // With contrast 1.5 the shift is 128 * -0.5 = -64, so a channel value of 200 becomes 236
        // and 50 becomes 11. The colour filter clamps results to 0..255.
        val shift = 128 * (1 - contrast)
        val matrix = ColorMatrix(floatArrayOf(
            contrast, 0f, 0f, 0f, shift,
            0f, contrast, 0f, 0f, shift,
            0f, 0f, contrast, 0f, shift,
            0f, 0f, 0f, 1f, 0f
        ))
        // The output is always ARGB_8888. Alpha passes through unchanged because the matrix's
        // fourth row keeps it as it is.
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        Canvas(result).drawBitmap(source, 0f, 0f, paint)
        return result
    }

    fun copyBitmap(source: Bitmap): Bitmap {
        // Returns a mutable copy in the source's own config, so edits to the copy leave the source
        // unchanged.
        return source.copy(source.config, true)
    }

    fun scaleBitmap(
        bitmap: Bitmap,
        newWidth: Int,
        newHeight: Int
    ): Bitmap {
        var bitmap = bitmap
        // If any size is zero or negative, the input is returned unchanged, which also prevents a
        // division by zero below.
        if (bitmap.width <= 0 || bitmap.height <= 0 || newWidth <= 0 || newHeight <= 0) return bitmap

        try {
            var targetHeight = newHeight
            var targetWidth = newWidth

            // Fits inside the target box while keeping the aspect ratio: whichever side has the
            // larger shrink ratio fills its target. A 400x200 bitmap fitted to 100x100 has ratios
            // 4 and 2, so the width wins and the height becomes 100 / 400 * 200 = 50, giving
            // 100x50.
            if (bitmap.width / newWidth.toFloat() >= bitmap.height / newHeight.toFloat()) {
                targetHeight = (newWidth.toFloat() / bitmap.width * bitmap.height).toInt()
            } else {
                targetWidth = (newHeight.toFloat() / bitmap.height * bitmap.width).toInt()
            }

            val scaled = Bitmap.createBitmap(
                targetWidth,
                targetHeight,
                Bitmap.Config.ARGB_8888
            )
            val scaleX = targetWidth.toFloat() / bitmap.width
            val scaleY = targetHeight.toFloat() / bitmap.height
            // The scale pivots on the centre of the output, and the source is drawn centred on
            // that pivot. For the 400x200 case it is drawn at (-150, -75), which the 0.25 scale
            // about (50, 25) maps to (0, 0), and its right edge at 250 maps to 100.
            val px = targetWidth / 2f
            val py = targetHeight / 2f
            val matrix = Matrix()
            matrix.setScale(scaleX, scaleY, px, py)
            val canvas = Canvas(scaled)
            canvas.setMatrix(matrix)
            canvas.drawBitmap(
                bitmap,
                px - bitmap.width / 2f,
                py - bitmap.height / 2f,
                Paint(Paint.FILTER_BITMAP_FLAG)
            )
            // Replaced only after drawing succeeds. If an allocation throws OutOfMemoryError, the
            // catch leaves the original bitmap to be returned.
            bitmap = scaled
        } catch (e: OutOfMemoryError) {
        }

        return bitmap
    }

    /**
     * Keeps one side of the shape and derives the other from the cropper's height or width at the
     * shape's aspect ratio. For a 200x100 shape (ratio 2) and a 600x200 cropper (ratio 3), the
     * cropper is wider, so w = 200 * 2 = 400 and h stays 100, giving scaleX 200 / 400 = 0.5 and
     * scaleY 1.
     */
    fun createScaleParams(
        shapeWidth: Int,
        shapeHeight: Int,
        cropperWidth: Int,
        cropperHeight: Int
    ): HashMap<String, Any?> {
        var shapeResizeX = 0f
        var shapeResizeY = 0f
        var shapeFinalWidth = 0
        var shapeFinalHeight = 0
        val params = HashMap<String, Any?>()

        var neededShapeAspectRatio = 0f
        neededShapeAspectRatio = shapeWidth.toFloat() / shapeHeight.toFloat()
        val cropperAspectRatio = cropperWidth.toFloat() / cropperHeight.toFloat()

        shapeFinalHeight = shapeHeight
        shapeFinalWidth = shapeWidth
        if (cropperAspectRatio > neededShapeAspectRatio) {
            shapeFinalWidth = (cropperHeight.toFloat() * neededShapeAspectRatio).toInt()
        } else {
            shapeFinalHeight = (cropperWidth.toFloat() / neededShapeAspectRatio).toInt()
        }

        shapeResizeX = shapeWidth.toFloat() / shapeFinalWidth.toFloat()
        shapeResizeY = shapeHeight.toFloat() / shapeFinalHeight.toFloat()

        // w and h hold Int values and scaleX and scaleY hold Float values, so readers must cast to
        // those types.
        params["w"] = shapeFinalWidth
        params["h"] = shapeFinalHeight
        params["scaleX"] = shapeResizeX
        params["scaleY"] = shapeResizeY

        return params
    }

    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * On Android R and later the folder sits under the public Pictures directory; before R it sits
     * in the root of external storage. The result of mkdirs is not checked, so the returned path
     * may point to a folder that does not exist.
     */
    fun getAppFolder(context: Context): File {

        val folder: File
        folder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)!!,
                "Background Remover - photo.example"
            )
        } else {
            File(Environment.getExternalStorageDirectory()!!, "Background Remover - photo.example")
        }
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }

    /**
     * The size comes from the layout params, so they must be positive pixel sizes. MATCH_PARENT
     * and WRAP_CONTENT are negative, and createBitmap throws for them. layout is called again at
     * the view's current bounds before drawing.
     */
    fun captureViewBitmap(v: View): Bitmap {
        val bmp = Bitmap.createBitmap(
            v.getLayoutParams().width,
            v.getLayoutParams().height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmp)
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(canvas)
        return bmp
    }

    /**
     * Draws the view at its own bounds into a bitmap of the given size. Content beyond w or h is
     * cut off, and any area the view does not cover stays transparent.
     */
    fun captureViewBitmapSized(v: View, w: Int, h: Int): Bitmap {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(canvas)
        return bmp
    }

    /**
     * The radius is cut to an int before the blur. Any exception or error from the blur returns
     * the input bitmap unblurred, so callers cannot tell whether it worked.
     */
    fun blurBitmap(bmp: Bitmap, radius: Float): Bitmap {
        var newBmp = bmp
        try {
            newBmp = Toolkit.blur(bmp, radius.toInt())
        } catch (e: Exception) {
        } catch (e: Error) {
        }
        return newBmp
    }

    /**
     * This flag and the spiral flag below both start false and can only be set to true here.
     */
    fun isWingsObjectMoveEnabled(context: Context): Boolean {
        val namePrefs = PrefsStore.instance
        return namePrefs.getBoolean2(context, "wingsObjectMove", false)
    }

    fun markWingsObjectMove(context: Context) {
        val namePrefs = PrefsStore.instance
        namePrefs.putBoolean(context, "wingsObjectMove", true)
    }

    fun isSpiralObjectMove(context: Context): Boolean {
        val namePrefs = PrefsStore.instance
        return namePrefs.getBoolean2(context, "spiralObjectMove", false)
    }

    fun markSpiralObjectMove(context: Context) {
        val namePrefs = PrefsStore.instance
        namePrefs.putBoolean(context, "spiralObjectMove", true)
    }

    /**
     * Draws through a zero-saturation colour matrix into a new ARGB_8888 bitmap of the same size.
     * Each pixel's channels become the same grey, and alpha stays as it was.
     */
    fun toGrayscale(inputBitmap: Bitmap): Bitmap {
        val outputBitmap =
            Bitmap.createBitmap(inputBitmap.width, inputBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        val colorFilter = ColorMatrixColorFilter(colorMatrix)
        paint.setColorFilter(colorFilter)
        canvas.drawBitmap(inputBitmap, 0f, 0f, paint)
        return outputBitmap
    }

    /**
     * Keeps alpha and flips each colour channel to 255 minus its value. 0x80102030 becomes
     * 0x80EFDFCF. The masks remove the sign bits that shr carries in, and adding works here
     * because the four parts never share bits.
     */
    fun invertColor(color: Int): Int {
        val ALPHA =
            (color shr 24 and 255) shl 24
        val r = 255 - (color shr 16 and 255)
        val g = 255 - (color shr 8 and 255)
        val b = 255 - (color and 255)
        return ALPHA + (r shl 16) + (g shl 8) + b
    }

    /**
     * Uses the system display density and truncates, so 10 dp at density 2.625 gives 26 px rather
     * than 27.
     */
    fun dpToPx(dp: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (dp.toFloat() * density).toInt()
    }

    /**
     * Maps value from the range 0..range onto start..end, linearly. With range 100, value 25,
     * start 10 and end 50, it returns 25 / 100 * 40 + 10 = 20. A range of 0 gives an infinite or
     * NaN float, not an exception.
     */
    fun interpolate(range: Float, value: Float, start: Float, end: Float): Float {
        return value / range * (end - start) + start
    }

    fun logMessage(heading: String, message: String) {

    }

    /**
     * Uses the simple name of the context's runtime class, such as the concrete activity, as the
     * heading.
     */
    fun logContextMessage(context: Context, message: String) {
        val activityName = context::class.java.simpleName
        logMessage(activityName, message)
    }

    /**
     * Replaces spaces only, so "my file.png" becomes "my%20file.png" and every other character is
     * left as it is.
     */
    fun encodeFilePath(path: String): String {
        return path.replace(" ", "%20")
    }

    /**
     * On N and later it returns the first entry of the configuration's locale list; earlier
     * versions expose a single locale field.
     */
    fun getCurrentLocale(context: Context): Locale {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.resources.configuration.locales[0]
        } else {
            return context.resources.configuration.locale
        }
    }

    private fun applyLocale(config: Configuration, locale: Locale) {
        config.setLocale(locale)
    }

    fun applyLanguage(context: Context) {
        val namePrefs = PrefsStore.instance
        val isLanguageSet = namePrefs.getBoolean2(context, "isLanguageChanged", false)

        // A saved choice wins and is paired with the current country. Otherwise the device
        // language is kept when it is one of the listed languages, and anything else falls back to
        // English. A German device therefore stays German, and a Czech device gets English.
        val locale = if (isLanguageSet) {
            Locale(
                namePrefs.getString2(context, "whichLanguage", ""),
                getCurrentLocale(context).country
            )
        } else {
            when (getCurrentLocale(context).language) {
                "ar" -> Locale("ar")
                "bg" -> Locale("bg")
                "zh" -> Locale("zh")
                "nl" -> Locale("nl")
                "fi" -> Locale("fi")
                "fr" -> Locale("fr")
                "de" -> Locale("de")
                "el" -> Locale("el")
                "gu" -> Locale("gu")
                "hi" -> Locale("hi")
                "in" -> Locale("in")
                "it" -> Locale("it")
                "ja" -> Locale("ja")
                "ko" -> Locale("ko")
                "ms" -> Locale("ms")
                "no" -> Locale("no")
                "fa" -> Locale("fa")
                "pl" -> Locale("pl")
                "pt" -> Locale("pt")
                "ro" -> Locale("ro")
                "ru" -> Locale("ru")
                "es" -> Locale("es")
                "sv" -> Locale("sv")
                "th" -> Locale("th")
                "tr" -> Locale("tr")
                "vi" -> Locale("vi")
                else -> Locale("en")
            }
        }

        // The app's configuration is changed in place and pushed back with updateConfiguration,
        // and the system Resources get the same treatment, so later lookups through either use the
        // chosen locale. Locale.setDefault then covers code that formats with the default locale.
        val config: Configuration = context.resources.configuration
        this.applyLocale(config, locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)

        val systemConfig = Resources.getSystem().configuration
        this.applyLocale(systemConfig, locale)

        Resources.getSystem().updateConfiguration(systemConfig, context.resources.displayMetrics)

        Locale.setDefault(locale)
    }

    // region check-network
    fun isNetworkAvailable(context: Context): Boolean {
        // On M and later the active network must exist and report Wi-Fi, cellular or Ethernet
        // transport. Older versions check the type of the active network info. No active network
        // gives false, and other transports such as VPN-only or Bluetooth count as not connected.
        var isConnected = false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
            isConnected =
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null) {
                isConnected =
                    networkInfo.type == ConnectivityManager.TYPE_WIFI ||
                            networkInfo.type == ConnectivityManager.TYPE_MOBILE ||
                            networkInfo.type == ConnectivityManager.TYPE_ETHERNET
            }
        }
        return isConnected
    }

    // endregion

    fun isRightToLeftLayout(context: Context): Boolean {
        // Anything other than left-to-right counts as right-to-left.
        return !isLeftToRightLayout(context)
    }

    fun isLeftToRightLayout(context: Context): Boolean {
        return context.resources.configuration.layoutDirection ==
                View.LAYOUT_DIRECTION_LTR
    }

    fun showKeyboard(context: Context, view: View) {
        // Focus is requested first so that the soft input can attach to this view.
        view.requestFocus()

        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 1)
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }


    // region getting Purchased

    fun isPurchased(context: Context): Boolean {
        // True when either flag is stored, so a subscription and a one-time purchase unlock the
        // same things.
        return isPurchasedSubs(context) || isPurchasedInApp(context)
    }

    fun isPurchasedSubs(context: Context): Boolean {
        val namePrefs = PrefsStore.instance
        return namePrefs.getBoolean2(context, "purchasedSubs", false)
    }

    fun isPurchasedInApp(context: Context): Boolean {
        val namePrefs = PrefsStore.instance
        return namePrefs.getBoolean2(context, "purchasedInApp", false)
    }

    // endregion

    // region setting Purchased

    fun setPurchasedSubs(context: Context, isLifeTimeProPurchased: Boolean) {
        val namePrefs = PrefsStore.instance
        namePrefs.putBoolean(context, "purchasedSubs", isLifeTimeProPurchased)
    }

    fun setPurchasedInApp(context: Context, isLifeTimeProPurchased: Boolean) {
        val namePrefs = PrefsStore.instance
        namePrefs.putBoolean(context, "purchasedInApp", isLifeTimeProPurchased)
    }

    // endregion

    // region storing Price

    fun saveInApp1MonthPrice(context: Context, price: String) {
        // Each price is stored as display text under its own key. The matching getter below
        // returns the textUpdating string until a value has been saved.
        val namePrefs = PrefsStore.instance
        namePrefs.putString(context, "inApp1MonthPrice", price)
    }

    fun saveInApp1Month2Price(context: Context, price: String) {
        val namePrefs = PrefsStore.instance
        namePrefs.putString(context, "inApp1Month2Price", price)
    }

    fun saveInApp1YearPrice(context: Context, price: String) {
        val namePrefs = PrefsStore.instance
        namePrefs.putString(context, "inApp1YearPrice", price)
    }

    fun saveInAppWeekly1Price(context: Context, price: String) {
        val namePrefs = PrefsStore.instance
        namePrefs.putString(context, "inAppWeekly1Price", price)
    }

    fun saveInAppWeekly2Price(context: Context, price: String) {
        val namePrefs = PrefsStore.instance
        namePrefs.putString(context, "inAppWeekly2Price", price)
    }

    fun saveInAppLifeTimePrice(context: Context, price: String) {
        val namePrefs = PrefsStore.instance
        namePrefs.putString(context, "inAppLifeTimePrice", price)
    }

    // Price amounts in micros, as Play Billing gives them
    fun setWeeklyPriceAmount(context: Context, amountMicros: Long) {
        // Stored as text in micros, so 4.99 arrives as 4990000 and is saved as "4990000".
        PrefsStore.instance.putString(context, "weeklyPriceAmount", amountMicros.toString())
    }

    fun setMonthlyPriceAmount(context: Context, amountMicros: Long) {
        PrefsStore.instance.putString(context, "monthlyPriceAmount", amountMicros.toString())
    }

    // endregion

    // region getting Price

    fun getInApp1MonthPrice(context: Context): String {
        val namePrefs = PrefsStore.instance
        return namePrefs.getString2(
            context,
            "inApp1MonthPrice",
            context.getString(R.string.textUpdating)
        )
    }

    fun getInApp1Month2Price(context: Context): String {
        val namePrefs = PrefsStore.instance
        return namePrefs.getString2(
            context,
            "inApp1Month2Price",
            context.getString(R.string.textUpdating)
        )
    }

    fun getInApp1YearPrice(context: Context): String {
        val namePrefs = PrefsStore.instance
        return namePrefs.getString2(
            context,
            "inApp1YearPrice",
            context.getString(R.string.textUpdating)
        )
    }

    fun getInAppWeekly1Price(context: Context): String {
        val namePrefs = PrefsStore.instance
        return namePrefs.getString2(
            context,
            "inAppWeekly1Price",
            context.getString(R.string.textUpdating)
        )
    }

    fun getInAppWeekly2Price(context: Context): String {
        val namePrefs = PrefsStore.instance
        return namePrefs.getString2(
            context,
            "inAppWeekly2Price",
            context.getString(R.string.textUpdating)
        )
    }

    fun getInAppLifeTimePrice(context: Context): String {
        val namePrefs = PrefsStore.instance
        return namePrefs.getString2(
            context,
            "inAppLifeTimePrice",
            context.getString(R.string.textUpdating)
        )
    }

    // endregion

    // region checking Counter

    fun getInAppMonthCounter(context: Context): Int {
        // Both counters default to 0 and change only through the save methods below.
        val namePrefs = PrefsStore.instance
        return namePrefs.getInt2(context, "inAppMonthCounter", 0)
    }

    fun getInAppWeeklyCounter(context: Context): Int {
        val namePrefs = PrefsStore.instance
        return namePrefs.getInt2(context, "inAppWeeklyCounter", 0)
    }

    // endregion

    // region storing Counter

    fun saveInAppMonthCounter(context: Context, counterValue: Int) {
        val namePrefs = PrefsStore.instance
        namePrefs.putInt(context, "inAppMonthCounter", counterValue)
    }

    fun saveInAppWeeklyCounter(context: Context, counterValue: Int) {
        val namePrefs = PrefsStore.instance
        namePrefs.putInt(context, "inAppWeeklyCounter", counterValue)
    }

    // endregion

    // region storing Offer data

    fun getOfferDate(context: Context): String {
        val namePrefs = PrefsStore.instance
        // An empty string means no offer date has been saved yet.
        return namePrefs.getString2(context, "offerDate", "")
    }

    fun getCurrentDate(): String {
        // Uses an English locale so the digits stay ASCII whatever the device language is, which
        // keeps saved dates comparable as plain strings.
        val sdfDate = SimpleDateFormat("yyyy-MM-dd", Locale("en"))
        val cal = Calendar.getInstance()
        return sdfDate.format(cal.time)
    }

    /**
     * The default argument is evaluated on each call, so leaving date out stores today's date in
     * yyyy-MM-dd form.
     */
    fun saveOfferDate(context: Context, date: String = getCurrentDate()) {
        val namePrefs = PrefsStore.instance
        namePrefs.putString(context, "offerDate", date)
    }

    fun getOfferCounterDate(context: Context): String {
        val namePrefs = PrefsStore.instance
        // Defaults to "0" rather than a date, so before saveOfferCounterDate has run it never
        // equals a date from getCurrentDate.
        return namePrefs.getString2(context, "offerCounterDate", "0")
    }

    fun saveOfferCounterDate(context: Context, date: String) {
        val namePrefs = PrefsStore.instance
        namePrefs.putString(context, "offerCounterDate", date)
    }

    fun getOfferCurrentCounter(context: Context): Int {
        val namePrefs = PrefsStore.instance
        return namePrefs.getInt2(context, "offerCurrentCounter", 0)
    }

    fun saveOfferCurrentCounter(
        context: Context,
        counter: Int
    ) {
        val namePrefs = PrefsStore.instance
        namePrefs.putInt(context, "offerCurrentCounter", counter)
    }

    // endregion

    // region Text Effect

    fun getTextEffectMsg(context: Context): String {
        val namePrefs = PrefsStore.instance
        // Returns the textLove string resource until a message has been saved.
        return namePrefs.getString2(
            context,
            "textEffectMsg",
            context.getString(R.string.textLove)
        )
    }

    fun saveTextEffectMsg(context: Context, title: String) {
        val namePrefs = PrefsStore.instance
        namePrefs.putString(context, "textEffectMsg", title)
    }

    // endregion

    fun incrementPremiumCounter(context: Context) {
        // Reads the stored value and writes value + 1 as two separate steps; the counter starts at
        // 0.
        val namePrefs = PrefsStore.instance
        val counter = getPremiumCounter(context)
        namePrefs.putInt(context, "counterForPremium", counter + 1)
    }

    fun getPremiumCounter(context: Context): Int {
        val namePrefs = PrefsStore.instance
        val counter = namePrefs.getInt2(context, "counterForPremium", 0)
        return counter
    }

    /**
     * Uses longVersionCode on P and later and the older int field before that. It returns "" when
     * the package lookup fails.
     */
    fun getAppVersionCode(context: Context): String {
        var versionCode: String = ""
        try {
            val packageInfo: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            versionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode.toString()
                } else {
                    packageInfo.versionCode.toString()
                }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }


    // The manifest's versionName; "" if the package lookup fails.
    fun getAppVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }


    fun getSdkVersion(): String {
        return Build.VERSION.SDK_INT.toString()
    }

    fun getDeviceModel(): String {
        return Build.MODEL
    }

    fun getDeviceManufacturerName(): String {
        val manufacturer = Build.MANUFACTURER
        // Upper-cases only the first character, using the default locale, and leaves the rest as
        // it is.
        val first = manufacturer.substring(0, 1).uppercase(Locale.getDefault())
        val remaining = manufacturer.substring(1)
        return first + remaining
    }

    fun isValidEmail(target: CharSequence?): Boolean {
        // Null and empty input give false before the platform email pattern is tried.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target)
            .matches()
    }

    /**
     * Hashes the first signing certificate with SHA-1, which the name "SHA" selects, and
     * Base64-encodes the digest. DEFAULT flags add a trailing newline, which trim removes. Any
     * failure, or a package with no signatures, returns "".
     */
    fun getSignatureHash(context: Context): String {
        try {
            val info = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            if (info.signatures != null && info.signatures!!.size > 0) {
                val signature = info.signatures!![0]
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                return Base64.encodeToString(md.digest(), Base64.DEFAULT).trim()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getNetworkCountryCode(context: Context): String {
        val telManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCode = telManager.networkCountryIso
        return countryCode
    }

    /**
     * Returns null when path is null, the asset is missing or decoding fails. Every exception and
     * error is caught, including the one from the !! and out-of-memory errors. use closes the
     * stream after decoding.
     */
    fun loadBitmapFromAssets(context: Context, path: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = context.assets.open(path!!).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
        } catch (e: Error) {
        }
        return bitmap
    }

    /**
     * Scans column by column and stops at the first pixel with any alpha. A null bitmap gives
     * false, and a fully transparent bitmap is read completely before it returns false.
     */
    fun hasVisiblePixels(bitmap: Bitmap?): Boolean {
        if (bitmap == null) return false

        val width = bitmap.width
        val height = bitmap.height
        for (x in 0 until width) {
            for (y in 0 until height) {
                val alpha = Color.alpha(bitmap.getPixel(x, y))
                if (alpha > 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Hides the No card. Retry and the close icon share one ChoiceClickListener, which asks for
     * the permissions again on Retry and finishes the activity on close.
     */
    fun showPermissionDialog(
        mActivity: Activity,
        message: String?,
        permissions: Array<String>,
        requestCode: Int
    ) {
        val dialog = Dialog(mActivity)
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_custom_alert)

        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val tvTitle: AppCompatTextView = dialog.findViewById(R.id.tvTitle)
        val ivClose: AppCompatImageView = dialog.findViewById(R.id.ivClose)
        val tvMsg: AppCompatTextView = dialog.findViewById(R.id.tvMsg)
        val cvNo: CardView = dialog.findViewById(R.id.cvNo)
        val tvYes: AppCompatTextView = dialog.findViewById(R.id.tvYes)
        cvNo.visibility = View.GONE
        tvTitle.text = mActivity.getString(R.string.textPermission)
        tvYes.text = mActivity.getString(R.string.textRetry)
        tvMsg.text = message


        val listener = ChoiceClickListener(
            mActivity,
            permissions,
            requestCode,
            dialog
        )

        ivClose.setOnClickListener(listener)
        tvYes.setOnClickListener(listener)
        dimDialogBackground(dialog)
        dialog.show()
    }

    /**
     * Before M the per-permission check is skipped, so every permission counts as granted and
     * nothing is requested. On M and later the first denied permission stops the scan, and the
     * whole array is requested. The return value reflects only the state at the time of the call;
     * the user's answer arrives later through the activity's permission callback.
     */
    fun checkAndRequestPermissions(
        mActivity: Activity,
        permissions: Array<String>,
        requestCode: Int
    ): Boolean {
        var isGranted = true
        for (perm in permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mActivity.checkSelfPermission(
                    perm
                )
                == PackageManager.PERMISSION_DENIED
            ) {
                isGranted = false
                break
            }
        }
        if (!isGranted) {
            ActivityCompat.requestPermissions(mActivity, permissions, requestCode)
        }
        return isGranted
    }

    fun cropTransparentBorders(bmp: Bitmap): Bitmap? {
        val WIDTH = bmp.width
        val HEIGHT = bmp.height
        // With shade 0 the background range is each channel from 0 to 10, so nearly black pixels
        // are skipped even when they are opaque, and so is any pixel with alpha of 50 or less.
        computeColorRange(0)

        // Each side is scanned inward from its edge until a line holds a foreground pixel. If a
        // 10x10 bitmap has foreground only at (3,4) and (6,7), the bounds come out as left 3,
        // right 6, top 4 and bottom 7, and the crop is 4x4 starting at (3,4).
        var left = -1
        var index = 0
        // A value of -1 means "not found yet", so the scan keeps going while the bound is still
        // -1.
        while (index < WIDTH && left == -1) {
            for (Y in 0 until HEIGHT) {
                val pixel = bmp.getPixel(index, Y)
                if (isForegroundPixel(pixel)) {
                    left = index
                    break
                }
            }
            index++
        }

        var right = -1
        index = WIDTH - 1
        while (-1 < index && right == -1) {
            for (Y in 0 until HEIGHT) {
                val pixel = bmp.getPixel(index, Y)
                if (isForegroundPixel(pixel)) {
                    right = index
                    break
                }
            }
            index--
        }

        var top = -1
        index = 0
        while (index < HEIGHT && top == -1) {
            for (X in 0 until WIDTH) {
                val pixel = bmp.getPixel(X, index)
                if (isForegroundPixel(pixel)) {
                    top = index
                    break
                }
            }
            index++
        }

        var bottom = -1
        index = HEIGHT - 1
        while (-1 < index && bottom == -1) {
            for (X in 0 until WIDTH) {
                val pixel = bmp.getPixel(X, index)
                if (isForegroundPixel(pixel)) {
                    bottom = index
                    break
                }
            }
            index--
        }

        // The bounds are inclusive, so a one-pixel-wide object is 1 wide.
        val cropWidth = right - left + 1
        val cropHeight = bottom - top + 1
        // If the bitmap has no foreground, all four bounds stay -1, createBitmap rejects the
        // negative origin, and the method returns null.
        return try {
            Bitmap.createBitmap(bmp, left, top, cropWidth, cropHeight)
        } catch (exception: Exception) {
            null
        }
    }

    // True when the pixel lies outside the background colour range and is mostly opaque
    fun isForegroundPixel(pixel: Int): Boolean {
        // The channels stay at their bit positions, so they are compared with the shifted bounds
        // from computeColorRange. One channel outside its range is enough. With shade 0, an opaque
        // pixel with red 5, green 5 and blue 40 is foreground because blue is above 10.
        val colorR = pixel and 0x00FF0000
        val colorG = pixel and 0x0000FF00
        val colorB = pixel and 0x000000FF
        val a: Int = Color.alpha(pixel)

        if ((colorR < colorMinR || colorR > colorMaxR) || (colorG < colorMinG || colorG > colorMaxG)
            || (colorB < colorMinB || colorB > colorMaxB)
        ) {
            if (a > 50) {
                return true
            }
        }

        return false
    }

    /**
     * Builds a window of plus or minus 10 around each channel of shade, clamped to 0..255, and
     * stores the red and green bounds at their bit positions. For shade 0x05F8 the green bound
     * runs from 0, since 5 - 10 is below 0, to 15 shl 8. The blue bound runs from 238 to 255,
     * since 258 is clamped.
     */
    fun computeColorRange(shade: Int) {
        colorMinR = ((shade and 0x00FF0000) shr 16) - 10
        colorMinR = if (colorMinR >= 0) colorMinR shl 16 else 0

        colorMaxR = ((shade and 0x00FF0000) shr 16) + 10
        colorMaxR = if (colorMaxR <= 255) colorMaxR shl 16 else 255 shl 16

        colorMinG = ((shade and 0x0000FF00) shr 8) - 10
        colorMinG = if (colorMinG >= 0) colorMinG shl 8 else 0

        colorMaxG = ((shade and 0x0000FF00) shr 8) + 10
        colorMaxG = if (colorMaxG <= 255) colorMaxG shl 8 else 255 shl 8

        colorMinB = (shade and 0x000000FF) - 10
        if (colorMinB < 0) colorMinB = 0

        colorMaxB = (shade and 0x000000FF) + 10
        if (colorMaxB > 255) colorMaxB = 255
    }

    fun showConfirmDialog(
        context: Context,
        title: String,
        message: String,
        listener: LoadListener?
    ): Dialog {
        // Returns the shown dialog so the caller can dismiss it. Unlike the other dialogs here,
        // the No button stays visible, and listener may be null.
        val dialog = Dialog(context)
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_custom_alert)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val tvTitle: AppCompatTextView = dialog.findViewById(R.id.tvTitle)
        val ivClose: AppCompatImageView = dialog.findViewById(R.id.ivClose)
        val tvMsg: AppCompatTextView = dialog.findViewById(R.id.tvMsg)
        val tvNo: AppCompatTextView = dialog.findViewById(R.id.tvNo)
        val tvYes: AppCompatTextView = dialog.findViewById(R.id.tvYes)
        tvMsg.text = message
        tvTitle.text = title
        // Yes calls the listener's onStart and No its onStop; the close icon cancels the dialog.
        val clickListener = app.ads.ConfirmChoiceClickListener(
            tvNo,
            listener,
            tvYes,
            dialog
        )
        ivClose.setOnClickListener(clickListener)
        tvNo.setOnClickListener(clickListener)
        tvYes.setOnClickListener(clickListener)
        dimDialogBackground(dialog)
        dialog.show()
        return dialog
    }

    // region Permission Popup

    fun showPermissionPopup(context: Context) {
        // Offers Allow, Cancel and close. All three go to AppSettingsClickListener, which opens
        // this app's settings page for Allow and finishes the activity otherwise.
        val dialog = Dialog(context)
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_custom_alert)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val tvTitle: AppCompatTextView = dialog.findViewById(R.id.tvTitle)
        val ivClose: AppCompatImageView = dialog.findViewById(R.id.ivClose)
        val tvMsg: AppCompatTextView = dialog.findViewById(R.id.tvMsg)
        val tvNo: AppCompatTextView = dialog.findViewById(R.id.tvNo)
        val tvYes: AppCompatTextView = dialog.findViewById(R.id.tvYes)
        tvTitle.text = context.getString(R.string.textPermission)
        tvMsg.text = context.getString(R.string.msgPermission)
        tvYes.text = context.getString(R.string.textAllow)
        tvNo.text = context.getString(R.string.textCancel)

        val listener = AppSettingsClickListener(
            tvYes,
            context,
            dialog
        )

        ivClose.setOnClickListener(listener)
        tvNo.setOnClickListener(listener)
        tvYes.setOnClickListener(listener)
        dimDialogBackground(dialog)
        dialog.show()
    }

    // endregion

    // region Admob global

    fun getIds(): Array<String> {
        return ids
    }

    fun initConsentInfo(context: Context) {
        // Fetched lazily and then kept for the life of the process, so every consent check shares
        // one instance.
        if (consentInfo == null) {
            consentInfo = UserMessagingPlatform.getConsentInformation(context)
        }
    }

    fun canRequestAds(context: Context): Boolean {
        // Initialises consentInfo first, so it can be called before any other consent method.
        initConsentInfo(context)
        return consentInfo!!.canRequestAds()
    }

    // Requests a consent info update only once per process, then runs onComplete
    private fun requestConsentUpdate(context: Activity, onComplete: () -> Unit) {
        // Only the first caller passes. Because the flag is never cleared, every later call
        // returns here even if the first update failed. On success only that first caller's
        // onComplete runs, and errors are ignored.
        if (consentUpdateInProgress.getAndSet(true)) return

        consentInfo!!.requestConsentInfoUpdate(
            context,
            consentRequestParameters,
            { onComplete() },
            { _ -> }
        )
    }

    // region interstitial Ad

    fun loadAds(activity: Activity) {
        // On a fresh process without consent, the interstitial load reaches requestConsentUpdate
        // first and gets the retry. The rewarded and rewarded-interstitial loads return without
        // one, so they start only when called again.
        loadInterstitialAd(activity)
        loadRewardedAd(activity)
        loadRewardedInterstitialAd(activity)
    }

    fun loadInterstitialAd(context: Activity) {
        // Order of checks: purchased users get no ads, an ad already cached or loading ends the
        // call, and missing consent starts the consent path and retries from there.
        if (isPurchased(context)) return
        if (interstitialAd != null) return
        if (interstitialAdLoading) return
        if (!canRequestAds(context)) {
            requestConsentUpdate(context) {
                loadInterstitialAd(context)
            }
            return
        }
        // Marked as loading before the request, so a second call made before the callback arrives
        // returns early.
        interstitialAdLoading = true
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            context, "ca-app-pub-0000000000000000/0000000001",
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAdLoading = false
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                    interstitialAdLoading = false
                }
            })
    }

    interface AdDismissListener {
        fun onAdDismissed()
    }

    private var interstitialAdShowCount = 0

    /**
     * With isCounter true, only the odd-numbered counted calls show: the count is checked before
     * it is increased, so the first counted call skips, the second shows and the third skips.
     * Calls with isCounter false always show and leave the count alone. With no cached ad, the
     * call starts a load instead.
     */
    fun showInterstitialAd(activity: Activity, isCounter: Boolean) {
        if (isPurchased(activity)) return
        val ad = interstitialAd
        if (ad != null) {
            var isShow = true
            if (isCounter) {
                isShow = interstitialAdShowCount % 2 == 1
                interstitialAdShowCount++
            }
            if (isShow) {
                if (ad != null) {
                    // The callback is set before show so that dismiss and failure events go to
                    // InterstitialFullScreenCallback for this activity. This method does not clear
                    // interstitialAd after showing it.
                    ad.fullScreenContentCallback = InterstitialFullScreenCallback(activity)
                    interstitialAd!!.show(activity)
                } else loadInterstitialAd(activity)
            }
        } else loadInterstitialAd(activity)
    }

    // endregion

    // region RewardAd

    fun loadRewardedAd(context: Activity) {
        if (isPurchased(context)) return
        if (rewardedAd != null) return
        if (rewardedAdLoading) return
        if (!canRequestAds(context)) {
            requestConsentUpdate(context) {
                loadRewardedAd(context)
            }
            return
        }
        // Marked as loading before the request, so repeated calls made before the callback arrives
        // return early.
        rewardedAdLoading = true
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(
            context, "ca-app-pub-0000000000000000/0000000002",
            adRequest, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAdLoading = false
                    rewardedAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    rewardedAd = null
                    rewardedAdLoading = false
                }
            })
    }

    /**
     * Unlike the interstitial path, it does not check purchase status. It returns false without
     * starting a load when no ad is cached, and rewardedAd is not cleared after showing.
     */
    fun showRewardedAd(mActivity: Activity, adDismissListener: AdDismissListener?): Boolean {
        if (rewardedAd != null) {
            rewardedAd!!.fullScreenContentCallback =
                InterstitialDismissCallback(adDismissListener, mActivity)
            rewardedAd!!.show(
                mActivity,
                OnUserEarnedRewardListener { rewardItem -> onRewardEarned(rewardItem) })
            return true
        } else
            return false
    }

    /**
     * Sets the shared flag that callers read; the reward's amount and type are not stored.
     */
    private fun onRewardEarned(rewardItem: RewardItem) {
        rewardEarned = true
        val rewardAmount = rewardItem.amount
        val rewardType: String = rewardItem.type
    }

    // endregion

    // region RewardedInterstitialAd

    fun loadRewardedInterstitialAd(context: Activity) {
        // Unlike the other loaders it keeps no loading flag, so each call made before a result
        // arrives starts its own request, and the last callback decides the cached ad.
        if (isPurchased(context)) return
        if (rewardedInterstitialAd != null) return
        if (!canRequestAds(context)) {
            requestConsentUpdate(context) {
                loadRewardedInterstitialAd(context)
            }
            return
        }
        val adRequest = AdRequest.Builder().build()

        RewardedInterstitialAd.load(
            context, "ca-app-pub-0000000000000000/0000000003",
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    rewardedInterstitialAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    rewardedInterstitialAd = null
                }
            })
    }

    fun showRewardedInterstitialAd(
        mActivity: Activity,
        adDismissListener: AdDismissListener?
    ): Boolean {

        // Prefers the rewarded interstitial. If only a rewarded ad is cached, it starts a
        // rewarded-interstitial load for next time and shows the rewarded ad instead, returning
        // its result. It returns false when neither ad is cached.
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd!!.fullScreenContentCallback =
                RewardedDismissCallback(adDismissListener, mActivity)
            rewardedInterstitialAd!!.show(
                mActivity,
                OnUserEarnedRewardListener { item -> onRewardedInterstitialEarned(item) })
            return true
        } else if (rewardedAd != null) {
            loadRewardedInterstitialAd(mActivity)

            return showRewardedAd(mActivity, adDismissListener)
        } else
            return false
    }

    private fun onRewardedInterstitialEarned(item: RewardItem) {
        rewardedInterstitialEarned = true
    }

    // endregion

    // region NativeAd


    fun loadNativeAd(activity: Activity) {
        if (isPurchased(activity)) return
        // The consent check runs before the cached-ad check, so an app without consent starts the
        // consent path even when an ad is already held.
        if (!canRequestAds(activity)) {
            requestConsentUpdate(activity) {
                loadNativeAd(activity)
            }
            return
        }
        if (nativeAd == null && !nativeAdLoading) {
            val builderNative = AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000004")
            // An ad that arrives after the activity has gone is destroyed rather than stored, so
            // it is not kept tied to a dead activity.
            builderNative.forNativeAd { ad ->
                if (activity.isDestroyed
                    || activity.isFinishing
                    || activity.isChangingConfigurations
                ) {
                    ad.destroy()
                    return@forNativeAd
                }

                // The previous ad is destroyed before it is replaced, because this object owns the
                // ad it holds.
                nativeAd?.destroy()
                nativeAd = ad
                nativeAdLoading = false
            }

            val adOptions = VideoOptions.Builder()
                .build()

            val nativeAdOptions = NativeAdOptions.Builder().setVideoOptions(adOptions).build()

            builderNative.withNativeAdOptions(nativeAdOptions)

            val adLoader = builderNative.withAdListener(BannerAdListener()).build()

            adLoader.loadAd(AdRequest.Builder().build())

            // Set after loadAd returns. The load callback runs later, so the flag is already true
            // when a second call checks it.
            nativeAdLoading = true
        }
    }

    /**
     * The layout must contain every listed ID with the matching view type, and mediaContent must
     * be present, or the casts and !! throw. Missing text assets are made INVISIBLE so they keep
     * their space, while a missing icon is GONE. setNativeAd is called after the assets are filled
     * in.
     */
    fun populateNativeAdView(nativeAd: com.google.android.gms.ads.nativead.NativeAd, adView: NativeAdView) {
        // Find the views in layout
        val mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        adView.mediaView = mediaView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // Set headline
        (adView.headlineView as TextView).text = nativeAd.headline

        // Set media content
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent!!)

        // Set body
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        // Set call-to-action
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // Set icon
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }

        // Set price
        if (nativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        // Set store
        if (nativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        // Set star rating
        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }

        // Set advertiser
        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }

        // Assign the NativeAd to the NativeAdView
        adView.setNativeAd(nativeAd)

        // Handle video lifecycle callbacks
        val vc = nativeAd.mediaContent!!.videoController
        // Lifecycle callbacks are attached only when the media holds video.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(VideoLifecycleListener())
        }
    }


    // endregion

    // endregion


    // region Image Picker

    fun pickImage(
        requestCode: Int,
        betterActivityResult: ActivityResultHelper,
        onActivityResultCall: ActivityResultListener
    ) {
        try {
            betterActivityResult.launch(
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
            ) { result ->
                onActivityResultCall.onActivityResult(requestCode, result.resultCode, result.data)
            }
        } catch (e: Exception) {
            try {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                betterActivityResult.launch(intent) { result ->
                    onActivityResultCall.onActivityResult(
                        requestCode,
                        result.resultCode,
                        result.data
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    // endregion

    fun showOldAppDialog(context: Activity) {
        // Does nothing unless setPopupMode(2) has been called or the activity is finishing or
        // destroyed, so showing a dialog on a dead window is avoided.
        if (popupMode != 2) return
        if (context.isFinishing || context.isDestroyed) return

        val dialog = Dialog(context)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_custom_alert)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val tvTitle: AppCompatTextView = dialog.findViewById(R.id.tvTitle)
        val ivClose: AppCompatImageView = dialog.findViewById(R.id.ivClose)
        val tvMsg: AppCompatTextView = dialog.findViewById(R.id.tvMsg)
        val cvNo: CardView = dialog.findViewById(R.id.cvNo)
        val tvYes: AppCompatTextView = dialog.findViewById(R.id.tvYes)
        tvTitle.text = context.getString(R.string.textError)
        tvMsg.text = context.getString(R.string.msgOldApp)
        tvYes.text = context.getString(R.string.textInstall)
        ivClose.visibility = View.GONE
        cvNo.visibility = View.GONE
        // Install is the only control left. The dialog cannot be cancelled by back or by an
        // outside touch, so tapping Install, which opens the store and dismisses it, is the only
        // way to close it from inside the app.
        tvYes.setOnClickListener(RateAppClickListener(tvYes, context, dialog))
        dimDialogBackground(dialog)
        dialog.show()
    }
    fun dimDialogBackground(dialog: Dialog){
        // Shared by every dialog here so they all darken the screen behind them to 90 percent.
        dialog.window?.setDimAmount(0.90f)
    }

    fun openApp(context: Context, packageName: String) {
        try {
            var intent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intent == null) {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            }
            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=$packageName")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    // Asks for an in-app review on every fifth call
    fun requestReviewIfNeeded(activity: Activity) {
        val namePrefs = PrefsStore.instance
        // The stored count runs 0, 1, 2, 3, 4 across five calls. Calls one to four increase it,
        // and the fifth sees 4, asks for the review flow and resets it to 0 right away, whether or
        // not the flow succeeds.
        val nth = namePrefs.getInt2(activity, "inAppReviewCnt", 0)
        if (nth < 4) {
            namePrefs.putInt(activity, "inAppReviewCnt", nth + 1)
        } else {
            val reviewManager = ReviewManagerFactory.create(activity)
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener { request: Task<ReviewInfo> ->
                onReviewFlowRequested(
                    reviewManager,
                    activity,
                    request
                )
            }
            namePrefs.putInt(activity, "inAppReviewCnt", 0)
        }
    }

    private fun onReviewFlowRequested(
        reviewManager: ReviewManager,
        activity: Activity,
        request: Task<ReviewInfo>
    ) {
        // Only a successful request launches the review flow; a failed request ends silently.
        if (request.isSuccessful) {
            val reviewInfo = request.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { task: Task<Void> -> onReviewFlowComplete(task) }
        }
    }

    private fun onReviewFlowComplete(task: Task<*>) {
    }

    /**
     * Debounced through isClickAllowed. Allow opens this app's details screen in system settings;
     * close and Cancel finish the activity when the context is one. The dialog is dismissed after
     * either action, and exceptions are swallowed.
     */
    class AppSettingsClickListener internal constructor(
        private val tvYes: AppCompatTextView,
        private val context: Context,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (!AdHelper.isClickAllowed()) return
            try {
                when (view.id) {
                    tvYes.id -> {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null)
                        )
                        context.startActivity(intent)
                    }

                    else -> {
                        (context as? Activity)?.finish()
                    }
                }
                dialog.dismiss()
            } catch (e: Exception) {
                // safe no-op
            }
        }
    }

    class RateAppClickListener internal constructor(
        private val tvYes: AppCompatTextView,
        private val context: Activity,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (!AdHelper.isClickAllowed()) return
            when (view.id) {
                tvYes.id -> {
                    val packageName: String = context.packageName
                    try {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                        )
                    } catch (anfe: Exception) {
                        try {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                                )
                            )
                        } catch (exe: Exception) {
                        }
                    }
                }

                else -> {
                    context.finish()
                }
            }
            dialog.dismiss()
        }
    }

    /**
     * Matches on the fixed tvYes resource ID. Retry asks for the permissions again through
     * checkAndRequestPermissions, which may show the system prompt; any other view, such as the
     * close icon, finishes the activity. The dialog is dismissed afterwards, and exceptions are
     * swallowed.
     */
    class ChoiceClickListener internal constructor(
        private val context: Activity,
        private val permissions: Array<String>,
        private val requestCode: Int,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                when (view.id) {
                    R.id.tvYes -> {
                        AdHelper.checkAndRequestPermissions(context, permissions, requestCode)
                    }

                    else -> {
                        context.finish()
                    }
                }
                dialog.dismiss()
            } catch (e: Exception) {
                // safe no-op
            }
        }
    }
}
