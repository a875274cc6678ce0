/*
 * Click handler that looks up the DialogHandle attached as ABBaA on the held i and calls its
 * dismiss; a click with no handle attached does nothing.
 */
package evrovia;

import android.view.View;

import com.nirvana.tools.operation.i;

public class CancelOnClickListener implements View.OnClickListener {
    public final i dialog;

    public CancelOnClickListener(i mDialog) {
        this.dialog = mDialog;
    }

    @Override
    public void onClick(View v) {
        DialogHandleBase dialogHandle = dialog.ABBaA;
        if (null != dialogHandle) {
            // The cast expects a DialogHandle; any other DialogHandleBase stored in ABBaA would
            // throw ClassCastException.
            DialogHandle handle = (DialogHandle) dialogHandle;
            handle.dismiss();

        }
    }
}
