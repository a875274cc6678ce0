package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.tencent.imsdk.v2.V2TIMManager;
import com.zentetec.trtc.talk.room.ui.view.TalkChatSeatPanel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.PartyData;
import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 27, the owner's seat administration: the owner creates a party and is in its room; a guest (another phone in this process) takes seat 1 and the owner's room
 * shows them there; the owner takes them off the seat from their seat menu and locks seat 2 from its menu; the guest's
 * try for the locked seat is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomAdminTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theOwnerTakesAGuestOffASeatAndLocksIt() {
        StoredUser owner = AppDriver.addUser("13900000264", "小冬", 2);
        StoredUser guest = AppDriver.addUser("13900000265", "小林", 1);
        Activity room = VoicePartySeatTest.ownersRoom("13900000264", "小冬");
        StoredParty party = AppDriver.SERVER.getStore().part(PartyData.class, PartyData::new).liveOf(owner.getUserId());
        TalkChatSeatPanel seats = room.findViewById(R.id.talkChatSeatPanel);

        V2TIMManager.Device guestPhone = VoicePartySeatTest.guestOnSeatOne(party, String.valueOf(guest.getUserId()), seats);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "下麦");
        AppDriver.waitUntil("seat 1 empty", () -> !seats.getList().get(0).hasOccupied());

        AppDriver.idleFor(1100);
        VoicePartySeatTest.tapSeat(seats, 1);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "麦位上锁");
        AppDriver.waitUntil("seat 2 locked", () -> Boolean.TRUE.equals(seats.getList().get(1).getSeatInfo().isLocked.getValue()));

        String[] refused = VoicePartySeatTest.takeSeat(guestPhone, 2, 0);
        assertEquals("seat 2 is not free", refused[0]);
        assertFalse(seats.getList().get(1).hasOccupied());
        guestPhone.close();
    }
}
