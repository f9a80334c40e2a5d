package app.models

/** A saved result of the erase screen: the original (main), its cut-out (crop) and its size. */
class HistoryItem(val main: String, val crop: String, val width: Int, val height: Int) {
    fun getImagePath() = main
}
