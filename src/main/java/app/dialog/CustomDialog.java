/*
 * The constructors set everything up. The four-argument one sets the layout, clears the window
 * background and applies gravity. The margin constructor calls it first, then pads the window's
 * decor view by the margins and stretches the window to full width.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing one layout, placed by gravity on a transparent window; with margins it spans
 * the width less the margins.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layoutResId, int themeResId, int gravity) {
        super(context, themeResId);
        setContentView(layoutResId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
        }
    }

    public CustomDialog(Context context, int layoutResId, int themeResId, int gravity, int horizontalMargin, int verticalMargin) {
        // Chaining first means the content view, transparent background and gravity are already in
        // place before the margins are applied.
        this(context, layoutResId, themeResId, gravity);
        Window window = getWindow();
        if (window != null) {
            // Padding the decor view acts as a margin because the window is MATCH_PARENT wide. For
            // example, a horizontalMargin of 40 px leaves the content 80 px narrower than the
            // screen.
            window.getDecorView().setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
