/*
 * Shows the message, repeated in rows, as letters cut to the object's shape and coloured by a
 * mask. setup adds resultView to flTextEffectEditor and wires the colour list, the gradient list
 * and the rotate bar; each colour or gradient choice builds a new mask through newMask, hands it
 * to the activity and calls activity.onRetry. open sizes the editor to the picture, copies its
 * background and takes the current cut-out as bitmapTextEffectCrop. refresh draws the message,
 * keeps only the part over the cut-out in textBitmap, and calls retry. retry colours a copy of the
 * mask with those letters and shows it. The mask, the crop, the message, the image size and both
 * list adapters are kept on the activity, which the other classes read too.
 */
package com.pelrebex.background.remover.change.bg

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ColorAdapter
import app.adapters.GradientAdapter
import app.ads.AdHelper
import app.models.GradientItem

/**
 * The text effect: the message, written over and over, fills the object's shape, in a colour or a
 * gradient (the mask), on the editor's background. A tap on the editor asks for the message
 * (AddBgTextDialogClickListener); AddBgLayoutReadyListener draws it once the editor is laid out.
 */
class AddBgTextEffect(private val activity: AddBgActivity) {
    /**
     * Set in setup; retry needs setup to have run before it is called.
     */
    private lateinit var resultView: ImageView
    // The message's letters, cut to the object's shape; the mask colours them
    private var textBitmap: Bitmap? = null
    /**
     * Entry 0 is the custom colour slot, which opens the colour picker; every other entry is
     * parsed with Color.parseColor.
     */
    private val colors = arrayListOf(
        "Custom Color", "#FFFFFF", "#000000", "#F44336", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0"
    )
    /**
     * All four gradients have angle 0, so the rotate bar alone sets their direction.
     */
    private val gradients = arrayListOf(
        GradientItem(0, intArrayOf(0xFFFF512F.toInt(), 0xFFDD2476.toInt())),
        GradientItem(0, intArrayOf(0xFF2193B0.toInt(), 0xFF6DD5ED.toInt())),
        GradientItem(0, intArrayOf(0xFFFC4A1A.toInt(), 0xFFF7B733.toInt())),
        GradientItem(0, intArrayOf(0xFF8E2DE2.toInt(), 0xFF4A00E0.toInt()))
    )

    fun setup() {
        val menu = activity.binding.subMenu
        val editor = activity.binding.flTextEffectEditor
        resultView = AppCompatImageView(activity)
        resultView.scaleType = ImageView.ScaleType.FIT_XY
        // Fills the editor; FIT_XY stretches the mask-sized result to the editor's size.
        editor.addView(resultView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        editor.setOnClickListener { showMessageDialog() }
        menu.textEffectsLayout.setOnClickListener { open() }

        val colorAdapter = ColorAdapter(activity, colors)
        activity.textEffectTextColorAdapter = colorAdapter
        colorAdapter.setCustomColor(Color.WHITE)
        // Position 0 opens the picker with the list's current custom colour; any other row fills a
        // new mask with its colour and clears the gradient selection, so only one list shows a
        // selection.
        colorAdapter.setListener { position ->
            if (position == 0) {
                activity.showColorPicker(AddBgActivity.EffectType.TEXT_EFFECT, 0, colorAdapter.getCustomColor())
            } else {
                newMask().eraseColor(Color.parseColor(colors[position]))
                activity.onRetry()
                colorAdapter.setSelectedPosition(position)
                // Reads the activity's gradient adapter, which setup stores before any tap can
                // arrive.
                activity.textEffectTextGradientAdapter.setSelectedIndex(-1)
            }
        }
        menu.textEffectTextColorRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        menu.textEffectTextColorRecycler.adapter = colorAdapter

        val gradientAdapter = GradientAdapter(activity, gradients)
        activity.textEffectTextGradientAdapter = gradientAdapter
        // A gradient clears the colour selection and redraws the mask.
        gradientAdapter.setSelectionListener { position ->
            gradientAdapter.setSelectedIndex(position)
            colorAdapter.setSelectedPosition(-1)
            drawGradient()
        }
        menu.textEffectTextGradientRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        menu.textEffectTextGradientRecycler.adapter = gradientAdapter
        menu.textEffectGradientRotateSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // drawGradient indexes gradients by the selected index, so the bar redraws only on
                // a user drag while a gradient is selected; while a colour is in use the bar
                // changes nothing.
                if (fromUser && gradientAdapter.getSelectedIndex() >= 0) drawGradient()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // The message starts white.
        newMask().eraseColor(Color.WHITE)
        // Row 1 is "#FFFFFF", the white the mask was just filled with.
        colorAdapter.setSelectedPosition(1)
    }

    /** Opens the text-effect editor over the picture's background, or closes it when open. */
    private fun open() {
        // Calls that come too close together are dropped.
        if (!AdHelper.isClickAllowed()) return
        val b = activity.binding
        val editor = b.flTextEffectEditor
        // A tap while this editor is the one shown closes it.
        if (activity.effectEditor == editor) {
            activity.showEffectEditor(null)
            return
        }
        // The editor takes the picture's size and background.
        editor.layoutParams = FrameLayout.LayoutParams(b.flEditor.width, b.flEditor.height, android.view.Gravity.CENTER)
        // The background is a new Drawable made from the picture's constant state, or null when
        // there is none.
        b.ivTextEffectBg.background = b.ivBackground.background?.constantState?.newDrawable()
        b.ivTextEffectBg.setImageDrawable(b.ivBackground.drawable)
        // refresh cuts the message with the cut-out taken at this point.
        activity.bitmapTextEffectCrop = activity.bitmapCrop
        activity.showEffectEditor(editor)
        // Runs after showEffectEditor, so the layout pass it waits for includes the new size.
        editor.viewTreeObserver.addOnGlobalLayoutListener(AddBgLayoutReadyListener(activity))
    }

    private fun showMessageDialog() {
        if (!AdHelper.isClickAllowed()) return
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_add_text)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val editText = dialog.findViewById<AppCompatEditText>(R.id.edtText)
        // The dialog opens with the current message filled in.
        editText.setText(activity.textEffectMsg)
        val ivClose = dialog.findViewById<AppCompatImageView>(R.id.ivClose)
        val tvDone = dialog.findViewById<AppCompatTextView>(R.id.tvDone)
        // Close and Done share one listener, which gets the dialog, the text field and the
        // activity.
        val listener = AddBgTextDialogClickListener(ivClose, dialog, tvDone, editText, activity)
        ivClose.setOnClickListener(listener)
        tvDone.setOnClickListener(listener)
        dialog.show()
    }

