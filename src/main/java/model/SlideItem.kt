package model

/**
 * One slide of the home slideshow. Each value is a file name under assets/slide/. An empty
 * bg2Image means the slide has no second background, and an empty textAltImage means the slide
 * always shows textImage.
 */
class SlideItem(
    val bgImage: String,
    val bg2Image: String,
    val textImage: String,
    val textAltImage: String,
    val objectImage: String
) {
    // The names used by the slideshow listeners in MainActivity.kt for the same files.
    val imageName: String
        get() = objectImage
    val overlayName: String
        get() = textAltImage
    val fallbackName: String
        get() = textImage
}
