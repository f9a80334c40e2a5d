package model

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff

/** One entry of the photo editor's filter list; the first entry, the unfiltered picture, has none. */
class FilterItem(val filter: Filter?) {

    /**
     * A photo filter of the `photoFilter` data: its colour laid over the picture at the item's
     * alpha (0-255). Only the picture's visible pixels are tinted, so a cut-out keeps its
     * transparency.
     */
    class Filter(private val color: Int, private val alpha: Int) {
        fun applyFilter(bitmap: Bitmap): Bitmap {
            val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val tint = Color.argb(alpha.coerceIn(0, 255), Color.red(color), Color.green(color), Color.blue(color))
            Canvas(result).drawColor(tint, PorterDuff.Mode.SRC_ATOP)
            return result
        }
    }
}
