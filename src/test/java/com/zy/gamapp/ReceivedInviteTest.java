package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.zentetec.trtc.talk.room.ui.view.TalkChatSeatPanel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 26, an invitation onto a seat: the owner (on her own phone) takes seats by application; a listener enters from the
 * party list, applies with 上麦 and withdraws it, then applies again. The owner invites the listener: the listener's room
 * shows her invitation, whose 拒绝 leaves them off the seats; her next one is accepted: the listener's own application is
 * withdrawn, they sit on a seat (the seat button now leaves it), and the owner's invitation is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedInviteTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aListenerDeclinesAndThenAcceptsTheOwnersInvitation() {
        StoredUser owner = AppDriver.addUser("13900000272", "小夏", 2);
        StoredParty party = AppDriver.party(owner);
        party.setTitle("小夏的邀请派对");
        TUIRoomEngine engine = TUIRoomEngine.sharedInstance();
        V2TIMManager.Device ownerPhone = new V2TIMManager.Device(String.valueOf(owner.getUserId()));
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.setNickname("小夏");
        ownerPhone.run(() -> {
            V2TIMManager.getInstance().setSelfInfo(profile, null);
            engine.enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null);
        });
        AppDriver.idle();
        ownerPhone.run(() -> engine.updateRoomSeatModeByAdmin(TUIRoomDefine.SeatMode.APPLY_TO_TAKE, null));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity room = AppDriver.enterParty(AppDriver.toHome("13900000028", "阿北"), "小夏的邀请派对");
        TalkChatSeatPanel seats = room.findViewById(R.id.talkChatSeatPanel);
        TextView seatButton = room.findViewById(R.id.takeSeat);
        AppDriver.waitUntil("the seats", () -> seats.getList().get(0).getSeatInfo() != null);
        AppDriver.click(room, R.id.takeSeat);
        assertEquals("取消申请", seatButton.getText().toString());
        AppDriver.click(room, R.id.takeSeat);
        AppDriver.waitUntil("\"您已取消申请上麦\"", () -> AppDriver.toastShown("您已取消申请上麦"));
        assertEquals("上麦", seatButton.getText().toString());
        AppDriver.click(room, R.id.takeSeat);

        String listener = V2TIMManager.getInstance().getLoginUser();
        invite(ownerPhone, listener);
        AppDriver.waitUntil("the invitation", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("小夏"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "拒绝");
        assertNull(AppDriver.dialog());
        assertEquals(-1, seatOf(seats, listener));

        String[] answer = invite(ownerPhone, listener);
        AppDriver.waitUntil("the second invitation", () -> AppDriver.dialog() != null);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "接受");
        AppDriver.waitUntil("the listener on a seat", () -> seatOf(seats, listener) >= 0);
        assertEquals("accepted", answer[0]);
        AppDriver.waitUntil("the seat button, which now leaves the seat", () -> seatButton.getText().toString().equals("下麦"));
        ownerPhone.close();
    }

    /** The owner's invitation of the user onto any free seat; its answer lands in the array. */
    private static String[] invite(V2TIMManager.Device ownerPhone, String userId) {
        String[] answer = new String[1];
        ownerPhone.run(() -> TUIRoomEngine.sharedInstance().takeUserOnSeatByAdmin(-1, userId, 60, VoicePartySeatTest.answerInto(answer)));
        AppDriver.idle();
        return answer;
    }

    private static int seatOf(TalkChatSeatPanel seats, String userId) {
        for (int i = 0; i < seats.getList().size(); i++) if (userId.equals(seats.getList().get(i).getUserId())) return i;
        return -1;
    }
}
