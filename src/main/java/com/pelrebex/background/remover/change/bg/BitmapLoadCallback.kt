/*
 * Turns a loaded bitmap into a drawable sticker and adds it to the editor's sticker view at a
 * reduced on-screen size.
 */
package com.pelrebex.background.remover.change.bg

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.ads.AdHelper
import app.adapters.StickerAdapter
import label.DrawableSticker

class BitmapLoadCallback(private val activity: EditorActivity) : StickerAdapter.BitmapCallback {
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        try {
            val drawable = DrawableSticker(BitmapDrawable(activity.getResources(), bitmap))
            val width: Int
            val height: Int
            // A null bitmap throws here, and the catch below swallows it, so no sticker is added.
            val bitmapWidth = bitmap!!.getWidth()
            val bitmapHeight = bitmap.getHeight()
            // Fit the longer side to 110dp, keeping the aspect ratio
            if (bitmapWidth > bitmapHeight) {
                // For example, a 400x200 bitmap gets width dpToPx(110) and height 200*width/400,
                // which is half the width; a square bitmap takes the else branch.
                width = AdHelper.dpToPx(110)
                height = bitmapHeight * width / bitmapWidth
            } else {
                height = AdHelper.dpToPx(110)
                width = bitmapWidth * height / bitmapHeight
            }
            // The reduced size and the bitmap's original dimensions are both passed in.
            activity.getStickerView().addSticker(drawable, width, height, bitmapWidth, bitmapHeight)
        } catch (e: Exception) { }
    }
}
