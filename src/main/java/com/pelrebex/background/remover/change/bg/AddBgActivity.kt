/*
 * Runs the add-background editor. It decodes the cut-out and the original from the file paths in
 * its intent, sizes the editor frame to the original's proportions and lays the cut-out over a
 * background picked from a tab strip. A tab or item choice runs through clearBackground, which
 * wipes the current background and every selection marker. It then goes to setBackgroundSelection,
 * which records bgTypeIndex, bgItemIndex and hasBgChanged for reset and for the camouflage editor.
 * Remote and pattern images are fetched by download on one shared single-thread executor, and each
 * is applied on the main thread only if it is still the pending item. Gallery, crop and preview
 * results all return through forwardActivityResult into handleActivityResult, while the top-level
 * listener classes read and write the activity's public fields as shared state.
 */
package com.pelrebex.background.remover.change.bg

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BackgroundAdapter
import app.adapters.ColorAdapter
import app.adapters.ColorPicker
import app.adapters.GradientAdapter
import app.adapters.ItemClickListener
import app.adapters.PatternAdapter
import app.adapters.TabAdapter
import app.ads.ActivityResultHelper
import app.ads.ActivityResultListener
import app.ads.AdHelper
import app.ads.LoadListener
import app.ads.MediaFiles
import app.ads.PrefsStore
import app.databinding.ActivityAddBgBinding
import app.models.GradientItem
import app.models.TabItem
import app.utils.BitmapSampler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.BgData
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.BgNormal
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.BgSubData
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.MirrorResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.OverlayResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.PatternData
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.PatternResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.photo_filter.PhotoFilterResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.spiral.SpiralResponse
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatImageView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import touch.MultiTouchListener

/**
 * The add-background editor, opened by EraseActivity with the cut-out ("crop") and the original
 * ("main"). The object (the cut-out) lies on a background chosen in the background bar: the
 * default transparent one, a custom photo, a solid colour, a gradient, a pattern or an image of a
 * remote category. The object panel adjusts the object, and Done saves the picture and opens
 * PreviewActivity. Leaving the preview with RESULT_OK closes this screen with RESULT_OK too.
 */
class AddBgActivity : AppCompatActivity() {

    /** What a colour picked in the colour picker is applied to (OptionClickListener). */
    enum class EffectType {
        BG_SOLID, BG_MIRROR, TEXT_EFFECT, BG_TEXT_EFFECT, BG_CAMOUFLAGE, OBJECT_STROKE, GLOW_BORDER_1
    }

    /** The editor whose background the background bar sets. */
    enum class BgMode { BG_NORMAL, BG_CAMOUFLAGE }

    /** The background bar's tab strip: the tab it shows (effect) and its content. */
    inner class EffectPanel {
        /**
         * Starts at TAB_CUSTOM and changes only in setEffect, so it holds the tab last shown. That
         * can differ from bgTypeIndex, which is the tab whose item is applied.
         */
        private var effect = TAB_CUSTOM

        fun getEffect(): Int = effect

        fun setVisible(visible: Boolean) {
            // showMenu passes true only for MENU_BACKGROUND, so the bar is hidden while the object
            // or effects menu is open.
            binding.subMenu.backgroundLayout.rootContainer.visibility =
                if (visible) View.VISIBLE else View.GONE
        }

        /** Shows tab [tab]: the custom slots, the solid colours, or a list of rcBgImages. */
        fun setEffect(tab: Int) {
            effect = tab
            // The tab strip's highlight follows the shown tab, not the applied background.
            bgTabAdapter.setSelectedPosition(tab)
            val bar = binding.subMenu.backgroundLayout
            bar.llCustom.visibility = if (tab == TAB_CUSTOM) View.VISIBLE else View.GONE
            bar.rlSolid.visibility = if (tab == TAB_SOLID) View.VISIBLE else View.GONE
            // Every tab from TAB_GRADIENT upward (gradients, patterns and each remote category)
            // shares the one rcBgImages list, and the when below swaps its adapter.
            bar.rcBgImages.visibility = if (tab >= TAB_GRADIENT) View.VISIBLE else View.GONE
            when (tab) {
                TAB_CUSTOM, TAB_SOLID -> {}
                TAB_GRADIENT -> bar.rcBgImages.adapter = gradientAdapter
                TAB_PATTERN -> bar.rcBgImages.adapter = patternAdapter
                else -> {
                    // bgCategoryItems is keyed by tab index as addCategory fills it, so the !!
                    // holds for any tab past TAB_PATTERN. A fresh BackgroundAdapter is built each
                    // time such a tab is shown.
                    val adapter = BackgroundAdapter(activity, bgCategoryItems[tab]!!)
                    adapter.setListener(AddBgPositionListener(this@AddBgActivity))
                    // The applied item is marked only on the tab it came from. For example,
                    // bgTypeIndex 5 with bgItemIndex 2 marks item 2 when tab 5 is shown, and marks
                    // nothing when tab 6 is shown.
                    adapter.setSelectedPosition(if (bgTypeIndex == tab) bgItemIndex else -1)
                    // bgAdapter always refers to the adapter of the last remote tab shown.
                    // selectRemoteBackground and AddBgPositionListener act on it, and
                    // clearBackground unmarks it.
                    bgAdapter = adapter
                    bar.rcBgImages.adapter = adapter
                }
            }
        }
    }

    /**
     * Assigned first thing in onCreate after inflation; every view access in this file and its
     * listener classes goes through it.
     */
    lateinit var binding: ActivityAddBgBinding
    /**
     * Set to this in onCreate, and used as the Context for toasts, adapters, dialogs and file
     * helpers.
     */
    lateinit var activity: Activity
    private lateinit var betterActivityResult: ActivityResultHelper

    /**
     * Both bitmaps are decoded from the "main" and "crop" intent paths; onCreate finishes before
     * either is read if one fails to decode.
     */
    lateinit var bitmapMain: Bitmap
    lateinit var bitmapCrop: Bitmap
    // The cut-out cropped to its visible pixels
    lateinit var bitmapObjectTrim: Bitmap
    /**
     * The original's pixel size. layoutEditor divides by these to keep its aspect ratio.
     */
    var imageWidth = 0
    var imageHeight = 0

    // The applied background: its tab (0 custom, 1 solid, 2 gradient, 3 pattern, then the remote
    // categories) and its item in that tab (the custom slot 1..3; 0 with the default background)
    var bgTypeIndex = TAB_CUSTOM
    var bgItemIndex = 0
    /**
     * True once a non-default background is applied. Tapping ivPng sets it back to false, after
     * which reset in the background menu reports nothing to reset.
     */
    var hasBgChanged = false

