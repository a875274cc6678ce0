package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.tencent.qcloud.tuicore.model.TUIGiftModel;
import com.tencent.qcloud.tuikit.tuigift.listener.OnComboClickListener;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 26, the gift combo: the taps gathered between two of its timer's rounds are reported on the main
 * thread, where they are counted.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyComboSendTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theComboReportsItsTapsOnTheMainThread() {
        Activity home = AppDriver.toHome("13900000279", "阿东");
        ComboClickView combo = new ComboClickView(home);
        Thread[] reportedOn = new Thread[1];
        int[] sent = new int[1];
        combo.setLikeClickCallback(new OnComboClickListener() {
            @Override public void onComboSend(TUIGiftModel data, int giftNum) {
                if (reportedOn[0] == null) reportedOn[0] = Thread.currentThread();
                sent[0] += giftNum;
            }
            @Override public void onComboCount(TUIGiftModel data, int count) {}
            @Override public void onComboFinish(TUIGiftModel data) {}
            @Override public void onComboUpdate(TUIGiftModel data) {}
        });
        TUIGiftModel rose = new TUIGiftModel();
        rose.giftNumber = 1;
        combo.setGiftModel(rose);
        combo.findViewById(R.id.btnView).performClick();
        AppDriver.waitUntil("the tap reported", () -> sent[0] == 1);
        assertEquals(Looper.getMainLooper().getThread(), reportedOn[0]);
        combo.removeLoop();
    }
}
