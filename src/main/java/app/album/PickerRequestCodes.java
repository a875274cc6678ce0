/*
 * Picker mode constants: MODE_SINGLE and MODE_ALBUM both equal 1.
 */
package app.album;

public class PickerRequestCodes {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_ALBUM = 1;
    public static final int MODE_CROP = 2;
}
