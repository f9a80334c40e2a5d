package app.ads

/** Time of the last allowed tap, shared by every debounced listener (see AdHelper.isClickAllowed). */
object ClickTimer {
    var lastClickTime = 0L
}
