package app.models

/** A linear gradient: its angle in degrees (see AdHelper.createGradientDrawable) and its colours. */
class GradientItem(val angle: Int, val colors: IntArray)