    /** A new mask of the original's size, handed to the activity. */
    private fun newMask(): Bitmap {
        // A transparent ARGB bitmap of the original's size is handed to the activity; the mask the
        // activity then holds is returned for the caller to draw on.
        activity.updateTextEffectMask(Bitmap.createBitmap(activity.imageWidth, activity.imageHeight, Bitmap.Config.ARGB_8888))
        return activity.bitmapTextEffectMask
    }

    /** Fills the mask with the selected gradient, turned by the rotate bar. */
    private fun drawGradient() {
        // Needs a selected index of at least 0; both callers check or set one first.
        val item = gradients[activity.textEffectTextGradientAdapter.getSelectedIndex()]
        val mask = newMask()
        val w = mask.width.toFloat()
        val h = mask.height.toFloat()
        // A horizontal gradient through the middle; CLAMP repeats the end colours beyond the
        // line's ends.
        val shader = LinearGradient(0f, h / 2, w, h / 2, item.colors, null, Shader.TileMode.CLAMP)
        val matrix = Matrix()
        // Turns about the centre by the bar's value: with progress 90 the colours run from top to
        // bottom instead of from left to right.
        matrix.setRotate((item.angle + activity.binding.subMenu.textEffectGradientRotateSeekBar.progress).toFloat(), w / 2, h / 2)
        shader.setLocalMatrix(matrix)
        val paint = Paint()
        paint.shader = shader
        // Paints the whole mask, then asks the activity to redraw.
        Canvas(mask).drawRect(0f, 0f, w, h, paint)
        activity.onRetry()
    }

    /** Writes the message in rows over the original's area and keeps what lies on the object. */
    fun refresh() {
        val w = activity.imageWidth
        val h = activity.imageHeight
        val text = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(text)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Text height is one twelfth of the image height, at least 8: a 1200-pixel-high image gets
        // 100-pixel text.
        paint.textSize = maxOf(8f, h / 12f)
        paint.isFakeBoldText = true
        val line = StringBuilder()
        // Repeats the message until the line is at least 4 text sizes wider than the image, so
        // shifting a row left by up to 3 text sizes still covers the width. With w 1000 and text
        // size 100 the line reaches at least 1400.
        while (paint.measureText(line.toString()) < w + paint.textSize * 4) line.append(activity.textEffectMsg).append(' ')
        val step = paint.fontSpacing
        var y = step
        var row = 0
        // Rows go one font spacing apart from the first baseline at step, and one row past the
        // bottom edge is drawn so lower letters reach it.
        while (y < h + step) {
            // Each row starts a little further left, so the words don't stand in columns.
            canvas.drawText(line.toString(), -(row++ % 4) * paint.textSize, y, paint)
            y += step
        }
        // DST_IN keeps the letters only where the cut-out, scaled to w by h, is opaque.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(activity.bitmapTextEffectCrop, null, Rect(0, 0, w, h), paint)
        textBitmap = text
        retry()
    }

    /** Colours the message with the mask and shows it. */
    fun retry() {
        // Nothing is shown until refresh has made the letters.
        val text = textBitmap ?: return
        // A mutable copy, so the activity's mask stays whole for the next message or redraw.
        val result = activity.bitmapTextEffectMask.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint()
        // DST_IN keeps the mask's colour only where the letters are, and letters scaled to the
        // mask's size keep them in line.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        Canvas(result).drawBitmap(text, null, Rect(0, 0, result.width, result.height), paint)
        resultView.setImageBitmap(result)
    }
}
