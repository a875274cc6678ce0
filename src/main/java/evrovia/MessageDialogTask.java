/*
 * Builds and shows an AlertDialog on the Activity; NetworkTools.showAlert posts it through
 * runOnUiThread because dialogs need the UI thread. It is cancelable, and its positive button
 * dismisses it.
 */
package evrovia;

import android.app.Activity;
import android.app.AlertDialog;

public final class MessageDialogTask implements Runnable {

    public final Activity activity;
    public final String message;

    public MessageDialogTask(Activity mCurrentActivity, String alertMessage) {
        this.activity = mCurrentActivity;
        this.message = alertMessage;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("", new DialogDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