    /**
     * Holds every tab in order: the four fixed tabs, then each normal category, then each creative
     * one. A tab's index here is the index used by bgTypeIndex, bgCategoryItems and setEffect.
     */
    val arrayListBgTab = ArrayList<TabItem>()
    /**
     * Holds only the normal-category tabs, in the same relative order. AddBgImageLoadListener maps
     * a tab to its position in this list.
     */
    val arrayListBgTabNormal = ArrayList<TabItem>()
    /**
     * Index 0 is the "Custom Color" placeholder, which is not a parseable colour; the other
     * entries are hex strings for Color.parseColor.
     */
    val arrayListSolid = ArrayList<String>()
    private val bgCategoryItems = HashMap<Int, ArrayList<BgSubData>>()
    private val gradients = ArrayList<GradientItem>()
    private val patterns = ArrayList<PatternData>()
    /**
     * Paths of up to three custom photos, with slot n stored at index n-1. A null entry marks an
     * empty slot, and choosing it opens the gallery.
     */
    private val customPaths = arrayOfNulls<String>(3)
    /**
     * The index in customPaths that the next cropped photo goes to. It cycles 0, 1, 2, 0, so the
     * fourth photo replaces the first.
     */
    private var customNext = 0

    lateinit var bgTabAdapter: TabAdapter
    lateinit var solidAdapter: ColorAdapter
    /**
     * Null until the first remote-category tab is shown; the ?. and !! uses elsewhere depend on
     * that.
     */
    var bgAdapter: BackgroundAdapter? = null
    private lateinit var gradientAdapter: GradientAdapter
    private lateinit var patternAdapter: PatternAdapter
    lateinit var objectStrokeColorAdapter: ColorAdapter
    val effectPanel = EffectPanel()
    /**
     * AddBgImageLoadListener switches this to BG_CAMOUFLAGE. From then on, selectRemoteBackground
     * sends downloaded images to ivCamouflageBg instead of the main background.
     */
    var currentBgMode = BgMode.BG_NORMAL
    /**
     * Created lazily by download and replaced whenever it is shut down. onDestroy and
     * AddBgPositionListener call shutdownNow on it.
     */
    var backgroundExecutor: ExecutorService? = null

    // The colour of the colour picker
    var pickedColor = Color.WHITE
    // The last point touched on the object, in its own coordinates: the pivot after a reset
    var lastTouchPointX = 0f
    var lastTouchPointY = 0f
    /**
     * Set only by showMenu. resetCurrent uses it to decide whether the background, the object or
     * an effect is reset.
     */
    private var menuIndex = MENU_BACKGROUND

    // Members of the effects: their editors' sizes, bitmaps, selections, adapters and views
    var editorWidth = 0
    var editorHeight = 0
    var bitmapWidth = 0
    var bitmapHeight = 0
    var screenWidth = 0
    var screenHeight = 0
    lateinit var bitmapTextEffectCrop: Bitmap
    lateinit var bitmapTextEffectMask: Bitmap
    var textEffectMsg = ""
    var camouflageBgTypeIndex = 0
    var camouflageBgItemIndex = 0
    var textEffectBgItemIndex = 0
    var textEffectBgTypeIndex = 0
    lateinit var mirrorBgColorAdapter: ColorAdapter
    lateinit var mirrorBgImageAdapter: ColorPicker
    lateinit var textEffectTextColorAdapter: ColorAdapter
    lateinit var textEffectTextGradientAdapter: GradientAdapter
    lateinit var glowBorderColorAdapter: ColorAdapter
    lateinit var bottomSheetBehaviorBgSub: BottomSheetBehavior<View>
    lateinit var bottomSheetBehaviorCloneBottomOption: BottomSheetBehavior<View>
    lateinit var cloneEffectView: View
    lateinit var ivClonePreview: View
    lateinit var colorPopView: ColorPopView
    lateinit var bgEditor: BgEditorView
    // The effect editor shown in place of the picture; Done saves it
    var effectEditor: View? = null
    private val textEffect = AddBgTextEffect(this)
    val unlock = AddBgUnlock(this)
    val glow = AddBgGlow(this)
    val statueStone = AddBgStatueStone(this)
    val mirror = AddBgMirror(this)
    /**
     * The same class is used twice, and the two instances differ only in the flag passed.
     */
    val spiral = AddBgSpiral(this, false)
    val wings = AddBgSpiral(this, true)

    /**
     * Called by the text dialog after the message changes and by AddBgLayoutReadyListener once its
     * editor is measured.
     */
    fun refreshTextEffect() = textEffect.refresh()

    fun updateTextEffectMask(mask: Bitmap) {
        // The lateinit field must be set through here, or elsewhere, before any code reads it.
        bitmapTextEffectMask = mask
    }

    fun onRetry() = textEffect.retry()

    fun refreshMirror() {
        mirror.refresh()
    }

