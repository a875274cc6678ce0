/*
 * Runnable that passes its stored context and reconnect time to bbBBbBa_2.AbaBBbBbaA on whatever
 * thread runs it.
 */
package com.xiaomi.push;

import android.content.Context;
import logger.LoadingDialog;

public class BbbbBAab_2 implements Runnable {
    public final Context baAabba;
    public final long AaAAbbBBbb;
 
    @Override
    public void run() {
        try {
          bbBBbBa_2.AbaBBbBbaA(this.baAabba, this.AaAAbbBBbb);
        } catch (Exception localException) {
        	// Any exception is logged and swallowed here, so it never reaches the thread or
        	// executor running this task.
        	LoadingDialog.logMessage("DisconnectStatsSP onReconnection exception: " + localException.getMessage());
        }
    }

	public BbbbBAab_2(Context context, long reconnectTime) {
		this.baAabba = context;
		this.AaAAbbBBbb = reconnectTime;
	}
}
