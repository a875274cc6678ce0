/*
 * Runnable posted by NetworkTools.showDialogOnUi through runOnUiThread: it passes the description
 * to the i's AABa and calls show on the result.
 */
package evrovia;

import com.nirvana.tools.operation.i;

public final class DialogShowTask implements Runnable {

    public final i dialog;
    public final String description;

    public DialogShowTask(i dialog, String description) {
        this.dialog = dialog;
        this.description = description;
    }

    @Override
    public void run() {
        dialog.AABa(description).show();
    }
}
