package app.filepicker;

/** Which kind of document the picker offers. */
public enum PickerMode {
    /**
     * DocumentPicker branches on ordinals, so the order of these constants matters.
     */
    IMPORT,
    PDF_ONLY
}