    /**
     * Lets the helper classes launch activities through the single helper registered in onCreate.
     */
    fun activityLauncher(): ActivityResultHelper = betterActivityResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours and language are applied before the layout is inflated, so the inflated views
        // use them.
        AdHelper.setSystemBarColors(this, Color.WHITE, AdHelper.resolveThemeColor(this, R.attr.bottomMenu))
        AdHelper.applyLanguage(this)
        binding = ActivityAddBgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        activity = this
        // Registered during creation, before any launch in saveImage, cropCustomImage or the
        // helpers uses it.
        betterActivityResult = ActivityResultHelper.registerActivityForResult(this)
        // The callback is always enabled, so every back press, including ones sent through
        // onBackPressedDispatcher by code, ends up here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is ignored while the picture is being saved.
                if (binding.llProgress.progressContainer.visibility != View.VISIBLE) showExitDialog()
            }
        })

        // A missing extra or an undecodable file yields null, and the screen closes with a toast
        // before any lateinit bitmap field is assigned or read.
        val crop = intent.getStringExtra("crop")?.let { BitmapFactory.decodeFile(it) }
        val main = intent.getStringExtra("main")?.let { BitmapFactory.decodeFile(it) }
        if (crop == null || main == null) {
            Toast.makeText(activity, R.string.msgSomethingWrongTryAgain, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        bitmapCrop = crop
        bitmapMain = main
        // If cropTransparentBorders returns null, the untrimmed cut-out is used.
        bitmapObjectTrim = AdHelper.cropTransparentBorders(crop) ?: crop
        imageWidth = main.width
        imageHeight = main.height

        // setupBackgrounds runs first because it builds solidAdapter, gradientAdapter and
        // patternAdapter, which clearBackground touches. setupMenu's showMenu then shows or hides
        // the bar it built.
        setupBackgrounds()
        setupObject()
        setupMenu()
        textEffect.setup()
        AddBgCamouflage(this).setup()
        AddBgOnlinePhoto(this).setup()
        AddBgClone(this).setup()
        AddBgColorEffects(this).setup()
        AddBgGlowBackgrounds(this).setup()
        unlock.setup()
        glow.setup()
        statueStone.setup()
        mirror.setup()
        spiral.setup()
        wings.setup()
        // The editor takes the original's proportions inside the free area once that is measured.
        binding.flMain.post { layoutEditor() }
    }

    override fun onDestroy() {
        // shutdownNow interrupts a running download, and queued download tasks never run, so their
        // onDone callbacks are not called.
        backgroundExecutor?.shutdownNow()
        super.onDestroy()
    }

    /**
     * Fits the original into flMain, keeping its ratio, by taking the smaller of the two fit
     * scales. For example, flMain 1080x1500 and an image 2000x1000 give min(0.54, 1.5) = 0.54 and
     * an editor of 1080x540.
     */
    private fun layoutEditor() {
        val scale = minOf(
            binding.flMain.width / imageWidth.toFloat(),
            binding.flMain.height / imageHeight.toFloat()
        )
        // maxOf(1, ...) keeps both sides at least one pixel, so scaleBitmap never receives a zero
        // size.
        val width = maxOf(1, (imageWidth * scale).toInt())
        val height = maxOf(1, (imageHeight * scale).toInt())
        binding.flEditor.layoutParams.width = width
        binding.flEditor.layoutParams.height = height
        binding.flEditor.requestLayout()
        // The cut-out is scaled to exactly the editor's size, so its pixels line up with the frame
        // the background fills.
        binding.ivObject.setImageBitmap(AdHelper.scaleBitmap(bitmapCrop, width, height))
    }

    private fun setupMenu() {
        val menu = binding.subMenu
        // A single listener serves six views and dispatches on view identity. Taps are dropped
        // whenever AdHelper.isClickAllowed returns false.
        val click = View.OnClickListener { view ->
            if (!AdHelper.isClickAllowed()) return@OnClickListener
            when (view) {
                menu.backgroundOption -> showMenu(MENU_BACKGROUND)
                menu.objectOption -> showMenu(MENU_OBJECT)
                menu.effectOption -> showMenu(MENU_EFFECTS)
                // Back goes through the dispatcher, so the progress check and the exit dialog in
                // the onCreate callback apply to this button too.
                binding.ivBack -> onBackPressedDispatcher.onBackPressed()
                binding.ivReset -> resetCurrent()
                binding.ivDone -> saveImage()
            }
        }
        for (view in listOf(menu.backgroundOption, menu.objectOption, menu.effectOption,
            binding.ivBack, binding.ivReset, binding.ivDone)) {
            view.setOnClickListener(click)
        }
        // The screen opens on the background menu, matching menuIndex's initial value.
        showMenu(MENU_BACKGROUND)
    }

    private fun showMenu(index: Int) {
        // Exactly one of the three panels ends up visible, and its option is the only one
        // selected.
        menuIndex = index
        val menu = binding.subMenu
        effectPanel.setVisible(index == MENU_BACKGROUND)
        menu.objectSubLayout.visibility = if (index == MENU_OBJECT) View.VISIBLE else View.GONE
        menu.effectSubLayout.visibility = if (index == MENU_EFFECTS) View.VISIBLE else View.GONE
        menu.backgroundOption.isSelected = index == MENU_BACKGROUND
        menu.objectOption.isSelected = index == MENU_OBJECT
        menu.effectOption.isSelected = index == MENU_EFFECTS
    }

    /** Reset asks first, and resets the background or the object, whichever menu is open. */
    private fun resetCurrent() {
        val objectView = binding.ivObject
        // Picks the action the confirm dialog will run for the open menu. A null result means
        // nothing to reset, which shows a toast instead.
        val listener: LoadListener = when (menuIndex) {
            // The background is resettable only after a non-default background was applied.
            MENU_BACKGROUND -> if (hasBgChanged) DefaultSelectionAction(this) else null
            // The object is resettable when its isReset flag is set or when it has been moved,
            // scaled on X or rotated away from the identity values.
            MENU_OBJECT -> if (objectView.isReset || objectView.translationX != 0f ||
                objectView.translationY != 0f || objectView.scaleX != 1f || objectView.rotation != 0f
            ) ResetEditorAction(this) else null
            else -> effectResetListener()
        } ?: run {
            // The run block returns from resetCurrent itself, so no dialog is shown.
            Toast.makeText(activity, R.string.msgNoMoreReset, Toast.LENGTH_SHORT).show()
            return
        }
        // The chosen listener runs only if the user confirms.
        AdHelper.showConfirmDialog(activity, getString(R.string.textReset), getString(R.string.msgReset), listener)
    }

    private fun showExitDialog() {
        val view = layoutInflater.inflate(R.layout.popup_custom_alert, null)
        view.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.textExit)
        view.findViewById<AppCompatTextView>(R.id.tvMsg).setText(R.string.msgExitEditor)
        val tvYes = view.findViewById<AppCompatTextView>(R.id.tvYes)
        // The dialog is put in a holder before show, so DialogDismissClickListener can reach the
        // same instance when any of the three views is tapped.
        val ref = Ref.ObjectRef<AlertDialog?>()
        ref.element = AlertDialog.Builder(activity).setView(view).create()
        // Yes closes the screen; No and the close icon only close the dialog.
        val listener = DialogDismissClickListener(tvYes, activity, ref)
        tvYes.setOnClickListener(listener)
        view.findViewById<View>(R.id.tvNo).setOnClickListener(listener)
        view.findViewById<View>(R.id.ivClose).setOnClickListener(listener)
        ref.element!!.show()
    }

    // region Backgrounds

    private fun setupBackgrounds() {
        val bar = binding.subMenu.backgroundLayout
        // The four fixed tabs are added first, so their indices equal TAB_CUSTOM, TAB_SOLID,
        // TAB_GRADIENT and TAB_PATTERN.
        arrayListBgTab.add(TabItem(getString(R.string.textCustom), false))
        arrayListBgTab.add(TabItem(getString(R.string.textSolid), false))
        arrayListBgTab.add(TabItem(getString(R.string.textGradient), false))
        arrayListBgTab.add(TabItem(getString(R.string.textPattern), false))
        // The remote categories come from the responses the splash screen cached.
        val bgData: BgData? = Gson().fromJson(
            PrefsStore.instance.getString2(activity, "bgResponse", ""), BgDataTypeToken().type
        )
        // Normal categories are appended before creative ones, so all normal tabs follow the fixed
        // four and precede every creative tab. A null bgData adds no categories.
        bgData?.normal?.forEach { addCategory(it, true) }
        bgData?.creative?.forEach { addCategory(it, false) }
        val patternResponse: PatternResponse? = Gson().fromJson(
            PrefsStore.instance.getString2(activity, "patternResponse", ""), PatternDataTypeToken().type
        )
        // A null response or null data leaves the pattern list empty.
        patternResponse?.data?.let { patterns.addAll(it) }

        // The tab adapter receives both lists, so it can tell normal tabs from creative ones.
        bgTabAdapter = TabAdapter(activity, arrayListBgTab, arrayListBgTabNormal)
        bgTabAdapter.setListener { position -> effectPanel.setEffect(position) }
        bar.rcBgTab.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        bar.rcBgTab.adapter = bgTabAdapter

        arrayListSolid.addAll(SOLID_COLORS)
        solidAdapter = ColorAdapter(activity, arrayListSolid)
        // Position 0 holds the placeholder text, so it always opens the picker. Other positions go
        // to setEffectBackgroundColor first; only when that returns false is the colour put on the
        // main background and recorded as TAB_SOLID.
        solidAdapter.setListener { position ->
            if (position == 0) {
                showColorPicker(solidColorEffectType(), 0, solidAdapter.getCustomColor())
            } else if (!setEffectBackgroundColor(Color.parseColor(arrayListSolid[position]), position)) {
                clearBackground(Color.parseColor(arrayListSolid[position]))
                solidAdapter.setSelectedPosition(position)
                setBackgroundSelection(TAB_SOLID, position)
            }
        }
        bar.rcSolid.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        bar.rcSolid.adapter = solidAdapter

        // Each GRADIENTS row is split into its first value and the rest. For example,
        // intArrayOf(45, a, b) becomes GradientItem(45, [a, b]).
        for (colors in GRADIENTS) gradients.add(GradientItem(colors[0], colors.copyOfRange(1, colors.size)))
        gradientAdapter = GradientAdapter(activity, gradients)
        gradientAdapter.setSelectionListener { position ->
            clearBackground(Color.TRANSPARENT)
            binding.ivBackground.background = AdHelper.createGradientDrawable(gradients[position])
            gradientAdapter.setSelectedIndex(position)
            setBackgroundSelection(TAB_GRADIENT, position)
        }
        patternAdapter = PatternAdapter(activity, patterns)
        patternAdapter.setItemClickListener { position -> selectPattern(position) }
        // The layout manager is set once here; setEffect only swaps the adapter.
        bar.rcBgImages.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        val click = View.OnClickListener { view ->
            if (!AdHelper.isClickAllowed()) return@OnClickListener
            when (view) {
                // Restores the default transparent background with item 0 and clears hasBgChanged,
                // so the background menu then has nothing to reset.
                bar.ivPng -> {
                    clearBackground(Color.TRANSPARENT)
                    bar.ivPng.setSelection(true)
                    bgTypeIndex = TAB_CUSTOM
                    bgItemIndex = 0
                    hasBgChanged = false
                }
                bar.ivGallery -> pickCustomImage()
                bar.ivCustomFirst -> selectCustomSlot(1)
                bar.ivCustomSecond -> selectCustomSlot(2)
                bar.ivCustomThird -> selectCustomSlot(3)
            }
        }
        for (view in listOf(bar.ivPng, bar.ivGallery, bar.ivCustomFirst, bar.ivCustomSecond, bar.ivCustomThird)) {
            view.setOnClickListener(click)
        }
        bar.ivPng.setSelection(true)
        // Opens on the custom tab, which matches bgTypeIndex's initial value.
        effectPanel.setEffect(TAB_CUSTOM)
    }

    private fun addCategory(category: BgNormal, normal: Boolean) {
        val tab = TabItem(category.categoryName ?: "", normal)
        arrayListBgTab.add(tab)
        if (normal) arrayListBgTabNormal.add(tab)
        // Keyed by the index of the tab just added. The first category lands at 4, right after the
        // four fixed tabs, and a null subData gives an empty list.
        bgCategoryItems[arrayListBgTab.size - 1] = ArrayList(category.subData ?: emptyList())
    }

    /** Takes every image off the background, leaves [color] and clears every selection marker. */
    private fun clearBackground(color: Int) {
        val bar = binding.subMenu.backgroundLayout
        // ivTop carries the front image of a creative category and is shown again only by
        // showBackgroundImage when a front exists.
        binding.ivTop.visibility = View.GONE
        // Resource 0 removes the current image so only the colour remains.
        binding.ivBackground.setImageResource(0)
        binding.ivBackground.setBackgroundColor(color)
        for (slot in listOf(bar.ivPng, bar.ivCustomFirst, bar.ivCustomSecond, bar.ivCustomThird)) {
            slot.setSelection(false)
        }
        // -1 unmarks every adapter. bgAdapter may still be null if no remote tab has been shown
        // yet.
        solidAdapter.setSelectedPosition(-1)
        gradientAdapter.setSelectedIndex(-1)
        patternAdapter.setSelectedPosition(-1)
        bgAdapter?.setSelectedPosition(-1)
    }

    private fun setBackgroundSelection(tab: Int, item: Int) {
        // Every applied background other than the default passes through here, which is what
        // enables the background reset.
        bgTypeIndex = tab
        bgItemIndex = item
        hasBgChanged = true
    }

    private fun showBackgroundImage(back: Bitmap?, front: Bitmap?) {
        // The background is cleared to transparent first, so a new back image never sits over an
        // old colour, gradient or tile.
        clearBackground(Color.TRANSPARENT)
        binding.ivBackground.setImageBitmap(back)
        if (front != null) {
            binding.ivTop.setImageBitmap(front)
            binding.ivTop.visibility = View.VISIBLE
        }
    }

    private fun pickCustomImage() {
        AdHelper.pickImage(REQUEST_GALLERY, betterActivityResult, ActivityResultForwarder(this))
    }

    /** Shows the photo of slot [slot] (1..3) as the background, or picks one for an empty slot. */
    private fun selectCustomSlot(slot: Int) {
        // An empty slot opens the gallery instead of showing anything. Returning pickCustomImage's
        // Unit ends this method.
        val path = customPaths[slot - 1] ?: return pickCustomImage()
        // The photo is decoded from its file each time the slot is chosen.
        showBackgroundImage(BitmapFactory.decodeFile(path), null)
        customSlotView(slot).setSelection(true)
        setBackgroundSelection(TAB_CUSTOM, slot)
    }

    private fun customSlotView(slot: Int): BottomAppCompatImageView {
        val bar = binding.subMenu.backgroundLayout
        return when (slot) {
            1 -> bar.ivCustomFirst
            2 -> bar.ivCustomSecond
            else -> bar.ivCustomThird
        }
    }

    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result is ignored, so cancelling the gallery, the crop or the preview leaves
        // the editor unchanged.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            REQUEST_GALLERY -> {
                val uri = data?.data ?: return
                binding.llProgress.progressContainer.visibility = View.VISIBLE
                // A new executor is created for each pick, separate from backgroundExecutor, so
                // shutting down a download does not touch this work.
                Executors.newSingleThreadExecutor().execute {
                    val path = MediaFiles.instance.scaleAndRotateImage(activity, uri)
                    // UI changes must happen on the main thread, so the result is posted back to
                    // it.
                    Handler(Looper.getMainLooper()).post {
                        binding.llProgress.progressContainer.visibility = View.GONE
                        if (path == null) {
                            Toast.makeText(activity, R.string.msgSomethingWrongSelectOtherImage, Toast.LENGTH_SHORT).show()
                        } else {
                            cropCustomImage(path)
                        }
                    }
                }
            }
            REQUEST_CROP -> {
                // A missing "param1" extra ends handling without touching any slot.
                val crop = File(data?.getStringExtra("param1") ?: return)
                // The new photo takes the next slot in turn, in a file of its own: every crop comes
                // back in the same file.
                val slot = customNext + 1
                // For example, with customNext at 2 the slot is 3: the crop is copied to
                // IMG_custom3.png beside it, replacing any earlier file, and customNext wraps to
                // 0.
                val path = crop.copyTo(File(crop.parent, "IMG_custom$slot.png"), true).path
                customPaths[customNext] = path
                customNext = (customNext + 1) % customPaths.size
                // The slot's thumbnail is set first. selectCustomSlot then decodes the same file
                // again as the background and marks the slot.
                customSlotView(slot).setImageBitmap(BitmapFactory.decodeFile(path))
                selectCustomSlot(slot)
            }
            REQUEST_PREVIEW -> {
                // A confirmed preview closes this screen with RESULT_OK as well.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /** Crops the picked photo to the editor's proportions. */
    private fun cropCustomImage(path: String) {
        val intent = Intent(activity, CropImageActivity::class.java)
        intent.putExtra("param1", path)
        intent.putExtra("isFixCrop", true)
        // The editor's current pixel size serves as the ratio, so the cropped photo matches the
        // frame it will fill.
        intent.putExtra("aspectRatioX", binding.flEditor.layoutParams.width.toFloat())
        intent.putExtra("aspectRatioY", binding.flEditor.layoutParams.height.toFloat())
        // The result is forwarded under REQUEST_CROP whatever its code, and handleActivityResult
        // drops anything but RESULT_OK.
        betterActivityResult.launch(intent) { result ->
            forwardActivityResult(this, REQUEST_CROP, result.resultCode, result.data)
        }
    }

    /** Applies item [position] of the shown remote category, downloading its images first. */
    private fun selectRemoteBackground(position: Int) {
        // Returns without action when no remote tab has been shown yet.
        val adapter = bgAdapter ?: return
        // This is the shown tab, which is then recorded as bgTypeIndex, even if a different tab
        // was applied before.
        val tab = effectPanel.getEffect()
        val item = adapter.getItem(position)
        // A premium item stays locked for a user who has not bought.
        if (AdHelper.isPreviewFile(activity, item.thumb) && !unlock.consumeReward()) {
            unlock.ask(getString(R.string.msgPremiumBackground)) { selectRemoteBackground(position) }
            return
        }
        val category = arrayListBgTab[tab]
        // A normal category has one image; a creative one a back and a front around the object.
        val urls = if (category.isNormal) listOf(item.imagePath) else listOf(item.imageBack, item.imageFront)
        val types = if (category.isNormal) listOf("path") else listOf("back", "front")
        // Because map is inline, urls[i] ?: return leaves selectRemoteBackground itself, so an
        // item missing any url does nothing. Each file is named from the category name and its
        // "path", "back" or "front" type.
        val files = urls.indices.map { i ->
            MediaFiles.instance.getBgFile(activity, category.name, types[i], urls[i] ?: return)
        }
        // The pending position marks which item's download is current. The flag set next is
        // cleared in the callback whether the download succeeded or not.
        adapter.setPendingPosition(position)
        adapter.updateItemFlag(true, position)
        // The !! cannot fail here, because any null url already returned above.
        download(urls.map { it!! }, files) { ok ->
            adapter.updateItemFlag(false, position)
            // Another item was chosen meanwhile.
            if (adapter.getPendingPosition() != position) return@download
            adapter.setPendingPosition(-1)
            // On failure, download has already shown a toast, so nothing else is done here.
            if (!ok) return@download
            // In the camouflage editor the image goes behind its object, not the picture's.
            if (currentBgMode == BgMode.BG_CAMOUFLAGE) {
                binding.ivCamouflageBg.setImageBitmap(BitmapFactory.decodeFile(files[0].path))
                adapter.setSelectedPosition(position)
                return@download
            }
            // A normal category has one file and shows no front image; a creative one puts
            // files[1] into ivTop.
            showBackgroundImage(
                BitmapFactory.decodeFile(files[0].path),
                if (files.size > 1) BitmapFactory.decodeFile(files[1].path) else null
            )
            adapter.setSelectedPosition(position)
            // The shown tab and the position are recorded, so the panel marks this item when the
            // tab is shown again.
            setBackgroundSelection(tab, position)
        }
    }

    private fun selectPattern(position: Int) {
        // A pattern without an image path is ignored.
        val url = patterns[position].imagePath ?: return
        val file = MediaFiles.instance.getPatternFile(activity, url)
        patternAdapter.setPendingPosition(position)
        // The item is flagged through setPatternPremium while its download runs, and the flag is
        // cleared in the callback.
        patternAdapter.setPatternPremium(true, position)
        download(listOf(url), listOf(file)) { ok ->
            patternAdapter.setPatternPremium(false, position)
            // A later selection has replaced this one as pending, so this result is dropped.
            if (patternAdapter.getPendingPosition() != position) return@download
            patternAdapter.setPendingPosition(-1)
            if (!ok) return@download
            // The pattern is repeated over the whole background.
            clearBackground(Color.TRANSPARENT)
            val tile = BitmapDrawable(resources, BitmapFactory.decodeFile(file.path))
            // Repeat mode on both axes makes the drawable fill the whole view instead of
            // stretching one copy.
            tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            binding.ivBackground.background = tile
            patternAdapter.setSelectedPosition(position)
            setBackgroundSelection(TAB_PATTERN, position)
        }
    }

    /**
     * Downloads each url to its file on backgroundExecutor, skipping files already there, then
     * calls [onDone] on the main thread with whether all files are there.
     */
    fun download(urls: List<String>, files: List<File>, onDone: (Boolean) -> Unit) {
        // One executor is reused across calls, so downloads run one at a time in call order. A
        // missing or shut-down executor is replaced with a new one.
        var executor = backgroundExecutor
        if (executor == null || executor.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
            backgroundExecutor = executor
        }
        executor!!.execute {
            for (i in urls.indices) {
                // Files already on disk are skipped, so an item downloaded once is applied later
                // without the network.
                if (files[i].exists()) continue
                // The download goes to a temporary file, renamed once complete.
                val temp = File(files[i].path + ".tmp")
                try {
                    URL(AdHelper.encodeFilePath(urls[i])).openStream().use { input ->
                        FileOutputStream(temp).use { output -> input.copyTo(output) }
                    }
                    // The final name appears only after the whole stream is written, so an
                    // existing file is always complete, which the check above relies on.
                    temp.renameTo(files[i])
                } catch (e: Exception) {
                    temp.delete()
                }
            }
            // True only when every file exists, whether just downloaded or already present. With
            // empty lists, all returns true.
            val ok = files.all { it.exists() }
            Handler(Looper.getMainLooper()).post {
                if (!ok) {
                    // The message depends on whether the network is available at the time of
                    // failure.
                    Toast.makeText(
                        activity,
                        if (AdHelper.isNetworkAvailable(activity)) R.string.msgSomethingWrongTryAgain
                        else R.string.msgConnectToInternet,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // onDone runs on the main thread for success and failure alike, so callers always
                // clear their loading flags.
                onDone(ok)
            }
        }
    }

    /** The colour picker dialog; OptionClickListener applies its colour as [effectType] says. */
    fun showColorPicker(effectType: EffectType, index: Int, color: Int) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_color_picker)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val preview = dialog.findViewById<View>(R.id.vPreview)
        val bars = listOf<SeekBar>(
            dialog.findViewById(R.id.sbRed), dialog.findViewById(R.id.sbGreen), dialog.findViewById(R.id.sbBlue)
        )
        // OR-ing with Color.BLACK forces alpha to 0xFF, so the bars start from an opaque colour.
        // For example, 0x00FF8000 becomes 0xFFFF8000.
        pickedColor = color or Color.BLACK
        bars[0].progress = Color.red(pickedColor)
        bars[1].progress = Color.green(pickedColor)
        bars[2].progress = Color.blue(pickedColor)
        preview.setBackgroundColor(pickedColor)
        val change = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Each change rebuilds the colour from all three bars, and Color.rgb always gives
                // an opaque result.
                pickedColor = Color.rgb(bars[0].progress, bars[1].progress, bars[2].progress)
                preview.setBackgroundColor(pickedColor)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        bars.forEach { it.setOnSeekBarChangeListener(change) }
        val ivClose = dialog.findViewById<AppCompatImageView>(R.id.ivClose)
        val tvApply = dialog.findViewById<AppCompatTextView>(R.id.tvApply)
        // pickedColor is an activity field, so it still holds the last colour the bars made when
        // Apply is tapped.
        val click = OptionClickListener(ivClose, dialog, tvApply, effectType, this, index)
        ivClose.setOnClickListener(click)
        tvApply.setOnClickListener(click)
        AdHelper.dimDialogBackground(dialog)
        dialog.show()
    }

    // endregion

    // region Object

    private fun setupObject() {
        val menu = binding.subMenu
        val objectView = binding.ivObject
        val move = MultiTouchListener()
        // MotionEvent x and y are relative to the view, so the stored point is in the object's own
        // coordinates. The MultiTouchListener result is returned as the handled flag.
        objectView.setOnTouchListener { view, event ->
            lastTouchPointX = event.x
            lastTouchPointY = event.y
            move.onTouch(view, event)
        }
        val adjust = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Bars set by the code (as by a reset) change nothing.
                if (!fromUser) return
                // One listener serves all seven bars and dispatches on which bar moved.
                when (seekBar) {
                    menu.alphaBar -> objectView.setAlphaValue(progress)
                    menu.objectBlendSeekBar -> objectView.setBlend(progress)
                    menu.shadowEdgeBar -> objectView.setShadowEdge(progress)
                    menu.objectStrokeSizeSeekBar -> objectView.setStrokeSize(progress)
                    menu.brightnessBar -> objectView.setBrightness(progress)
                    menu.contrastBar -> objectView.setContrast(progress)
                    menu.saturationBar -> objectView.setSaturation(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        for (bar in listOf(menu.alphaBar, menu.objectBlendSeekBar, menu.shadowEdgeBar,
            menu.objectStrokeSizeSeekBar, menu.brightnessBar, menu.contrastBar, menu.saturationBar)) {
            bar.setOnSeekBarChangeListener(adjust)
        }

        // ArrayList copies SOLID_COLORS, so this list is separate from arrayListSolid.
        val strokeColors = ArrayList(SOLID_COLORS)
        objectStrokeColorAdapter = ColorAdapter(activity, strokeColors)
        // Seeded with the object's current stroke colour, with the custom entry at position 0
        // marked.
        objectStrokeColorAdapter.setCustomColor(objectView.strokeColor)
        objectStrokeColorAdapter.setSelectedPosition(0)
        objectStrokeColorAdapter.setListener { position ->
            if (position == 0) {
                showColorPicker(EffectType.OBJECT_STROKE, 0, objectStrokeColorAdapter.getCustomColor())
            } else {
                objectStrokeColorAdapter.setSelectedPosition(position)
                objectView.setStrokeColor(Color.parseColor(strokeColors[position]))
            }
        }
        menu.objectStrokeColorRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        menu.objectStrokeColorRecycler.adapter = objectStrokeColorAdapter

        val flip = View.OnClickListener { view ->
            if (!AdHelper.isClickAllowed()) return@OnClickListener
            // selectorFirst toggles horizontal flip, and any other view toggles vertical flip.
            // Both selectors are then resynced from the view's state, not toggled.
            if (view == menu.selectorFirst) objectView.toggleFlipHorizontal() else objectView.toggleFlipVertical()
            menu.selectorFirst.setSelection(objectView.isFlipHorizontal)
            menu.selectorSecond.setSelection(objectView.isFlipVertical)
        }
        menu.selectorFirst.setOnClickListener(flip)
        menu.selectorSecond.setOnClickListener(flip)
    }

    // endregion

    /** Saves the picture of the editor and opens it in PreviewActivity. */
    private fun saveImage() {
        binding.llProgress.progressContainer.visibility = View.VISIBLE
        // The bitmap is captured on the main thread before the background work starts. The shown
        // effect editor is captured when there is one, and the picture frame otherwise.
        val bitmap = AdHelper.captureViewBitmap(effectEditor ?: binding.flEditor)
        // Only writing the file happens off the main thread; the progress overlay also blocks back
        // presses meanwhile.
        Executors.newSingleThreadExecutor().execute {
            val path = MediaFiles.instance.saveBitmapToCache(activity, bitmap, "addBg", ".png")
            Handler(Looper.getMainLooper()).post {
                binding.llProgress.progressContainer.visibility = View.GONE
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("path", path)
                // The preview's result returns under REQUEST_PREVIEW, and only RESULT_OK closes
                // this screen.
                betterActivityResult.launch(intent) { result ->
                    forwardActivityResult(this, REQUEST_PREVIEW, result.resultCode, result.data)
                }
            }
        }
    }

    companion object {
        /**
         * REQUEST_GALLERY is public, while the crop and preview codes are used only inside this
         * class.
         */
        const val REQUEST_GALLERY = 301
        private const val REQUEST_CROP = 302
        private const val REQUEST_PREVIEW = 303

        /**
         * These values must match the order in which setupBackgrounds adds the four fixed tabs.
         */
        const val TAB_CUSTOM = 0
        const val TAB_SOLID = 1
        const val TAB_GRADIENT = 2
        const val TAB_PATTERN = 3

        /**
         * The three bottom menus used by showMenu and resetCurrent.
         */
        private const val MENU_BACKGROUND = 0
        private const val MENU_OBJECT = 1
        private const val MENU_EFFECTS = 2

        // The first entry shows the colour of the colour picker.
        private val SOLID_COLORS = listOf(
            "Custom Color", "#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#00BCD4", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800", "#795548", "#9E9E9E"
        )

        // Each gradient: its angle, then its colours
        private val GRADIENTS = listOf(
            intArrayOf(0, 0xFFFF512F.toInt(), 0xFFDD2476.toInt()),
            intArrayOf(45, 0xFF2193B0.toInt(), 0xFF6DD5ED.toInt()),
            intArrayOf(90, 0xFF11998E.toInt(), 0xFF38EF7D.toInt()),
            intArrayOf(135, 0xFFFC4A1A.toInt(), 0xFFF7B733.toInt()),
            intArrayOf(180, 0xFF8E2DE2.toInt(), 0xFF4A00E0.toInt()),
            intArrayOf(225, 0xFF000000.toInt(), 0xFF434343.toInt())
        )

        @JvmStatic
        fun forwardActivityResult(activity: AddBgActivity, requestCode: Int, resultCode: Int, data: Intent?) {
            activity.handleActivityResult(requestCode, resultCode, data)
        }

        /** Applies item [position] of the remote category the background bar shows. */
        @JvmStatic
        fun selectBgTab(activity: AddBgActivity, position: Int) {
            activity.selectRemoteBackground(position)
        }

        /** [granted]: a rewarded ad was watched, and the locked item that waits passes once. */
        @JvmStatic
        fun setBusy(activity: AddBgActivity, granted: Boolean) {
            activity.unlock.rewardGranted = granted
        }

        /** Applies the locked item that waited for the reward. */
        @JvmStatic
        fun clearEditing(activity: AddBgActivity) {
            activity.unlock.applyPending()
        }

        @JvmStatic
        fun getBinding(activity: AddBgActivity): ActivityAddBgBinding? = activity.binding
    }
}

/** The bitmap the view shows; it must show a bitmap. */
private fun ImageView.getImageBitmap(): Bitmap = (drawable as BitmapDrawable).bitmap

/**
 * Passes results delivered through ActivityResultListener to the activity's own result handling.
 */
class AddBgActivityResultListener(private val activity: AddBgActivity) : ActivityResultListener {

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AddBgActivity.forwardActivityResult(activity, requestCode, resultCode, data)
    }
}

class AddBgTextDialogClickListener(
    private val cancelView: AppCompatImageView,
    private val dialog: Dialog,
    private val doneView: AppCompatTextView,
    private val editText: AppCompatEditText,
    private val activity: AddBgActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Taps refused by isClickAllowed do nothing, and the dialog stays open.
        if (!AdHelper.isClickAllowed()) {
            return
        }
        if (view == cancelView) {
            dialog.dismiss()
        } else if (view == doneView) {
            // Trims every character up to and including the space from both ends, so "  hi \n"
            // becomes "hi".
            val s = editText.text.toString().trim { it <= ' ' }
            // Blank input keeps the dialog open, shows an error on the field and brings back the
            // keyboard.
            if (TextUtils.isEmpty(s)) {
                editText.setError(activity.activity.resources.getString(R.string.msgPleaseEnterText))
                editText.requestFocus()
                AdHelper.showKeyboard(activity.activity, editText)
                return
            }
            // Unchanged text skips both saving and the text-effect refresh.
            if (activity.textEffectMsg != s) {
                activity.textEffectMsg = s
                AdHelper.saveTextEffectMsg(activity.activity, activity.textEffectMsg)
                activity.refreshTextEffect()
            }
            dialog.dismiss()
        }
    }
}

