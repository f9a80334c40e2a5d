package ads

import models.SlideItem

/** The slides of the premium screen slideshow, whose images are in assets/slide_premium/. */
object SlideRepository {

    fun slides(): ArrayList<SlideItem> {
        return arrayListOf(
            SlideItem("premium1_bg.png", "premium1_bg_alt.png", "premium1_object.png"),
            SlideItem("premium2_bg.png", "premium2_bg_alt.png", "premium2_object.png"),
            SlideItem("premium3_bg.png", "premium3_bg_alt.png", "premium3_object.png")
        )
    }
}
