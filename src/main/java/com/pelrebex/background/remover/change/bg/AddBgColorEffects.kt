package com.pelrebex.background.remover.change.bg

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BackgroundImageAdapter
import app.ads.AdHelper
import app.ads.PrefsStore
import com.google.gson.Gson
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.photo_filter.DataItem
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.photo_filter.PhotoFilterResponse
import com.pelrebex.background.remover.change.bg.widget.NewEffectObjectImageView

/** Colour pop: the original in grey with the object in its colours. update() draws it anew. */
class ColorPopView(context: Context) : AppCompatImageView(context) {
    lateinit var original: Bitmap
    lateinit var cutOut: Bitmap

    init {
        scaleType = ScaleType.FIT_XY
    }

    fun update() {
        val result = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val gray = ColorMatrix()
        gray.setSaturation(0f)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = ColorMatrixColorFilter(gray)
        canvas.drawBitmap(original, 0f, 0f, paint)
        canvas.drawBitmap(cutOut, null, Rect(0, 0, result.width, result.height), null)
        setImageBitmap(result)
    }
}

/**
 * The background editor of the portrait effect: the original's background blurred as much as
 * [blur] (0..100) says, the object sharp on it; while [compare] is set it shows the original.
 * update() draws it anew.
 */
class BgEditorView(context: Context) : AppCompatImageView(context) {
    lateinit var original: Bitmap
    lateinit var cutOut: Bitmap
    var blur = 50
    var compare = false
        set(value) {
            field = value
            update()
        }

    init {
        scaleType = ScaleType.FIT_XY
    }

    fun update() {
        if (compare) {
            setImageBitmap(original)
            return
        }
        val w = original.width
        val h = original.height
        // Shrinking and growing back with filtering blurs; the stronger, the smaller.
        val factor = 1 + blur / 4
        val small = Bitmap.createScaledBitmap(original, maxOf(1, w / factor), maxOf(1, h / factor), true)
        val result = Bitmap.createScaledBitmap(small, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(cutOut, null, Rect(0, 0, w, h), null)
        setImageBitmap(result)
    }
}

/**
 * The colour effects: colour pop (ColorPopView), coloured (the object tinted with a colour of the
 * cached photo filters, NewEffectObjectImageView) and portrait (BgEditorView, its blur bar and its
 * compare button). Each is an effect editor in place of the picture.
 */
class AddBgColorEffects(private val activity: AddBgActivity) {
    private lateinit var coloredEditor: FrameLayout
    private lateinit var coloredObject: NewEffectObjectImageView
    private lateinit var coloredAdapter: BackgroundImageAdapter
    private val filters = ArrayList<DataItem>()

    @SuppressLint("ClickableViewAccessibility")
    fun setup() {
        val b = activity.binding
        val menu = b.subMenu
        activity.colorPopView = ColorPopView(activity)
        activity.bgEditor = BgEditorView(activity)
        coloredEditor = FrameLayout(activity)
        val background = AppCompatImageView(activity)
        background.scaleType = ImageView.ScaleType.FIT_XY
        coloredObject = NewEffectObjectImageView(activity, null)
        coloredObject.scaleType = ImageView.ScaleType.FIT_XY
        coloredEditor.addView(background)
        coloredEditor.addView(coloredObject)
        for (view in listOf(activity.colorPopView, activity.bgEditor, coloredEditor)) {
            view.visibility = View.GONE
            b.flMain.addView(view)
        }
        activity.colorPopView.original = activity.bitmapMain
        activity.colorPopView.cutOut = activity.bitmapCrop
        activity.bgEditor.original = activity.bitmapMain
        activity.bgEditor.cutOut = activity.bitmapCrop

        menu.colorPopLayout.setOnClickListener {
            if (open(activity.colorPopView)) activity.colorPopView.update()
        }
        val openPortrait = {
            if (open(activity.bgEditor)) {
                activity.bgEditor.blur = menu.portraitBlurSeekBar.progress
                activity.bgEditor.update()
            }
        }
        menu.portraitLayout.setOnClickListener {
            // A premium effect: a user who has not bought unlocks it first.
            if (activity.effectEditor == activity.bgEditor || AdHelper.isPurchased(activity)) openPortrait()
            else if (AdHelper.isClickAllowed()) activity.unlock.runPremium {
                // Let through as a tap, as after the unlock dialog.
                AdHelper.setFirstTap(true)
                openPortrait()
            }
        }
        menu.portraitBlurSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser || activity.effectEditor != activity.bgEditor) return
                activity.bgEditor.blur = progress
                activity.bgEditor.update()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Held down, the compare button shows the original.
        menu.ivPortraitCompare.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> activity.bgEditor.compare = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> activity.bgEditor.compare = false
            }
            true
        }

        val response: PhotoFilterResponse? = Gson().fromJson(
            PrefsStore.instance.getString2(activity, "photoFilter", ""), PhotoFilterResponseToken().type
        )
        response?.data?.let { filters.addAll(it) }
        coloredAdapter = BackgroundImageAdapter(activity, filters)
        coloredAdapter.setItemClickListener { position -> applyColor(position) }
        menu.coloredRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        menu.coloredRecycler.adapter = coloredAdapter
        menu.coloredLayout.setOnClickListener {
            if (!open(coloredEditor)) return@setOnClickListener
            // The picture without its object lies under the tinted object.
            b.ivObject.visibility = View.INVISIBLE
            background.setImageBitmap(AdHelper.captureViewBitmap(b.flEditor))
            b.ivObject.visibility = View.VISIBLE
            coloredObject.setImageBitmap(activity.bitmapCrop)
            applyColor(maxOf(0, coloredAdapter.getSelectedPosition()))
        }
    }

    /** Tints the object with filter [position], as its colour and alpha say. */
    private fun applyColor(position: Int) {
        if (position >= filters.size || activity.effectEditor != coloredEditor) return
        val item = filters[position]
        coloredObject.applyColorOverlay(item.color, item.alpha?.toIntOrNull() ?: 100)
        coloredAdapter.setSelectedPosition(position)
    }

    /** Shows [editor] sized as the picture, or closes it when open; true when it opened. */
    private fun open(editor: View): Boolean {
        if (!AdHelper.isClickAllowed()) return false
        if (activity.effectEditor == editor) {
            activity.showEffectEditor(null)
            return false
        }
        val b = activity.binding
        editor.layoutParams = FrameLayout.LayoutParams(b.flEditor.width, b.flEditor.height, Gravity.CENTER)
        activity.showEffectEditor(editor)
        val menu = b.subMenu
        menu.coloredSubLayout.visibility = if (editor == coloredEditor) View.VISIBLE else View.GONE
        menu.portraitSubLayout.visibility = if (editor == activity.bgEditor) View.VISIBLE else View.GONE
        menu.ivPortraitCompare.visibility = View.VISIBLE
        menu.colorPopImage.setSelection(editor == activity.colorPopView)
        menu.coloredImage.setSelection(editor == coloredEditor)
        menu.portraitImage.setSelection(editor == activity.bgEditor)
        return true
    }
}
