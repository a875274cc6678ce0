/*
 * Starts the shared local server once for the class, puts an anchor live, then shows a PK request
 * dialog over her room. It polls until the dialog's own countdown has fired the reject callback
 * and the dialog is gone. Nothing here taps accept or settings, so only the timeout can end the
 * dialog.
 */
package com.zy.gamapp;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.tencent.liteav.showlive.ui.dialog.PkRequestDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 28, a PK invitation in the anchor's room: left unanswered, it is rejected and closed when its
 * five-second countdown ends.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePkRequestTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void anUnansweredInvitationIsRejectedWhenItsCountdownEnds() {
        Activity room = AppDriver.goLive(AppDriver.toHome("13900002833", "主播小紫"));
        // A one-element array lets the anonymous listener, which can only capture effectively
        // final locals, record the reject call for the wait at the end.
        boolean[] rejected = new boolean[1];
        PkRequestDialog request = new PkRequestDialog(room);
        request.setData("主播小红", null, "5", false, false);
        request.setOnPkRequestListener(new PkRequestDialog.OnPkRequestListener() {
            @Override public void onPkAccept() {}
            @Override public void onPkReject() { rejected[0] = true; }
            @Override public void onPkSetting() {}
        });
        new XPopup.Builder(room).asCustom(request).show();
        AppDriver.waitUntil("the invitation", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("主播小红"));
        // Both conditions must hold, because the reject callback alone does not prove that the
        // dialog was dismissed.
        AppDriver.waitUntil("the invitation rejected and closed once its five seconds end", () -> rejected[0] && AppDriver.dialog() == null);
    }
}
