/*
 * Wraps a centered CustomDialog built from the loading layout and keeps its message TextView for
 * setMessage. show and dismiss go through DialogManager only while the owning activity is not
 * finishing. The two-argument constructor takes a theme and blocks outside-touch cancel at once;
 * show sets that flag again on every call.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.zentetec.map.R;

public class LoadingDialog {
    public Activity activity;
    public CustomDialog dialog;
    public TextView messageView;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        this.dialog = DialogManager.getInstance().createCenteredDialog(activity, com.zy.gamapp.R.layout.dialog_loading_layout);
        // findViewById returns null when the layout lacks this id, which is why setMessage checks
        // for null.
        this.messageView = dialog.findViewById(R.id.tv_message);
    }

    public LoadingDialog(Activity activity, int style) {
        this.activity = activity;
        this.dialog = DialogManager.getInstance().createDialog(activity, com.zy.gamapp.R.layout.dialog_loading_layout, style, Gravity.CENTER);
        this.messageView = dialog.findViewById(R.id.tv_message);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        // Skips the call once the activity is finishing, so its dialog is not touched after that
        // point.
        if (activity != null && !activity.isFinishing()) {
            DialogManager.getInstance().dismiss(dialog);
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void show() {
        if (activity != null && !activity.isFinishing()) {
            DialogManager.getInstance().show(dialog);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

}
