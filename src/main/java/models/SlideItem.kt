package models

/**
 * One slide of the premium screen slideshow. Each value is a file name under
 * assets/slide_premium/.
 */
class SlideItem(
    val bg: String,
    val bgAlt: String,
    val objectImage: String
)
