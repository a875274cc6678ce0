/*
 * Lazily created singleton that builds CustomDialog instances from a layout, theme, gravity and
 * optional margins, and shows or dismisses them only when their current showing state calls for
 * it. createThemedDialog fixes the theme to R.style.Theme_Dialog, and createCenteredDialog also
 * fixes the gravity to center. Callers keep the returned dialog and pass it back to show and
 * dismiss.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;

import com.zy.gamapp.R;

public class DialogManager {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void show(CustomDialog customDialog) {
        // Null or already showing dialogs are ignored, so calling show twice has no further
        // effect.
        if (customDialog != null && !customDialog.isShowing()) {
            customDialog.show();
        }
    }


    public void dismiss(CustomDialog customDialog) {
        if (customDialog != null && customDialog.isShowing()) {
            // Any exception from dismiss is printed and swallowed rather than passed to the
            // caller.
            try {
                customDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public CustomDialog createDialog(Context context, int layoutResId, int themeResId, int gravity) {
        return new CustomDialog(context, layoutResId, themeResId, gravity);
    }


    public CustomDialog createDialogWithMargins(Context context, int layoutResId, int themeResId, int gravity, int horizontalMargin, int verticalMargin) {
        return new CustomDialog(context, layoutResId, themeResId, gravity, horizontalMargin, verticalMargin);
    }


    public CustomDialog createThemedDialog(Context context, int layoutResId, int gravity) {
        return new CustomDialog(context, layoutResId, R.style.Theme_Dialog, gravity);
    }


    public CustomDialog createCenteredDialog(Context context, int layoutResId) {
        return new CustomDialog(context, layoutResId, R.style.Theme_Dialog, Gravity.CENTER);
    }
}