class AddBgImageLoadListener(private val activity: AddBgActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener removes itself first, so each registration runs only once.
        activity.binding.flCamouflageEditor.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The editor size is taken only the first time, while either side is still zero, and kept
        // after that.
        if (activity.editorWidth == 0 || activity.editorHeight == 0) {
            activity.editorWidth = activity.binding.flCamouflageEditor.width
            activity.editorHeight = activity.binding.flCamouflageEditor.height
        }
        try {
            // A single value is used for both sides, so the default camouflage editor is square.
            activity.bitmapWidth = BitmapSampler.calculateSampleSize(activity.editorWidth, activity.editorHeight)
            activity.bitmapHeight = activity.bitmapWidth
            activity.binding.ivCamouflageBg.setBackgroundColor(Color.BLACK)
            activity.binding.ivCamouflageBg.setImageResource(0)
            activity.binding.flCamouflageEditor.layoutParams.width = activity.bitmapWidth
            activity.binding.flCamouflageEditor.layoutParams.height = activity.bitmapHeight
            // The top layer is reset to the trimmed object with no transform, at 0.45 alpha, with
            // the intensity bar at 50.
            activity.binding.ivCamouflageTop.setImageBitmap(activity.bitmapObjectTrim)
            activity.binding.ivCamouflageTop.setScaleX(1f)
            activity.binding.ivCamouflageTop.setScaleY(1f)
            activity.binding.ivCamouflageTop.setRotation(0f)
            activity.binding.ivCamouflageTop.setTranslationX(0f)
            activity.binding.ivCamouflageTop.setTranslationY(0f)
            activity.binding.subMenu.camouflageIntensitySeekBar.setProgress(50)
            activity.binding.ivCamouflageTop.setAlpha(0.45f)
            activity.camouflageBgTypeIndex = 1
            activity.camouflageBgItemIndex = 0
            // The applied tab is identified by comparing its title with the localized Custom and
            // Solid strings.
            val tabItem = activity.arrayListBgTab[activity.bgTypeIndex]
            val title = tabItem.name
            if (title == activity.getString(R.string.textCustom)) {
                // With bgItemIndex at 0 the editor keeps the black fill and square size set above.
                if (activity.bgItemIndex != 0) {
                    activity.camouflageBgTypeIndex = activity.bgTypeIndex
                    activity.camouflageBgItemIndex = activity.bgItemIndex
                    // getImageBitmap casts to BitmapDrawable. The custom slot image was set with
                    // setImageBitmap, which gives that drawable type.
                    activity.binding.ivCamouflageBg.setImageBitmap(
                        activity.binding.ivBackground.getImageBitmap()
                    )
                    // The editor takes the background photo's own pixel size instead of the square
                    // set above.
                    activity.bitmapWidth = activity.binding.ivBackground.getImageBitmap().width
                    activity.bitmapHeight = activity.binding.ivBackground.getImageBitmap().height
                    activity.binding.flCamouflageEditor.layoutParams.width = activity.bitmapWidth
                    activity.binding.flCamouflageEditor.layoutParams.height = activity.bitmapHeight
                    activity.binding.subMenu.backgroundLayout.ivCustomFirst.setSelection(activity.bgItemIndex == 1)
                    activity.binding.subMenu.backgroundLayout.ivCustomSecond.setSelection(activity.bgItemIndex == 2)
                    activity.binding.subMenu.backgroundLayout.ivCustomThird.setSelection(activity.bgItemIndex == 3)
                }
            } else if (title == activity.getString(R.string.textSolid)) {
                activity.camouflageBgTypeIndex = activity.bgTypeIndex
                activity.camouflageBgItemIndex = activity.bgItemIndex
                activity.binding.ivCamouflageBg.setImageResource(0)
                // Item 0 is the placeholder, so it takes solidAdapter's custom colour instead of
                // parsing the text.
                if (activity.arrayListSolid[activity.bgItemIndex] == "Custom Color") {
                    activity.binding.ivCamouflageBg
                        .setBackgroundColor(activity.solidAdapter.getCustomColor())
                } else {
                    activity.binding.ivCamouflageBg
                        .setBackgroundColor(
                            Color.parseColor(
                                activity.arrayListSolid[activity.bgItemIndex]
                            )
                        )
                }
                activity.solidAdapter.setSelectedPosition(activity.bgItemIndex)
            } else if (tabItem.isNormal) {
                var isFound = false
                // The camouflage type index is the tab's index in arrayListBgTabNormal, not in
                // arrayListBgTab; if no title matches it stays 1.
                for (i in activity.arrayListBgTabNormal.indices) {
                    if (activity.arrayListBgTabNormal[i].name != tabItem.name) {
                        continue
                    }
                    activity.camouflageBgTypeIndex = i
                    isFound = true
                    break
                }
                // currentBgMode is switched before selectBgTab, so the item that selectBgTab
                // re-applies lands in ivCamouflageBg instead of the main background.
                if (isFound) {
                    val effect = activity.effectPanel.getEffect()
                    activity.camouflageBgItemIndex = activity.bgItemIndex
                    activity.currentBgMode = AddBgActivity.BgMode.BG_CAMOUFLAGE
                    activity.effectPanel.setVisible(true)
                    activity.effectPanel.setEffect(activity.bgTypeIndex)
                    AddBgActivity.selectBgTab(activity, activity.bgItemIndex)
                    // Once the panel has been forced onto the applied tab, the previously shown
                    // tab is restored while the bottom sheet is expanded.
                    if (activity.bottomSheetBehaviorBgSub.state == BottomSheetBehavior.STATE_EXPANDED && activity.currentBgMode == AddBgActivity.BgMode.BG_CAMOUFLAGE) {
                        activity.effectPanel.setEffect(effect)
                    }
                }
            }
            // This covers the solid tab's custom colour (type 1, item 0) with the sheet expanded
            // in camouflage mode, where only the shown tab's marker is adjusted.
            if (activity.bgTypeIndex == 1 && activity.bgItemIndex == 0 && activity.bottomSheetBehaviorBgSub.state == BottomSheetBehavior.STATE_EXPANDED && activity.currentBgMode == AddBgActivity.BgMode.BG_CAMOUFLAGE) {
                when (activity.effectPanel.getEffect()) {
                    0 -> {
                        activity.binding.subMenu.backgroundLayout.ivCustomFirst.setSelection(false)
                        activity.binding.subMenu.backgroundLayout.ivCustomSecond.setSelection(false)
                        activity.binding.subMenu.backgroundLayout.ivCustomThird.setSelection(false)
                    }

                    1 -> {
                        activity.solidAdapter.setSelectedPosition(activity.bgItemIndex)
                    }

                    else -> {
                        activity.bgAdapter?.setSelectedPosition(-1)
                    }
                }
            } else {
                // Otherwise every marker is cleared, and then only the applied background's marker
                // is set again.
                activity.binding.subMenu.backgroundLayout.ivCustomFirst.setSelection(false)
                activity.binding.subMenu.backgroundLayout.ivCustomSecond.setSelection(false)
                activity.binding.subMenu.backgroundLayout.ivCustomThird.setSelection(false)
                activity.solidAdapter.setSelectedPosition(-1)
                activity.bgAdapter?.setSelectedPosition(-1)
                when (activity.bgTypeIndex) {
                    0 -> {
                        activity.binding.subMenu.backgroundLayout.ivCustomFirst.setSelection(activity.bgItemIndex == 1)
                        activity.binding.subMenu.backgroundLayout.ivCustomSecond.setSelection(activity.bgItemIndex == 2)
                        activity.binding.subMenu.backgroundLayout.ivCustomThird.setSelection(activity.bgItemIndex == 3)
                    }

                    1 -> {
                        activity.solidAdapter.setSelectedPosition(activity.bgItemIndex)
                    }

                    else -> {
                        if (activity.bgAdapter != null) {
                            // The remote item is marked only when its tab is the one shown, since
                            // bgAdapter belongs to the shown tab.
                            if (activity.bgTypeIndex == activity.effectPanel.getEffect()) activity.bgAdapter!!.setSelectedPosition(activity.bgItemIndex) else activity.bgAdapter!!.setSelectedPosition(
                                -1
                            )
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

class AddBgLayoutReadyListener(private val activity: AddBgActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        activity.binding.flTextEffectEditor.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Once the text-effect editor is measured, its size is recorded for the effect.
        activity.screenWidth = activity.binding.flTextEffectEditor.width
        activity.screenHeight = activity.binding.flTextEffectEditor.height
        // This replaces the shared bitmapObjectTrim, so every later user, including the camouflage
        // editor, gets the scaled copy.
        activity.bitmapObjectTrim = AdHelper.scaleBitmap(
            activity.bitmapObjectTrim,
            activity.screenWidth,
            activity.screenHeight
        )
        // bitmapTextEffectCrop must already be set when this runs. copy with false makes an
        // immutable copy in the same config.
        activity.bitmapTextEffectCrop = activity.bitmapTextEffectCrop
            .copy(activity.bitmapTextEffectCrop.config, false)
        // The !! throws if no message is returned.
        activity.textEffectMsg = AdHelper.getTextEffectMsg(activity.activity)!!
        activity.refreshTextEffect()
        AdHelper.setFirstTap(true)
        // The click goes through setupMenu's listener, so it passes the same isClickAllowed check,
        // and resetCurrent then acts on the current menuIndex.
        activity.binding.ivReset.callOnClick()
    }
}

class AddBgPanelStateListener(private val activity: AddBgActivity) : LoadListener {

    public override fun onStart() {
        // With the clone option sheet expanded, a back press is sent through the dispatcher first,
        // and then the clone view is detached.
        if (activity.bottomSheetBehaviorCloneBottomOption.state == BottomSheetBehavior.STATE_EXPANDED) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
        // removeView is called even if cloneEffectView is not a child of flCloneEditor.
        activity.binding.flCloneEditor.removeView(activity.cloneEffectView)
    }

    public override fun onStop() {
    }
}

class AddBgPositionListener(private val activity: AddBgActivity) : ItemClickListener {

    public override fun onItemClick(position: Int) {
        if (AdHelper.isClickAllowed()) {
            // Taps on the item already selected, or on an item whose isSelected flag is set, are
            // ignored.
            if (activity.bgAdapter!!.getSelectedPosition() != position &&
                !activity.bgAdapter!!.getItem(position).isSelected
            ) {
                // This applies when a pending item is flagged, meaning its download is still
                // running.
                if (activity.bgAdapter!!.getPendingPosition() != -1 &&
                    activity.bgAdapter!!.getItem(activity.bgAdapter!!.getPendingPosition()).isSelected
                ) {
                    // Cancel the running download before switching to another background
                    activity.backgroundExecutor!!.shutdownNow()
                    // download then finds the executor shut down and creates a new one, so the new
                    // item does not wait behind the dropped download.
                    activity.bgAdapter!!.clearPendingUpdate()
                    AddBgActivity.selectBgTab(activity, position)
                } else {
                    // With no download to cancel, the item is applied directly.
                    AddBgActivity.selectBgTab(activity, position)
                }
            }
        }
    }
}

/**
 * A TypeToken subclass keeps its type argument at runtime, so Gson can read the full type from an
 * instance's type property.
 */
class BgDataToken : TypeToken<BgData?>()
class PhotoFilterResponseToken : TypeToken<PhotoFilterResponse?>()
class SpiralResponseToken : TypeToken<SpiralResponse?>()
class MirrorResponseToken : TypeToken<MirrorResponse?>()
class OverlayResponseToken : TypeToken<OverlayResponse?>()
