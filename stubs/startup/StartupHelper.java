// Stand-in for the beauty module's start step (under the name startup.StartupHelper in the code): makes the
// renderer (beauty.PhotoPicker) ready before a call screen uses it.
package startup;

import beauty.PhotoPicker;

public final class StartupHelper {
    private StartupHelper() {
    }

    public static void prepare() {
        PhotoPicker.getInstance();
    }
}
