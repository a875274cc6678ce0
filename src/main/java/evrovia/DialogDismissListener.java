/*
 * Button handler for MessageDialogTask's alert: a click dismisses the DialogInterface it came
 * from, whatever button index is passed.
 */
package evrovia;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(MessageDialogTask messageDialogTask) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
