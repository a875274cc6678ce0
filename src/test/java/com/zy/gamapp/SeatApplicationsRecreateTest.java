package com.zy.gamapp;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 27: the owner's list of seat applications is open when the room is made again, as on a rotation; the room comes back, the list closed. */
@RunWith(RobolectricTestRunner.class)
public class SeatApplicationsRecreateTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theApplicationsCloseWhenTheRoomIsMadeAgain() {
        AppDriver.addUser("13900002703", "小雪", 2);
        Activity room = VoicePartySeatTest.ownersRoom("13900002703", "小雪");
        View screen = room.getWindow().getDecorView();
        AppDriver.click(screen, "更多");
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "申请上麦");
        AppDriver.waitForText(screen, "上麦申请");
        AppDriver.click(screen, "上麦申请");
        AppDriver.waitUntil("the applications", () -> AppDriver.dialog() != null);

        AppCompatActivity again = (AppCompatActivity) AppDriver.recreate(room);
        AppDriver.waitUntil("the list closed", () -> again.getSupportFragmentManager().findFragmentByTag("ApplyTakeSeatBottomSheetDialogFragment") == null);
    }
}
