package com.pelrebex.background.remover.change.bg

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.adapters.ItemClickListener
import app.ads.ActivityResultListener
import app.ads.AdHelper
import app.ads.LoadListener
import app.utils.BitmapSampler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.reflect.TypeToken
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.BgData
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.MirrorResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.OverlayResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.photo_filter.PhotoFilterResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.spiral.SpiralResponse
import java.io.IOException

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
        // Taps that AdHelper.isClickAllowed rejects are ignored.
        if (!AdHelper.isClickAllowed()) {
            return
        }
        if (view == cancelView) {
            dialog.dismiss()
        } else if (view == doneView) {
            // The predicate removes spaces and control characters at both ends, like String.trim.
            val s = editText.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(s)) {
                editText.setError(activity.activity.resources.getString(R.string.msgPleaseEnterText))
                editText.requestFocus()
                AdHelper.showKeyboard(activity.activity, editText)
                return
            }
            // An unchanged message is neither saved nor redrawn.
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
        // Global layout fires on every pass, and the layoutParams changes below cause another one,
        // so the listener removes itself first to run once.
        activity.binding.flCamouflageEditor.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The editor size is captured only while unset; later passes keep the first measured size
        // instead of the resized one.
        if (activity.editorWidth == 0 || activity.editorHeight == 0) {
            activity.editorWidth = activity.binding.flCamouflageEditor.width
            activity.editorHeight = activity.binding.flCamouflageEditor.height
        }
        try {
            // The same value is used for both sides, so the editor is square.
            activity.bitmapWidth = BitmapSampler.calculateSampleSize(activity.editorWidth, activity.editorHeight)
            activity.bitmapHeight = activity.bitmapWidth
            activity.binding.ivCamouflageBg.setBackgroundColor(Color.BLACK)
            activity.binding.ivCamouflageBg.setImageResource(0)
            activity.binding.flCamouflageEditor.layoutParams.width = activity.bitmapWidth
            activity.binding.flCamouflageEditor.layoutParams.height = activity.bitmapHeight
            activity.binding.ivCamouflageTop.setImageBitmap(activity.bitmapObjectTrim)
            activity.binding.ivCamouflageTop.setScaleX(1f)
            activity.binding.ivCamouflageTop.setScaleY(1f)
            activity.binding.ivCamouflageTop.setRotation(0f)
            activity.binding.ivCamouflageTop.setTranslationX(0f)
            activity.binding.ivCamouflageTop.setTranslationY(0f)
            activity.binding.subMenu.seekBar.setProgress(50)
            activity.binding.ivCamouflageTop.setAlpha(0.45f)
            // These are the defaults, kept unless a tab below matches.
            activity.textEffectPaddingStart = 1
            activity.lastTouchX = 0
            val tabItem = activity.arrayListBgTab[activity.tabIndex]
            val title = tabItem.title
            // Tabs are told apart by their localized title, so these checks follow the string
            // resources.
            if (title == activity.getString(R.string.textCustom)) {
                // With bgSelection at 0 the editor keeps the black fill and square size set above.
                if (activity.bgSelection != 0) {
                    activity.textEffectPaddingStart = activity.tabIndex
                    activity.lastTouchX = activity.bgSelection
                    activity.binding.ivCamouflageBg.setImageBitmap(
                        activity.binding.ivBackground.getImageBitmap()
                    )
                    // The editor is resized to the background bitmap's own size, replacing the
                    // square size.
                    activity.bitmapWidth = activity.binding.ivBackground.getImageBitmap().width
                    activity.bitmapHeight = activity.binding.ivBackground.getImageBitmap().height
                    activity.binding.flCamouflageEditor.layoutParams.width = activity.bitmapWidth
                    activity.binding.flCamouflageEditor.layoutParams.height = activity.bitmapHeight
                    activity.binding.subMenu.customBg.ivCustomFirst.setSelection(activity.bgItemIndex == 1)
                    activity.binding.subMenu.customBg.ivCustomSecond.setSelection(activity.bgItemIndex == 2)
                    activity.binding.subMenu.customBg.ivCustomThird.setSelection(activity.bgItemIndex == 3)
                }
            } else if (title == activity.getString(R.string.textSolid)) {
                activity.textEffectPaddingStart = activity.tabIndex
                activity.lastTouchX = activity.bgSelection
                activity.binding.ivCamouflageBg.setImageResource(0)
                // "Custom Color" takes its value from the adapter; every other entry must be a
                // string Color.parseColor accepts, such as "#RRGGBB".
                if (activity.arrayListSolid[activity.bgItemIndex] == "Custom Color") {
                    activity.binding.ivCamouflageBg
                        .setBackgroundColor(activity.solidAdapter.getSelectedColor())
                } else {
                    activity.binding.ivCamouflageBg
                        .setBackgroundColor(
                            Color.parseColor(
                                activity.arrayListSolid[activity.bgItemIndex]
                            )
                        )
                }
                activity.solidAdapter.setSelectedIndex(activity.bgItemIndex)
            } else if (tabItem.isNormal) {
                var isFound = false
                // The padding value is the tab's index in arrayListBgTabNormal, not in
                // arrayListBgTab; if no title matches it stays 1.
                for (i in activity.arrayListBgTabNormal.indices) {
                    if (activity.arrayListBgTabNormal[i].title != tabItem.title) {
                        continue
                    }
                    activity.textEffectPaddingStart = i
                    isFound = true
                    break
                }
                if (isFound) {
                    // The current effect is saved before setEffect(bgTypeIndex) so it can be
                    // restored while the sheet stays expanded.
                    val effect = activity.effectPanel.getEffect()
                    activity.lastTouchX = activity.bgSelection
                    activity.currentBgMode = AddBgActivity.BgMode.BG_CAMOUFLAGE
                    activity.effectPanel.setVisible(true)
                    activity.effectPanel.setEffect(activity.bgTypeIndex)
                    AddBgActivity.selectBgTab(activity, activity.bgItemIndex)
                    if (activity.bottomSheetBehaviorBgSub.state == BottomSheetBehavior.STATE_EXPANDED && activity.currentBgMode == AddBgActivity.BgMode.BG_CAMOUFLAGE) {
                        activity.effectPanel.setEffect(effect)
                    }
                }
            }
            // Only the markers of the effect the panel shows are touched; every other marker keeps
            // its state.
            if (activity.bgTypeIndex == 1 && activity.bgItemIndex == 0 && activity.bottomSheetBehaviorBgSub.state == BottomSheetBehavior.STATE_EXPANDED && activity.currentBgMode == AddBgActivity.BgMode.BG_CAMOUFLAGE) {
                when (activity.effectPanel.getEffect()) {
                    0 -> {
                        activity.binding.subMenu.customBg.ivCustomFirst.setSelection(false)
                        activity.binding.subMenu.customBg.ivCustomSecond.setSelection(false)
                        activity.binding.subMenu.customBg.ivCustomThird.setSelection(false)
                    }

                    1 -> {
                        activity.solidAdapter.setSelectedIndex(activity.bgItemIndex)
                    }

                    else -> {
                        activity.bgAdapter?.setSelectedPosition(-1)
                    }
                }
            } else {
                // All selection markers are cleared first so that at most one group shows a
                // selection afterwards.
                activity.binding.subMenu.customBg.ivCustomFirst.setSelection(false)
                activity.binding.subMenu.customBg.ivCustomSecond.setSelection(false)
                activity.binding.subMenu.customBg.ivCustomThird.setSelection(false)
                activity.solidAdapter.setSelectedIndex(-1)
                activity.bgAdapter?.setSelectedPosition(-1)
                when (activity.bgTypeIndex) {
                    0 -> {
                        activity.binding.subMenu.customBg.ivCustomFirst.setSelection(activity.bgItemIndex == 1)
                        activity.binding.subMenu.customBg.ivCustomSecond.setSelection(activity.bgItemIndex == 2)
                        activity.binding.subMenu.customBg.ivCustomThird.setSelection(activity.bgItemIndex == 3)
                    }

                    1 -> {
                        activity.solidAdapter.setSelectedIndex(activity.bgItemIndex)
                    }

                    else -> {
                        if (activity.bgAdapter != null) {
                            // The adapter marks the item only when the panel shows the same effect
                            // type as the stored background.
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
        // This runs once, on the first layout after registration.
        activity.binding.flTextEffectEditor.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.screenWidth = activity.binding.flTextEffectEditor.width
        activity.screenHeight = activity.binding.flTextEffectEditor.height
        activity.bitmapObjectTrim = AdHelper.scaleBitmap(
            activity.bitmapObjectTrim,
            activity.textEffectTextColorIndex,
            activity.selectedBgIndex
        )
        // copy with isMutable false gives an immutable bitmap in the same config.
        activity.bitmapTextEffectCrop = activity.bitmapTextEffectCrop
            .copy(activity.bitmapTextEffectCrop.config, false)
        // This throws if no message is stored.
        activity.textEffectMsg = AdHelper.getTextEffectMsg(activity.activity)!!
        activity.refreshTextEffect()
        // The first-tap flag is set before the reset click so that click sees it.
        AdHelper.setFirstTap(true)
        activity.binding.ivReset.callOnClick()
    }
}

class AddBgPanelStateListener(private val activity: AddBgActivity) : LoadListener {

    public override fun onStart() {
        // An expanded clone options sheet is closed through the back dispatcher before the clone
        // view is removed.
        if (activity.bottomSheetBehaviorCloneBottomOption.state == BottomSheetBehavior.STATE_EXPANDED) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
        activity.binding.flCloneEditor.removeView(activity.cloneEffectView)
    }

    public override fun onStop() {
    }
}

class AddBgPositionListener(private val activity: AddBgActivity) : ItemClickListener {

    public override fun onItemClick(position: Int) {
        if (AdHelper.isClickAllowed()) {
            // Tapping the selected item, or one still downloading, does nothing.
            if (activity.bgAdapter!!.getSelectedPosition() != position &&
                !activity.bgAdapter!!.getItem(position).isDownloading
            ) {
                // A pending item that is still downloading has its work stopped with shutdownNow,
                // which interrupts running tasks; a shut-down executor takes no new tasks.
                if (activity.bgAdapter!!.getPendingPosition() != -1 &&
                    activity.bgAdapter!!.getItem(activity.bgAdapter!!.getPendingPosition()).isDownloading
                ) {
                    // Cancel the running download before switching to another background
                    activity.backgroundExecutor!!.shutdownNow()
                    activity.bgAdapter!!.clearPendingUpdate()
                    AddBgActivity.selectBgTab(activity, position)
                } else {
                    AddBgActivity.selectBgTab(activity, position)
                }
            }
        }
    }
}

/**
 * These subclasses keep the generic type at runtime so Gson can read it.
 */
class BgDataToken : TypeToken<BgData?>()
class PhotoFilterResponseToken : TypeToken<PhotoFilterResponse?>()
class SpiralResponseToken : TypeToken<SpiralResponse?>()
class MirrorResponseToken : TypeToken<MirrorResponse?>()
class OverlayResponseToken : TypeToken<OverlayResponse?>()
