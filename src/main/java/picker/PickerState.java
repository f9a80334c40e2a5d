package picker;

/** Where the photo picker screen is: back steps from one to the one before. */
public enum PickerState {
    IDLE,
    SEARCHING,
    PHOTO_SELECTED
}
