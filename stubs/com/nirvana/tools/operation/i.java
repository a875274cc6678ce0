// Stand-in for the Alibaba number-auth SDK's message dialog (com.nirvana.tools.operation.i, shrunk names as its callers use them):
// an AlertDialog whose message and cancelable flag are set in a chain; ABBaA holds the caller's handle.
package com.nirvana.tools.operation;

import android.app.AlertDialog;
import android.content.Context;

import evrovia.DialogHandleBase;

public class i extends AlertDialog {
    public DialogHandleBase ABBaA;

    public i(Context context) {
        super(context);
    }

    /** Sets the message shown. */
    public i AABa(String message) {
        setMessage(message);
        return this;
    }

    /** Sets whether back or an outside tap closes the dialog. */
    public i aaBAABBaB(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }
}
