/*
 * Runs two seat applications through the owner's room. The owner turns on application mode from
 * the more menu, which brings an applications entry and a toast. The first guest, on a separate
 * device with a nickname, asks for seat 2 and gets no answer until the owner agrees in the
 * applications dialog; after that the seat shows the guest and the callback reports accepted. A
 * second guest asks for seat 3 and is refused: that guest receives the rejection, no request
 * reaches their device, and seat 3 does not show them.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.zentetec.trtc.talk.room.ui.view.TalkChatSeatPanel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.PartyData;
import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 27, seats by application: the owner turns on taking a seat by application from the room's more menu; a guest's
 * try for seat 2 then waits for an answer instead of seating them; the owner opens the applications, sees the guest
 * and agrees, and the guest is on seat 2. A second guest applies and the owner refuses: that guest is told no and is
 * not invited onto a seat.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomApplyTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theOwnerAgreesToAGuestsApplication() {
        StoredUser owner = AppDriver.addUser("13900000268", "小月", 2);
        StoredUser guest = AppDriver.addUser("13900000269", "小星", 1);
        // ownersRoom signs the owner in and creates the party, so the party is then found in the
        // server store by the owner's id.
        Activity room = VoicePartySeatTest.ownersRoom("13900000268", "小月");
        View screen = room.getWindow().getDecorView();
        StoredParty party = AppDriver.SERVER.getStore().part(PartyData.class, PartyData::new).liveOf(owner.getUserId());
        TalkChatSeatPanel seats = room.findViewById(R.id.talkChatSeatPanel);

        AppDriver.click(screen, "更多");
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "申请上麦");
        AppDriver.waitForText(screen, "上麦申请");
        AppDriver.waitUntil("\"申请上麦模式已生效\"", () -> AppDriver.toastShown("申请上麦模式已生效"));

        TUIRoomEngine engine = TUIRoomEngine.sharedInstance();
        String guestId = String.valueOf(guest.getUserId());
        V2TIMManager.Device guestPhone = new V2TIMManager.Device(guestId);
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.setNickname("小星");
        guestPhone.run(() -> {
            V2TIMManager.getInstance().setSelfInfo(profile, null);
            engine.enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null);
        });
        AppDriver.idle();
        // With a timeout of 60 the request stays pending, so the answer slot is still empty and
        // list position 1, which is seat 2, is unoccupied.
        String[] answer = VoicePartySeatTest.takeSeat(guestPhone, 2, 60);
        assertNull(answer[0]);
        assertFalse(seats.getList().get(1).hasOccupied());

        AppDriver.click(screen, "上麦申请");
        View applications = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.waitForText(applications, "小星");
        AppDriver.click(applications, "同意");
        AppDriver.waitUntil("the guest on seat 2", () -> guestId.equals(seats.getList().get(1).getUserId()));
        // The callback built by takeSeat writes accepted into the slot once the owner agrees.
        assertEquals("accepted", answer[0]);
        guestPhone.close();

        String otherId = String.valueOf(AppDriver.addUser("13900000270", "小云", 1).getUserId());
        V2TIMManager.Device otherPhone = new V2TIMManager.Device(otherId);
        V2TIMUserFullInfo otherProfile = new V2TIMUserFullInfo();
        otherProfile.setNickname("小云");
        // Requests that reach the second guest's device are collected here, so a seat invitation
        // sent after the refusal would show up in this list.
        List<TUIRoomDefine.Request> invitations = new ArrayList<>();
        otherPhone.run(() -> {
            V2TIMManager.getInstance().setSelfInfo(otherProfile, null);
            engine.enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null);
            engine.addObserver(new TUIRoomObserver() {
                @Override
                public void onRequestReceived(TUIRoomDefine.Request request) {
                    invitations.add(request);
                }
            });
        });
        AppDriver.idle();
        String[] refused = VoicePartySeatTest.takeSeat(otherPhone, 3, 60);
        // Any dialog still open on the owner's screen is dismissed so the applications entry can
        // be clicked.
        if (AppDriver.dialog() != null) AppDriver.dialog().dismiss();
        AppDriver.idle();
        AppDriver.click(screen, "上麦申请");
        // The applications dialog is opened anew, so its view is looked up again.
        applications = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.waitForText(applications, "小云");
        AppDriver.click(applications, "拒绝");
        AppDriver.waitUntil("the refusal", () -> "rejected".equals(refused[0]));
        assertTrue("invited after the refusal: " + invitations, invitations.isEmpty());
        // List position 2 is seat 3, the seat the second guest asked for.
        assertFalse(otherId.equals(seats.getList().get(2).getUserId()));
        otherPhone.close();
    }
}
