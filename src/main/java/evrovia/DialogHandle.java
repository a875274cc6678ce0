/*
 * Holds an i so that it can be attached through ABBaA as a DialogHandleBase.
 */
package evrovia;

import com.nirvana.tools.operation.i;

public final class DialogHandle implements DialogHandleBase {

    public final i dialog;

    public DialogHandle(i dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {

    }
}
