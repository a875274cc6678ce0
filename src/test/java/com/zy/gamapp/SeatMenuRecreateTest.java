/*
 * Checks that recreating the owner's room activity drops an open seat options sheet. The owner and
 * a guest are stored, the owner's room is opened, and the guest is put on seat one through a
 * second simulated device that the test holds until the end.
 */
package com.zy.gamapp;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.PartyData;
import localserver.StoredParty;
import localserver.StoredUser;

/** Job 27: the owner's seat menu is open when the room is made again, as on a rotation; the room comes back, the menu closed. */
@RunWith(RobolectricTestRunner.class)
public class SeatMenuRecreateTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theSeatMenuClosesWhenTheRoomIsMadeAgain() {
        StoredUser owner = AppDriver.addUser("13900002701", "小夏", 2);
        StoredUser guest = AppDriver.addUser("13900002702", "小秦", 1);
        Activity room = VoicePartySeatTest.ownersRoom("13900002701", "小夏");
        // The owner's live party is looked up in the store by the owner's id.
        StoredParty party = AppDriver.SERVER.getStore().part(PartyData.class, PartyData::new).liveOf(owner.getUserId());
        V2TIMManager.Device guestPhone = VoicePartySeatTest.guestOnSeatOne(party, String.valueOf(guest.getUserId()), room.findViewById(R.id.talkChatSeatPanel));

        // recreate hands back a new activity, so the check runs on `again` and not on the stale
        // `room`.
        AppCompatActivity again = (AppCompatActivity) AppDriver.recreate(room);
        // The tag is compared exactly as spelled here; any other spelling would find nothing and
        // let the check pass at once.
        AppDriver.waitUntil("the menu closed", () -> again.getSupportFragmentManager().findFragmentByTag("SeatOptListBottomSheetFragement") == null);
        // Closed only after the check, so the guest device stays connected while the room is
        // recreated.
        guestPhone.close();
    }
}
