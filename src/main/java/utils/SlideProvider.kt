package utils

import model.SlideItem

/** The slides of the home slideshow, whose images are in assets/slide/. */
object SlideProvider {

    fun slides(): ArrayList<SlideItem> {
        return arrayListOf(
            SlideItem("slide1_bg.png", "slide1_bg2.png", "slide1_text.png", "slide1_text_alt.png", "slide1_object.png"),
            SlideItem("slide2_bg.png", "", "slide2_text.png", "slide2_text_alt.png", "slide2_object.png"),
            SlideItem("slide3_bg.png", "slide3_bg2.png", "slide3_text.png", "", "slide3_object.png")
        )
    }
}
