package picker;

import android.widget.ImageView;

/** What the photo grid tells its screen. */
public interface PhotoPickListener {

    /** The number of photos selected, after a tap changed it. */
    void onSelectionCountChanged(int count);

    /** A long press asks for a full-size view of the photo at url. */
    void loadPreview(ImageView view, String url);
}
