/*
 * Click handler that reaches the i stored inside the attached DialogHandle and dismisses it; a
 * click with no handle attached does nothing.
 */
package evrovia;

import android.view.View;

import com.nirvana.tools.operation.i;

public class DismissOnClickListener implements View.OnClickListener {
    public final i dialog;

    public DismissOnClickListener(i dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogHandleBase dialogHandle = dialog.ABBaA;
        if (null != dialogHandle) {
            // The cast expects a DialogHandle, and the i dismissed is the handle's own, not
            // necessarily this listener's field.
            DialogHandle handle = (DialogHandle) dialogHandle;
            handle.dialog.dismiss();
        }
    }
}
