/*
 * Tests the gift combo button alone, built directly on the home activity rather than reached
 * through a room. The listener keeps the thread of the first onComboSend and adds up every giftNum
 * it reports. One click on a one-rose model must lead to a total of exactly 1, reported on the
 * main looper's thread. A second part starts a long press, ends the gesture with ACTION_CANCEL,
 * and uses reflection to check that the combo's handler no longer holds its repeat runnable.
 * removeLoop is called last to stop the combo.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
        // One-element arrays let the anonymous listener hand results back, since captured locals
        // must be effectively final.
        Thread[] reportedOn = new Thread[1];
        int[] sent = new int[1];
        combo.setLikeClickCallback(new OnComboClickListener() {
            @Override public void onComboSend(TUIGiftModel data, int giftNum) {
                // Only the first report's thread is kept, so the assertion checks where reporting
                // began.
                if (reportedOn[0] == null) reportedOn[0] = Thread.currentThread();
                sent[0] += giftNum;
            }
            @Override public void onComboCount(TUIGiftModel data, int count) {}
            @Override public void onComboFinish(TUIGiftModel data) {}
            @Override public void onComboUpdate(TUIGiftModel data) {}
        });
        TUIGiftModel rose = new TUIGiftModel();
        // With giftNumber 1, one tap must bring the total to exactly 1.
        rose.giftNumber = 1;
        combo.setGiftModel(rose);
        combo.findViewById(R.id.btnView).performClick();
        // Polled because the report may come later, from the combo's timer rather than inside
        // performClick.
        AppDriver.waitUntil("the tap reported", () -> sent[0] == 1);
        assertEquals(Looper.getMainLooper().getThread(), reportedOn[0]);

        // a long press that the list around the button takes over ends with a cancel, not an up: the repeats stop
        View button = combo.findViewById(R.id.btnView);
        long down = SystemClock.uptimeMillis();
        // Both events share the same downTime, so the later CANCEL ends this same gesture.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Starts the repeat at once, without waiting for the system's long-press timeout.
        button.performLongClick();
        assertTrue(repeating(combo));
        // CANCEL rather than UP is what the view gets when a parent takes over the gesture.
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertFalse("the long press repeats on after its cancel", repeating(combo));
        combo.removeLoop();
    }

    /** Whether the combo's long-press repeat is waiting to send again */
    private static boolean repeating(ComboClickView combo) {
        try {
            // Both fields are private, so a rename of either surfaces as the IllegalStateException
            // below.
            java.lang.reflect.Field handler = ComboClickView.class.getDeclaredField("longClickHandler");
            java.lang.reflect.Field repeat = ComboClickView.class.getDeclaredField("longClickRunnable");
            handler.setAccessible(true);
            repeat.setAccessible(true);
            // True while the repeat runnable is still queued on that handler; Handler.hasCallbacks
            // exists from API 29.
            return ((android.os.Handler) handler.get(combo)).hasCallbacks((Runnable) repeat.get(combo));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
