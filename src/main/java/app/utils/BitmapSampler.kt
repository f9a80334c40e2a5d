package app.utils

/** Sizes of the square editors. */
object BitmapSampler {
    /** The side of the largest square that fits a width × height area. */
    @JvmStatic
    fun calculateSampleSize(width: Int, height: Int): Int = minOf(width, height)
}
