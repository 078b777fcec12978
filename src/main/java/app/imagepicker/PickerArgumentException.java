/*
 * An IllegalArgumentException subtype that only passes its message up to the superclass.
 */
package app.imagepicker;

public final class PickerArgumentException
extends IllegalArgumentException {
    public PickerArgumentException(String message) {
        super(message);
    }
}
